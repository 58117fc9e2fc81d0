package com.valvivio.video.bean.third_cash_out;

public class CashOutEntity {
    private boolean available;
    private long availableAmount;
    private long totalAmount;
    private String unavailableReason;

    public boolean getAvailable() {
        return available;
    }

    public long getAvailableAmount() {
        return availableAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }
}
