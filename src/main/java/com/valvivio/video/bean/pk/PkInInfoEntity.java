package com.valvivio.video.bean.pk;

public class PkInInfoEntity {
    private int mode;
    private PkEntity pk;
    private PkEntity revenge;

    public int getMode() {
        return mode;
    }

    public PkEntity getPk() {
        return pk;
    }

    public PkEntity getRevenge() {
        return revenge;
    }
}
