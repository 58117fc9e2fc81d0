package com.valvivio.video.bean;

public class LikeEntity {
    private int data;

    public int getData() {
        return data;
    }
}
