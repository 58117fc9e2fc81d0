package com.garnetro.wechathelper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garnetro.wechathelper.WeChatHelper
import com.garnetro.wechathelper.utils.WeChatConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answer to login and share requests; it hands the result to WeChatHelper and closes.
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
            WeChatHelper.getInstance(this).onResp(baseResp)
        }
    }
}
