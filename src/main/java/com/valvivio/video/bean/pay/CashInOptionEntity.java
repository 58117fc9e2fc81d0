package com.valvivio.video.bean.pay;

public class CashInOptionEntity {
    private long ecoin;
    private int free;
    private int pinned;
    private int platform;
    private int productid;
    private int rmb;
    private boolean checked;

    public long getEcoin() {
        return ecoin;
    }

    public void setEcoin(long ecoin) {
        this.ecoin = ecoin;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getPinned() {
        return pinned;
    }

    public int getPlatform() {
        return platform;
    }

    public int getProductid() {
        return productid;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}
