package com.valvivio.video.bean.pay;

public class BuyFanResultEntity {
    private long balance;

    public long getBalance() {
        return balance;
    }
}
