package com.valvivio.video.bean.third_cash_out;

import java.io.Serializable;

public class BindBankInfoEntity implements Serializable {
    private String accountName;
    private String accountNo;
    private String displayBankNo;
    private int id;
    private String openBankName;
    private String openBankNo;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getDisplayBankNo() {
        return displayBankNo;
    }

    public int getId() {
        return id;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public String getOpenBankNo() {
        return openBankNo;
    }
}
