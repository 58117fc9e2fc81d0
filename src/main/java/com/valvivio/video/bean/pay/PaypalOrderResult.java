package com.valvivio.video.bean.pay;

public class PaypalOrderResult {
    private int orderId;
    private String token;

    public int getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
