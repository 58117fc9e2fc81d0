/*
 * Groups six integer fields, five amounts and a status, under plain accessors with no validation
 * or derived values. Any range or consistency rules between them must be kept by callers, and each
 * field starts at 0.
 */
package com.valvivio.video.bean.third_cash_out;

import java.io.Serializable;

public class LimitCrashEntity implements Serializable {
    /**
     * The explicit serialVersionUID lets earlier serialized instances load even after fields are
     * added or reordered. Changing the value makes those instances fail to load.
     */
    private static final long serialVersionUID = -2657796927472844191L;

    private int limitcash;

    private int barley;

    private int ecoin;

    private int riceroll;

    private int cash;

    private int cashstatus;

    public int getLimitcash() {
        return limitcash;
    }

    public void setLimitcash(int limitcash) {
        this.limitcash = limitcash;
    }

    public int getBarley() {
        return barley;
    }

    public void setBarley(int barley) {
        this.barley = barley;
    }

    public int getEcoin() {
        return ecoin;
    }

    public void setEcoin(int ecoin) {
        this.ecoin = ecoin;
    }

    public int getRiceroll() {
        return riceroll;
    }

    public void setRiceroll(int riceroll) {
        this.riceroll = riceroll;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getCashstatus() {
        return cashstatus;
    }

    public void setCashstatus(int cashstatus) {
        this.cashstatus = cashstatus;
    }
}
