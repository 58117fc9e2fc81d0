/*
 * Holds a user's current balances, running totals and an int flag for whether cash-out is allowed.
 * The two flag values are named as constants. Values are set and read through plain accessors, and
 * toString prints every field for logging.
 */
package com.valvivio.video.bean.pay;

public class MyAssetEntity {
    private long barley;
    private long cash;
    /**
     * Compare against CASH_STATUS_DISABLED and CASH_STATUS_ENABLED rather than bare numbers; any
     * other value matches neither constant.
     */
    private int cashstatus;
    private long ecoin;//余额
    /**
     * Kept as int while the other amounts are long, so it holds at most 2,147,483,647.
     */
    private int limitcash;//可提现金额
    private long riceroll;

    private long accumbarley;//大麦累计收入
    private long accumecoin;//大麦累计充值
    private long accumriceroll;//大麦累计消费
    private long costecoin;//爱心币消费

    //CASHSTATUS 是否允许提现 0 不允许，1允许
    public static final int CASH_STATUS_DISABLED = 0;  //不允许
    public static final int CASH_STATUS_ENABLED = 1;   //允许提现

    public long getBarley() {
        return barley;
    }

    public void setBarley(long barley) {
        this.barley = barley;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public int getCashstatus() {
        return cashstatus;
    }

    /**
     * Stores any int as given; nothing limits it to the two constants.
     */
    public void setCashstatus(int cashstatus) {
        this.cashstatus = cashstatus;
    }

    public long getEcoin() {
        return ecoin;
    }

    public void setEcoin(long ecoin) {
        this.ecoin = ecoin;
    }

    public int getLimitcash() {
        return limitcash;
    }

    public void setLimitcash(int limitcash) {
        this.limitcash = limitcash;
    }

    public long getRiceroll() {
        return riceroll;
    }

    public void setRiceroll(long riceroll) {
        this.riceroll = riceroll;
    }

    public long getAccumbarley() {
        return accumbarley;
    }

    public void setAccumbarley(long accumbarley) {
        this.accumbarley = accumbarley;
    }

    public long getAccumecoin() {
        return accumecoin;
    }

    public void setAccumecoin(long accumecoin) {
        this.accumecoin = accumecoin;
    }

    public long getAccumriceroll() {
        return accumriceroll;
    }

    public void setAccumriceroll(long accumriceroll) {
        this.accumriceroll = accumriceroll;
    }

    public long getCostecoin() {
        return costecoin;
    }

    public void setCostecoin(long costecoin) {
        this.costecoin = costecoin;
    }

    @Override
    public String toString() {
        // Prints cashstatus as its raw number, not as a constant name, and numeric fields never
        // set print as 0.
        return "MyAssetEntity{" +
                "barley=" + barley +
                ", cash=" + cash +
                ", cashstatus=" + cashstatus +
                ", ecoin=" + ecoin +
                ", limitcash=" + limitcash +
                ", riceroll=" + riceroll +
                ", accumbarley=" + accumbarley +
                ", accumecoin=" + accumecoin +
                ", accumriceroll=" + accumriceroll +
                ", costecoin=" + costecoin +
                '}';
    }
}
