package com.valvivio.video.bean.pay;

public class PaypalOrderResult {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
