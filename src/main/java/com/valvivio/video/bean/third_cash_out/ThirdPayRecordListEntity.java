package com.valvivio.video.bean.third_cash_out;

import java.util.List;

public class ThirdPayRecordListEntity {
    private List<PayRecordDetailEntity> list;
    private int next;

    public List<PayRecordDetailEntity> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
