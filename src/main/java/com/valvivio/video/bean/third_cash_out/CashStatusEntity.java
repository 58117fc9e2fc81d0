package com.valvivio.video.bean.third_cash_out;

public class CashStatusEntity {
    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
