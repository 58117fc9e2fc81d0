package com.valvivio.video.bean.third_cash_out;

public class BankTypeEntity {
}
