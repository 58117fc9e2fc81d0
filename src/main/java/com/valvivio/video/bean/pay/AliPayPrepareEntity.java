/*
 * Holds four text values for a cash-out screen: a total, a value for whether cash-out is enabled
 * today, a real name and an account user, each read and written through plain accessors.
 */
package com.valvivio.video.bean.pay;

public class AliPayPrepareEntity {
    /**
     * Amounts and flags are kept as strings, so nothing here parses or checks them, and any field
     * never set stays null.
     */
    private String total_cashout;
    private String cashout_today_enable;
    private String real_name;
    private String ali_user;

    public String getTotal_cashout() {
        return total_cashout;
    }

    public void setTotal_cashout(String total_cashout) {
        this.total_cashout = total_cashout;
    }

    public String getCashout_today_enable() {
        return cashout_today_enable;
    }

    public void setCashout_today_enable(String cashout_today_enable) {
        this.cashout_today_enable = cashout_today_enable;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAli_user() {
        return ali_user;
    }

    public void setAli_user(String ali_user) {
        this.ali_user = ali_user;
    }
}
