package com.valvivio.video.bean;

public class DataEntity {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
