package com.valvivio.video.bean.pay;

public class BuyGuardResultEntity {
    private long barley;
    private long ecoin;
    private int level;

    public long getBarley() {
        return barley;
    }

    public long getEcoin() {
        return ecoin;
    }

    public int getLevel() {
        return level;
    }
}
