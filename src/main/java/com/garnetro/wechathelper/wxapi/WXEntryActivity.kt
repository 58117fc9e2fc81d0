package com.garnetro.wechathelper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garnetro.wechathelper.b_2
import com.garnetro.wechathelper.utils.WeChatConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answer to login and share requests; it hands the result to b_2 and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(applicationContext), true)
                .handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(applicationContext), true)
                .handleIntent(intent, this)
        finish()
    }

    override fun onReq(baseReq: BaseReq?) {
    }

    override fun onResp(baseResp: BaseResp?) {
        if (baseResp != null) {
            b_2.a(this).onResp(baseResp)
        }
    }
}
