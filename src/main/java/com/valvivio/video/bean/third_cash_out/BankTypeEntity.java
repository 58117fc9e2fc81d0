package com.valvivio.video.bean.third_cash_out;

/** One row of a bank search (BankSearchEntity): a bank, or one of its branches. */
public class BankTypeEntity extends BankBranchInfoEntity {
}
