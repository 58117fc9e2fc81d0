package com.valvivio.video.bean.live_new;

public class LiveSignEntity {
    private String number;
    private int type;
    private boolean signed;

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public boolean isSigned() {
        return signed;
    }
}
