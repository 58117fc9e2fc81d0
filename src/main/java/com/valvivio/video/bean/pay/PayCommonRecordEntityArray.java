package com.valvivio.video.bean.pay;

import java.util.List;

public class PayCommonRecordEntityArray {
    private int next;
    private List<PayRecordListEntity> recordlist;

    public int getNext() {
        return next;
    }

    public List<PayRecordListEntity> getRecordlist() {
        return recordlist;
    }
}
