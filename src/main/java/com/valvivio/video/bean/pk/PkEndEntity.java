/*
 * Reports the end of a PK match by id, with a flag for moving into a revenge round and the id of
 * that round.
 */
package com.valvivio.video.bean.pk;

public class PkEndEntity {
    private String pkId;//事件唯一id
    private boolean gotoRevenge;//是否转入复仇
    /**
     * Nothing ties this to gotoRevenge; it may be null even when the flag is true, so check both.
     */
    private String revengePkId;

    public boolean isGotoRevenge() {
        return gotoRevenge;
    }

    public void setGotoRevenge(boolean gotoRevenge) {
        this.gotoRevenge = gotoRevenge;
    }

    public String getRevengePkId() {
        return revengePkId;
    }

    public void setRevengePkId(String revengePkId) {
        this.revengePkId = revengePkId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    @Override
    public String toString() {
        return "PkEndEntity{" +
                "pkId='" + pkId + '\'' +
                ", gotoRevenge=" + gotoRevenge +
                ", revengePkId='" + revengePkId + '\'' +
                '}';
    }
}
