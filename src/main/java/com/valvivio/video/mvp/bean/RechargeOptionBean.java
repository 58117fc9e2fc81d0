package com.valvivio.video.mvp.bean;

public class RechargeOptionBean {
    private long ecoin;
    private int platform;
    private String rmb;
    private int lotteryTime;

    public long getEcoin() {
        return ecoin;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRmb() {
        return rmb;
    }

    public int getLotteryTime() {
        return lotteryTime;
    }
}
