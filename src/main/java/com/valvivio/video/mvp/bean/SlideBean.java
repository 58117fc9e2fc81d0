package com.valvivio.video.mvp.bean;

public class SlideBean {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
