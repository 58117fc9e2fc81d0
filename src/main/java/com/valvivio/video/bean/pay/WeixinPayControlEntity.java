package com.valvivio.video.bean.pay;

public class WeixinPayControlEntity {
    private String url;
    private boolean control;

    public String getUrl() {
        return url;
    }

    public boolean isControl() {
        return control;
    }
}
