package com.valvivio.video.bean.pay;

public class BuyGuardResultEntity {
    private long barley;
    private String ecoin;
    private int level;

    public long getBarley() {
        return barley;
    }

    public String getEcoin() {
        return ecoin;
    }

    public int getLevel() {
        return level;
    }
}
