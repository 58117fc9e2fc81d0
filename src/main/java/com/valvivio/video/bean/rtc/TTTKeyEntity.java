package com.valvivio.video.bean.rtc;

public class TTTKeyEntity {
    private String key;

    public String getKey() {
        return key;
    }
}
