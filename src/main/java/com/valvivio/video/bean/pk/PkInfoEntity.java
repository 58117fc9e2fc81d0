/*
 * Holds the setup data for a PK match. This covers the id, the revenge and hide flags, and the
 * start, guess, main, delay and end times. It also covers a heartbeat period, names, nicknames,
 * vids and win counts for both sides, and two guess objects. Every time is a primitive long, so
 * unset times read 0; accessors store values as given, and toString prints every field. Unlike
 * PkEntity, which keeps similar data under different names, it is not Serializable.
 */
package com.valvivio.video.bean.pk;

import com.valvivio.video.bean.guess.PkGuessScoreEntity;

public class PkInfoEntity {
    private boolean hidePk;
    /**
     * The accessors are isRevenge and setRevenge, so bean naming sees a property called revenge.
     */
    private boolean isRevenge; //是否复仇
    private String pkId;
    private long startTime;
    private long pkGuessEndTime;//pk竞猜截止时间
    private long mainEndTime;
    /**
     * A primitive long, though its getter returns Long and it has two setters.
     */
    private long delayMainEndTime;
    private long endTime;
    private long delayEndTime;
    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    private long heartBeatFrequency;//心跳周期
    /**
     * Both otherName and nameOtherSide exist and nothing keeps them in step, so each must be set
     * on its own.
     */
    private String otherName;
    private String otherNickName;
    private String nameOtherSide;
    private String nameYou;

    private String yourVid;
    private String otherSideVid;
    /**
     * Win counts default to 0 and are not tied to each other or to any score.
     */
    private int yourWinNum;//你方已胜利的次数
    private int otherSideWinNum;//另一方已胜利的次数
    private String nickNameYou;
    /**
     * Null until set, and held by reference, like toGuess.
     */
    private PkGuessScoreEntity fromGuess;
    private PkGuessScoreEntity toGuess;

    public boolean isHidePk() {
        return hidePk;
    }

    public void setHidePk(boolean hidePk) {
        this.hidePk = hidePk;
    }

    public PkGuessScoreEntity getFromGuess() {
        return fromGuess;
    }

    public void setFromGuess(PkGuessScoreEntity fromGuess) {
        this.fromGuess = fromGuess;
    }

    public PkGuessScoreEntity getToGuess() {
        return toGuess;
    }

    public void setToGuess(PkGuessScoreEntity toGuess) {
        this.toGuess = toGuess;
    }

    /**
     * Your own nickname; the other side's is otherNickName.
     */
    public String getNickNameYou() {
        return nickNameYou;
    }

    public void setNickNameYou(String nickNameYou) {
        this.nickNameYou = nickNameYou;
    }

    public String getYourVid() {
        return yourVid;
    }

    public void setYourVid(String yourVid) {
        this.yourVid = yourVid;
    }

    public String getOtherSideVid() {
        return otherSideVid;
    }

    public void setOtherSideVid(String otherSideVid) {
        this.otherSideVid = otherSideVid;
    }

    public int getYourWinNum() {
        return yourWinNum;
    }

    public void setYourWinNum(int yourWinNum) {
        this.yourWinNum = yourWinNum;
    }

    public int getOtherSideWinNum() {
        return otherSideWinNum;
    }

    public void setOtherSideWinNum(int otherSideWinNum) {
        this.otherSideWinNum = otherSideWinNum;
    }

    public String getNameYou() {
        return nameYou;
    }

    public void setNameYou(String nameYou) {
        this.nameYou = nameYou;
    }

    /**
     * Overloaded with a Long version; a primitive long argument picks this one.
     */
    public void setDelayMainEndTime(long delayMainEndTime) {
        this.delayMainEndTime = delayMainEndTime;
    }

    public String getNameOtherSide() {
        return nameOtherSide;
    }

    public void setNameOtherSide(String nameOtherSide) {
        this.nameOtherSide = nameOtherSide;
    }

    /**
     * Boxes the primitive field, so it never returns null and gives 0 when never set.
     */
    public Long getDelayMainEndTime() {
        return delayMainEndTime;
    }

    /**
     * Unboxes into the primitive field, so the argument must not be null or this throws
     * NullPointerException.
     */
    public void setDelayMainEndTime(Long delayMainEndTime) {
        this.delayMainEndTime = delayMainEndTime;
    }

    public long getDelayEndTime() {
        return delayEndTime;
    }

    public void setDelayEndTime(long delayEndTime) {
        this.delayEndTime = delayEndTime;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public long getHeartBeatFrequency() {
        return heartBeatFrequency;
    }

    public void setHeartBeatFrequency(long heartBeatFrequency) {
        this.heartBeatFrequency = heartBeatFrequency;
    }

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * No ordering check: startTime, mainEndTime and endTime are stored independently, so nothing
     * stops an end time earlier than the start.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getMainEndTime() {
        return mainEndTime;
    }

    public void setMainEndTime(long mainEndTime) {
        this.mainEndTime = mainEndTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPkGuessEndTime() {
        return pkGuessEndTime;
    }

    public void setPkGuessEndTime(long pkGuessEndTime) {
        this.pkGuessEndTime = pkGuessEndTime;
    }

    @Override
    public String toString() {
        // Prints every field on one line; the two guess objects print through their own toString
        // and show null when unset.
        return "PkInfoEntity{" +
                "hidePk=" + hidePk +
                ", isRevenge=" + isRevenge +
                ", pkId='" + pkId + '\'' +
                ", startTime=" + startTime +
                ", pkGuessEndTime=" + pkGuessEndTime +
                ", mainEndTime=" + mainEndTime +
                ", delayMainEndTime=" + delayMainEndTime +
                ", endTime=" + endTime +
                ", delayEndTime=" + delayEndTime +
                ", heartBeatFrequency=" + heartBeatFrequency +
                ", otherName='" + otherName + '\'' +
                ", otherNickName='" + otherNickName + '\'' +
                ", nameOtherSide='" + nameOtherSide + '\'' +
                ", nameYou='" + nameYou + '\'' +
                ", yourVid='" + yourVid + '\'' +
                ", otherSideVid='" + otherSideVid + '\'' +
                ", yourWinNum=" + yourWinNum +
                ", otherSideWinNum=" + otherSideWinNum +
                ", nickNameYou='" + nickNameYou + '\'' +
                ", fromGuess=" + fromGuess +
                ", toGuess=" + toGuess +
                '}';
    }
}
