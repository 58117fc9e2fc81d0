package com.valvivio.video.bean;

public class SurpassRankResultEntity {
    private int result;

    public int getResult() {
        return result;
    }
}
