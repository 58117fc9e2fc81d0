package com.valvivio.video.bean;

public class MultiTypeContentEntity {
    private MultiContentEntity content;
    private int type;

    public MultiContentEntity getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
