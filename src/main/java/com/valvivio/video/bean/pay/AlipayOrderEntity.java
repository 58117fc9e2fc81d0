package com.valvivio.video.bean.pay;

public class AlipayOrderEntity {
    private String order;

    public String getOrder() {
        return order;
    }
}
