/*
 * Describes an invitation to a PK match: the match id, your side's vid and name, the other side's
 * name, nickname and logo URL, and two expiry values. All of these go through plain accessors, and
 * the class is Serializable.
 */
package com.valvivio.video.bean.pk;

import java.io.Serializable;

public class PkAssignInvite implements Serializable {
    private String pkId;
    private String yourVid;
    private String yourName;
    private String otherSideName;
    private String otherSideNickname;
    private String otherSideLogoUrl;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long expireTime;//过期时间
    /**
     * Held as text, unlike expireTime which is a long, so callers must parse it themselves; it is
     * null when unset.
     */
    private String delayExpireTime;

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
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

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getDelayExpireTime() {
        return delayExpireTime;
    }

    /**
     * Stores the string as given; no format check happens here.
     */
    public void setDelayExpireTime(String delayExpireTime) {
        this.delayExpireTime = delayExpireTime;
    }
}
