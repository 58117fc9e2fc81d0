/*
 * Carries what is needed to join a PK channel: ids, a third-party type, the channel name, an
 * agoraToken, both sides' logo URLs and names, a revenge flag and two expiry times. Every field is
 * read and written through plain accessors with no checks, and unlike PkEntity the class is not
 * Serializable.
 */
package com.valvivio.video.bean.pk;

public class PkChannelEntity {

    /**
     * pkId : 事件唯一id
     * pkVid : 用于pk的vid
     * expireTime : 邀请有效期
     * delayExpireTime : 惩罚有效期
     */

    private String pkId;
    private String pkVid;
    private String thirdPartType;
    private String channel;
    /**
     * Kept as a plain string and returned as stored; nothing here refreshes or checks it.
     */
    private String agoraToken;
    /**
     * Spelled otherLogorUrl, and its accessors keep that spelling, so a rename must change the
     * field and both accessors together.
     */
    private String otherLogorUrl;
    private String ourLogoUrl;
    private String otherNickName;
    private String ourNickName;
    private String otherName;
    /**
     * Accessors are isRevenge and setRevenge, so under bean naming the property is revenge while
     * the field keeps the is prefix.
     */
    private boolean isRevenge; //是否复仇
    /**
     * Unlike in PkAssignInvite, both expiry values here are long, and they read 0 when never set.
     */
    private long expireTime;
    private long delayExpireTime;

    public String getThirdPartType() {
        return thirdPartType;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOurNickName() {
        return ourNickName;
    }

    public void setOurNickName(String ourNickName) {
        this.ourNickName = ourNickName;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public String getOurLogoUrl() {
        return ourLogoUrl;
    }

    public void setOurLogoUrl(String ourLogoUrl) {
        this.ourLogoUrl = ourLogoUrl;
    }

    public String getOtherLogorUrl() {
        return otherLogorUrl;
    }

    public void setOtherLogorUrl(String otherLogorUrl) {
        this.otherLogorUrl = otherLogorUrl;
    }

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getPkVid() {
        return pkVid;
    }

    public void setPkVid(String pkVid) {
        this.pkVid = pkVid;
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
}
