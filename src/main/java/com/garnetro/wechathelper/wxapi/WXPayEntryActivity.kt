/*
 * Handles the WeChat SDK's pay callback. In onCreate the activity hands its launching intent to a
 * WeChat API instance, and the SDK calls back onReq or onResp on this handler. onResp turns a pay
 * response into one call on the listener held by WeChatCallbackRegistry, then clears that
 * listener. onResume finishes the activity, so it closes as soon as it reaches the foreground.
 */
package com.garnetro.wechathelper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garnetro.wechathelper.WeChatCallbackRegistry
import com.garnetro.wechathelper.utils.WeChatConfig
import com.garnetro.wechathelper.utils.WeChatLogger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this activity as the handler means the SDK can call onResp during this call,
        // before onResume runs.
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(applicationContext), true)
                .handleIntent(intent, this)
        WeChatLogger.log(tag + " WeChatAppId = " + WeChatConfig.getAppId(applicationContext))
    }

    override fun onResume() {
        super.onResume()
        WeChatLogger.log(tag + " onResume")
        // Finishing here closes the activity at its first resume. handleIntent in onCreate has
        // already passed on any result by then.
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        WeChatLogger.log(tag + " onResp baseResp = " + baseResp)
        // 支付回调信息需要在这里处理
        if (baseResp != null && baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED each map to their own listener method.
            // Every other code reaches onError along with the SDK's error string.
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    WeChatCallbackRegistry.getCallback()?.onSuccess()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> WeChatCallbackRegistry.getCallback()?.onCancel()
                BaseResp.ErrCode.ERR_AUTH_DENIED -> WeChatCallbackRegistry.getCallback()?.onDenied()
                else -> {
                    val errCode = baseResp.errCode
                    val errStr = baseResp.errStr
                    WeChatLogger.log("$tag errCode = $errCode  errStr = $errStr")
                    WeChatCallbackRegistry.getCallback()?.onError(errCode, errStr)
                }
            }
            // The listener is cleared after every pay response, whatever the outcome, so it gets
            // one result at most. Responses of other types leave it in place.
            WeChatCallbackRegistry.setCallback(null)
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        WeChatLogger.log(tag + " onReq  baseReq = " + baseReq)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        WeChatLogger.log("$tag requestCode = $requestCode resultCode = $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
    }


    companion object {

        private val tag = WXPayEntryActivity::class.java.simpleName
    }
}
