package com.valvivio.video.mvp.bean;

public class RechargeOptionBean {
    private long ecoin;
    private int platform;
    private int rmb;
    private int lotteryTime;
    private String productid;

    public long getEcoin() {
        return ecoin;
    }

    public int getPlatform() {
        return platform;
    }

    public int getRmb() {
        return rmb;
    }

    public int getLotteryTime() {
        return lotteryTime;
    }

    public String getProductid() {
        return productid;
    }
}
