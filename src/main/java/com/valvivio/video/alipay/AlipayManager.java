/*
 * Runs an Alipay payment on a worker thread and reports the raw result string back through the
 * Handler given at construction. pay2 wraps the blocking PayTask.pay call in a Runnable and
 * submits it to the shared ThreadPool. When the call returns, a Message carrying the result string
 * is sent to that handler.
 */
package com.valvivio.video.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.bean.pay.AlipayOrderEntity;
import com.valvivio.video.utils.ThreadPool;

public class AlipayManager {

    public String orderNo = "";
    public String subject = "";
    public String body = "";
    private Activity activity;
    private Handler handler;

    public AlipayManager(Activity activity, CashInActivityEx.PayResultHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay2(final AlipayOrderEntity orderEntity) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderEntity.getOrder(), true);
                Message msg = new Message();
                // The receiving handler tells a payment result apart by what == 100; obj holds the
                // unparsed string that PayTask.pay returned.
                msg.what = 100;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        ThreadPool.getInstance().execute(payRunnable);
    }
}
