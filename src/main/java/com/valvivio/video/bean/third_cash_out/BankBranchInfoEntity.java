package com.valvivio.video.bean.third_cash_out;

import java.io.Serializable;

public class BankBranchInfoEntity implements Serializable {
    private String bankname;
    private String branchname;
    private String number;

    public String getBankname() {
        return bankname;
    }

    public String getBranchname() {
        return branchname;
    }

    public String getNumber() {
        return number;
    }
}
