package com.garnetro.wechathelper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnetro.wechathelper.b_2;
import com.garnetro.wechathelper.utils.WeChatConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to login and share requests; it hands the result to b_2 and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(getApplicationContext()), true)
                .handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(getApplicationContext()), true)
                .handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            b_2.a(this).onResp(baseResp);
        }
    }
}
