package com.valvivio.video.bean.pk;

public class PkExeceptionEntity {
    private String pkId;
    private String reason;

    public String getPkId() {
        return pkId;
    }

    public String getReason() {
        return reason;
    }
}
