/*
 * Holds two int totals, total and totalEcoin, which stay 0 until set through the plain accessors.
 */
package com.valvivio.video.bean.pay;

public class PayRecordTotalBean {

    private int total;
    private int totalEcoin;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalEcoin() {
        return totalEcoin;
    }

    public void setTotalEcoin(int totalEcoin) {
        this.totalEcoin = totalEcoin;
    }
}
