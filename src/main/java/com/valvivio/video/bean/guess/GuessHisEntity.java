package com.valvivio.video.bean.guess;

public class GuessHisEntity {
    private String amountDesc;
    private long createAt;
    private int type;
    private String typeDesc;

    public String getAmountDesc() {
        return amountDesc;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
