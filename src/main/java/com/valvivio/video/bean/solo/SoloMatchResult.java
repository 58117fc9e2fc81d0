package com.valvivio.video.bean.solo;

public class SoloMatchResult {
    private OneToOneEntity retinfo;

    public OneToOneEntity getRetinfo() {
        return retinfo;
    }
}
