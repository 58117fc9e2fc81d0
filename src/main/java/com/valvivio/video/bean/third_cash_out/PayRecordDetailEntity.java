package com.valvivio.video.bean.third_cash_out;

import java.io.Serializable;

public class PayRecordDetailEntity implements Serializable {
    private String commitTime;
    private int id;
    private String platformText;
    private int rmb;

    public String getCommitTime() {
        return commitTime;
    }

    public int getId() {
        return id;
    }

    public String getPlatformText() {
        return platformText;
    }

    public int getRmb() {
        return rmb;
    }
}
