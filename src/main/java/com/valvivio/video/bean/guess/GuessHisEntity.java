package com.valvivio.video.bean.guess;

public class GuessHisEntity {
    private String amountDesc;
    private String createAt;
    private int type;
    private String typeDesc;

    public String getAmountDesc() {
        return amountDesc;
    }

    public String getCreateAt() {
        return createAt;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
