/*
 * Describes a refused PK with a revenge flag, an int type code and a content text, each behind a
 * plain getter and setter. The fields start as false, 0 and null.
 */
package com.valvivio.video.bean.pk;

public class PkRefuseEntity {

    private boolean isRevenge;
    private int pkType;
    private String content;

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
