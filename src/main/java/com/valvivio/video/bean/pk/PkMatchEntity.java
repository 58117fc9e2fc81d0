/*
 * Carries the details of a matched PK as mutable properties: a revenge flag, a numeric id, two
 * expiry times, this side's id and name, and the other side's name, nickname and logo address.
 * Unlike the invite and permission classes beside it, it does not implement Serializable.
 */
package com.valvivio.video.bean.pk;

public class PkMatchEntity {

    /**
     * The accessors are isRevenge and setRevenge, so tools working through bean accessors see a
     * property named revenge, while tools reading fields directly see isRevenge.
     */
    private boolean isRevenge;
    /**
     * The id is an int here, while PkInviteEntity, PkResultEntity and PunishScoreEntity keep pkId
     * as a String, so a value passed between them has to be converted.
     */
    private int pkId;
    private long expireTime;
    private long delayExpireTime;
    private String yourVid;
    private String yourName;
    private String otherSideName;
    private String otherSideNickname;
    private String otherSideLogoUrl;

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getDelayExpireTime() {
        return delayExpireTime;
    }

    public void setDelayExpireTime(long delayExpireTime) {
        this.delayExpireTime = delayExpireTime;
    }

    public String getYourVid() {
        return yourVid;
    }

    public void setYourVid(String yourVid) {
        this.yourVid = yourVid;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
    }

    public String getOtherSideName() {
        return otherSideName;
    }

    public void setOtherSideName(String otherSideName) {
        this.otherSideName = otherSideName;
    }

    public String getOtherSideNickname() {
        return otherSideNickname;
    }

    public void setOtherSideNickname(String otherSideNickname) {
        this.otherSideNickname = otherSideNickname;
    }

    public String getOtherSideLogoUrl() {
        return otherSideLogoUrl;
    }

    public void setOtherSideLogoUrl(String otherSideLogoUrl) {
        this.otherSideLogoUrl = otherSideLogoUrl;
    }
}
