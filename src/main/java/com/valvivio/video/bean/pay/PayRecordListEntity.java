package com.valvivio.video.bean.pay;

public class PayRecordListEntity {
    private int barley;
    private String description;
    private long ecoin;
    private int orderId;
    private String time;

    public int getBarley() {
        return barley;
    }

    public String getDescription() {
        return description;
    }

    public long getEcoin() {
        return ecoin;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time;
    }
}
