package com.valvivio.video.bean.pay;

public class CashInOptionEntityArrayResult {
    private CashInOptionEntityArray retinfo;

    public CashInOptionEntityArray getRetinfo() {
        return retinfo;
    }
}
