/*
 * Presents a bottom-anchored payment sheet that charges a fixed amount through Alipay or WeChat
 * Pay and reports success back to its caller. A click on a payment button requests an order from
 * MainApi2 on the IO scheduler. The Alipay path passes the returned order string to PayTask inside
 * a flatMap and reads the result status on the main thread. The WeChat path passes the order
 * fields to WeChatAuth along with a result listener. Both observers share one lazily created
 * progress dialog, shown on subscribe and hidden on error or completion, and success on either
 * path ends in onRechargeSuccess.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.alipay.sdk.app.PayTask
import com.ccvideo.R
import com.valvivio.pay.callback.AuthListener
import com.valvivio.pay.weixin.ShareHelper
import com.valvivio.pay.weixin.WeChatAuth
import com.valvivio.video.alipay.AlipayResult
import com.valvivio.video.bean.pay.AlipayOrderEntity
import com.valvivio.video.bean.pay.WeixinOrderEntity
import com.valvivio.video.mvp.bean.JsonApi
import com.valvivio.video.mvp.net.MainApi2
import com.valvivio.video.mvp.net.exception.ApiException
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.DialogUtils
import com.valvivio.video.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The amount is passed unchanged to whichever payment button is clicked, and the activity hosts
 * PayTask, WeChatAuth, the toasts and the progress dialog.
 */
class RechargeDialog(private val activity: Activity, private var amount: Int, private val callback: RechargeCallback) : Dialog(activity, R.style.Translucent_NoTitle_Dialog), View.OnClickListener {

    /**
     * Created on the first subscription and then reused, so repeated payment attempts show the
     * same loading dialog.
     */
    private var progressDialog: Dialog? = null

    init {
        setContentView(R.layout.dialog_quick_recharge)
        setCanceledOnTouchOutside(false)

        // The attributes object is edited and then assigned back, so the bottom gravity and slide
        // animation take effect. The layout call below makes the sheet span the full width while
        // sizing its height to its content.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.Dialog_Anim_Slide
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_alipay).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_wechat).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.magic.channel.R.id.iv_close -> dismiss()
            com.magic.channel.R.id.btn_alipay -> startAlipayPay(amount)
            com.magic.channel.R.id.btn_wechat -> startWeixinPay(amount)
        }
    }

    private fun startWeixinPay(amount: Int) {
        // A negative amount returns without logging or requesting an order, while zero still goes
        // through.
        if (amount < 0) {
            return
        }
        Log.i("Chosen", "微信支付：" + "+" + amount)
        // The request is subscribed on the IO scheduler and no observeOn is applied, so onNext is
        // delivered on that scheduler's thread.
        MainApi2.createWeixinOrderAlt(amount.toString()).subscribeOn(Schedulers.io()).subscribe(WeixinOrderSubscriber())
    }

    private fun startAlipayPay(amount: Int) {
        if (amount < 0) {
            return
        }
        Log.i("Chosen", "支付宝支付" + "+" + amount)
        // The account read from PreferenceStore is sent with the order request.
        var account = PreferenceStore.getInstance().name2
        MainApi2.createAlipayOrder(7, account, amount.toString())
                .flatMap(Function<Any, ObservableSource<String>> { response ->
                    val orderEntity = response as JsonApi<AlipayOrderEntity>
                    if (orderEntity.retinfo != null) {
                        // PayTask.pay runs on the IO thread chosen by subscribeOn, and the string
                        // it returns becomes the single item passed to AlipayResultSubscriber.
                        val alipay = PayTask(activity)
                        return@Function Observable.just(alipay.pay(orderEntity.retinfo!!.order, true))
                    } else {
                        // When retinfo is null, the server's error text is shown and the stream
                        // fails with ApiException(0), so the observer's onError hides the progress
                        // dialog.
                        ToastUtils.showToast(activity, orderEntity.reterr)
                        return@Function Observable.error<String>(ApiException(0))
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AlipayResultSubscriber())
    }

    /**
     * This is the shared end point of both payment paths. The sheet is dismissed before the
     * callback runs, and the success toast comes last.
     */
    private fun onRechargeSuccess() {
        dismiss()
        callback.onRechargeSuccess()
        ToastUtils.showToast(activity, R.string.msg_cash_in_success)
    }

    /**
     * This base observer ties the progress dialog to the request's lifecycle, so subclasses only
     * supply onNext.
     */
    abstract inner class RechargeObserver<T> : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, activity.getString(R.string.loading_data))
            }
            progressDialog?.show()
        }

        /**
         * Errors only hide the progress dialog, and any message shown to the user comes from
         * elsewhere, such as the toast in the Alipay flatMap.
         */
        override fun onError(throwable: Throwable) {
            progressDialog?.dismiss()
        }

        override fun onComplete() {
            progressDialog?.dismiss()
        }
    }

    private inner class WeixinOrderSubscriber : RechargeObserver<Any>() {
        private inner class WeixinPayResultListener : AuthListener {
            /**
             * WeChatAuth calls this when payment succeeds; the bundle is only logged before the
             * shared success path runs.
             */
            override fun onSuccess(bundle: Bundle) {
                Log.i("Chosen", "微信支付成功：" + bundle)
                onRechargeSuccess()
            }

            override fun onError() {
                Log.i("Chosen", "微信支付失败======")
                ToastUtils.showToast(activity, R.string.msg_pay_failed)
            }

            /**
             * A cancelled payment is only logged, with no toast, and the sheet stays open.
             */
            override fun onCancel() {
                Log.i("Chosen", "微信支付onCancel")
            }
        }

        override fun onNext(response: Any) {
            // This is an unchecked cast, and the response is taken to be a JsonApi of
            // WeixinOrderEntity.
            val weixinOrderEntityJsonApi = response as JsonApi<WeixinOrderEntity>
            Log.i("Chosen", "微信支付onNext=====")
            if (weixinOrderEntityJsonApi.retinfo != null) {
                Log.i("Chosen", "微信支付retinfou不为空：" + weixinOrderEntityJsonApi.retinfo)
                // EmptyWeixinPayStatusListener fills the constructor's ShareCallback slot, while
                // payment outcomes arrive through WeixinPayResultListener.
                val weChatAuth = WeChatAuth(activity, EmptyWeixinPayStatusListener)
                val order = weixinOrderEntityJsonApi.retinfo
                order?.let {
                    weChatAuth.authorize(it.appid, it.partnerid,
                            it.prepayid, it.packageX, it.noncestr,
                            it.timestamp, it.sign, WeixinPayResultListener())
                }
            } else {
                // A null retinfo is only logged, and the progress dialog is still hidden by
                // onComplete.
                Log.i("Chosen", "微信支付weixinOrderEntityJsonApi.retinfo为空")
            }
        }

    }

    /**
     * This callback has no state and is declared as an object, so one instance is shared by every
     * WeChat payment.
     */
    private object EmptyWeixinPayStatusListener : ShareHelper.ShareCallback


    private inner class AlipayResultSubscriber : RechargeObserver<Any>() {
        override fun onNext(response: Any) {
            val result = response as String
            onPayResult(result)
        }

        /**
         * Here is how each status is handled. "9000" dismisses the sheet and notifies the
         * callback. "8000" shows the pending-confirmation toast and keeps the sheet open. "6001"
         * shows nothing. Any other value, including a null status, shows the payment-failed toast.
         */
        private fun onPayResult(resultMap: String) {
            val alipayResult = AlipayResult(resultMap)
            val resultStatus = alipayResult.resultStatus
// 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                onRechargeSuccess()
            } else {// 判断resultStatus 为非“9000”则代表可能支付失败
// “8000”代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast(activity, R.string.msg_cash_in_confirmation)
                } else if (TextUtils.equals(resultStatus, "6001")) {
// do nothing
                } else {
                    ToastUtils.showToast(activity, R.string.msg_pay_failed)
                }
            }
        }
    }

    /**
     * The opener implements this, and it is called once per successful payment, after the dialog
     * is dismissed.
     */
    interface RechargeCallback {
        fun onRechargeSuccess()
    }

    /**
     * 静态方法
     */
    companion object RechargeDialogLauncher {

        @JvmStatic
        fun open(activity: Activity, amount: Int, callback: RechargeCallback) {
            val dialog = RechargeDialog(activity, amount, callback)
            dialog.show()
        }

    }
}
