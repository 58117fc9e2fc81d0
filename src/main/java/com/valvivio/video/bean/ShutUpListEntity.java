package com.valvivio.video.bean;

public class ShutUpListEntity {
    private String nm;

    public String getNm() {
        return nm;
    }
}
