package com.valvivio.video.bean.third_cash_out;

public class MyCashInfoEntity {
    private String accountName;
    private BindBankInfoEntity bankCard;
    private int code;
    private CashOutEntity info;

    public String getAccountName() {
        return accountName;
    }

    public BindBankInfoEntity getBankCard() {
        return bankCard;
    }

    public int getCode() {
        return code;
    }

    public CashOutEntity getInfo() {
        return info;
    }
}
