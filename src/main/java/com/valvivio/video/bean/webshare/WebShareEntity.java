package com.valvivio.video.bean.webshare;

public class WebShareEntity {
    private WebShareContent data;
    private int platform;

    public WebShareContent getData() {
        return data;
    }

    public int getPlatform() {
        return platform;
    }
}
