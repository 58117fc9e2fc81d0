package com.valvivio.video.mvp.bean;

public class Retinfo {
    private String reward;

    public String getReward() {
        return reward;
    }
}
