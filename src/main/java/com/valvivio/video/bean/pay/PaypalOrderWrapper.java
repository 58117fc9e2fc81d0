/*
 * Wraps a single PaypalOrderResult in retinfo on top of BaseEntity; retinfo stays null until set.
 */
package com.valvivio.video.bean.pay;

import com.valvivio.video.chat_new.base.BaseEntity;

public class PaypalOrderWrapper extends BaseEntity {
    private PaypalOrderResult retinfo;

    public PaypalOrderResult getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(PaypalOrderResult retinfo) {
        this.retinfo = retinfo;
    }
}
