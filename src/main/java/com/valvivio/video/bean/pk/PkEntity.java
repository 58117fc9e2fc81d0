/*
 * Holds the full state of one PK match as seen from your side. This covers ids and status, and
 * both sides' names, vids, scores, logos, rank lists and guess data. It also covers start, end,
 * delay, guess and punishment times and counters. It is a Serializable plain holder: accessors
 * store and return values as given, and toString prints every field. The timing fields mix boxed
 * Long and Integer, which stay null when unset, with primitive long and int fields, which default
 * to 0, so callers must tell the two apart before unboxing.
 */
package com.valvivio.video.bean.pk;

import com.valvivio.video.bean.guess.PkGuessScoreEntity;

import java.io.Serializable;
import java.util.List;

public class PkEntity implements Serializable {
    /**
     * Defaults to false; nothing in this class acts on it, it is only stored and returned.
     */
    private boolean hidePk;
    private String pkId;
    /**
     * Stored as a raw int; no constants for its values are defined here, so any int is accepted.
     */
    private int pkStatus;
    private String yourName;
    private String yourVid;
    /**
     * Scores are primitive ints defaulting to 0, so an unset score looks the same as a real score
     * of 0.
     */
    private int yourScore;
    private String otherSideName;
    private String otherSideNickname;
    private String otherSideLogourl;

    private String yourNickname;
    private String yourLogourl;

    /**
     * Pairs with yourVid; nothing here checks that the two differ.
     */
    private String otherSideVid;
    private int otherSideScore;
    /**
     * Boxed, so it is null until set; unboxing it into a long while null throws
     * NullPointerException.
     */
    private Long pkStartTime;
    private Long pkMainEndTime;
    private Long pkEndTime;
    /**
     * A boxed Integer that is null until a result is set, which lets callers tell no result apart
     * from any numeric result.
     */
    private Integer pkResult;
    private Long punishEndTime;
    /**
     * The list reference is stored and returned as given, so changes made through the getter's
     * result show up in this object.
     */
    private List<PkScoreEntity.User> otherSideRank; //对方排名列表页面
    private List<PkScoreEntity.User> yourRank; //你方排名列表页面
    /**
     * Delay end times are boxed like the main times, so both stay null until a delay is set.
     */
    private Long pkDelayEndTime;
    private Long pkDelayMainEndTime;
    /**
     * Primitive, unlike the other end times, so it reads 0 rather than null when never set.
     */
    private long pkGuessEndTime;//pk竞猜截止时间
    /**
     * Nothing here keeps this at or below punishMaxScore; both are stored as given.
     */
    private int punishCurrentScore;//惩罚任务当前积分
    private int punishMaxScore;//惩罚任务最大积分
    /**
     * Win counts are ints defaulting to 0 and are not tied to the scores above.
     */
    private int yourWinNum;//你方已胜利的次数
    private int otherSideWinNum;//另一方已胜利的次数
    /**
     * Null until set; the guess objects are held by reference.
     */
    private PkGuessScoreEntity yourGuess;//你方竞猜数据
    private PkGuessScoreEntity otherSideGuess;//另一方竞猜数据


    public boolean isHidePk() {
        return hidePk;
    }

    public void setHidePk(boolean hidePk) {
        this.hidePk = hidePk;
    }

    public PkGuessScoreEntity getYourGuess() {
        return yourGuess;
    }

    public void setYourGuess(PkGuessScoreEntity yourGuess) {
        this.yourGuess = yourGuess;
    }

    public PkGuessScoreEntity getOtherSideGuess() {
        return otherSideGuess;
    }

    public void setOtherSideGuess(PkGuessScoreEntity otherSideGuess) {
        this.otherSideGuess = otherSideGuess;
    }

    public long getPkGuessEndTime() {
        return pkGuessEndTime;
    }

    public void setPkGuessEndTime(long pkGuessEndTime) {
        this.pkGuessEndTime = pkGuessEndTime;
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

    public int getPunishCurrentScore() {
        return punishCurrentScore;
    }

    public void setPunishCurrentScore(int punishCurrentScore) {
        this.punishCurrentScore = punishCurrentScore;
    }

    public int getPunishMaxScore() {
        return punishMaxScore;
    }

    public void setPunishMaxScore(int punishMaxScore) {
        this.punishMaxScore = punishMaxScore;
    }

    /**
     * Returns the boxed value as stored, possibly null.
     */
    public Long getPkDelayMainEndTime() {
        return pkDelayMainEndTime;
    }

    public void setPkDelayMainEndTime(Long pkDelayMainEndTime) {
        this.pkDelayMainEndTime = pkDelayMainEndTime;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
    }

    public String getYourVid() {
        return yourVid;
    }

    public void setYourVid(String yourVid) {
        this.yourVid = yourVid;
    }

    public int getYourScore() {
        return yourScore;
    }

    public void setYourScore(int yourScore) {
        this.yourScore = yourScore;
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

    public String getOtherSideLogourl() {
        return otherSideLogourl;
    }

    public void setOtherSideLogourl(String otherSideLogourl) {
        this.otherSideLogourl = otherSideLogourl;
    }

    public String getYourNickname() {
        return yourNickname;
    }

    public void setYourNickname(String yourNickname) {
        this.yourNickname = yourNickname;
    }

    public String getYourLogourl() {
        return yourLogourl;
    }

    public void setYourLogourl(String yourLogourl) {
        this.yourLogourl = yourLogourl;
    }

    public String getOtherSideVid() {
        return otherSideVid;
    }

    public void setOtherSideVid(String otherSideVid) {
        this.otherSideVid = otherSideVid;
    }

    public int getOtherSideScore() {
        return otherSideScore;
    }

    public void setOtherSideScore(int otherSideScore) {
        this.otherSideScore = otherSideScore;
    }

    public Long getPkStartTime() {
        return pkStartTime;
    }

    /**
     * Accepts null, which clears the start time back to its unset state.
     */
    public void setPkStartTime(Long pkStartTime) {
        this.pkStartTime = pkStartTime;
    }

    public Long getPkMainEndTime() {
        return pkMainEndTime;
    }

    public void setPkMainEndTime(Long pkMainEndTime) {
        this.pkMainEndTime = pkMainEndTime;
    }

    public Long getPkEndTime() {
        return pkEndTime;
    }

    public void setPkEndTime(Long pkEndTime) {
        this.pkEndTime = pkEndTime;
    }

    public Integer getPkResult() {
        return pkResult;
    }

    public void setPkResult(Integer pkResult) {
        this.pkResult = pkResult;
    }

    public Long getPunishEndTime() {
        return punishEndTime;
    }

    public void setPunishEndTime(Long punishEndTime) {
        this.punishEndTime = punishEndTime;
    }

    public List<PkScoreEntity.User> getOtherSideRank() {
        return otherSideRank;
    }

    /**
     * Keeps the caller's list itself; a null list is stored as null.
     */
    public void setOtherSideRank(List<PkScoreEntity.User> otherSideRank) {
        this.otherSideRank = otherSideRank;
    }

    public List<PkScoreEntity.User> getYourRank() {
        return yourRank;
    }

    public void setYourRank(List<PkScoreEntity.User> yourRank) {
        this.yourRank = yourRank;
    }

    public Long getPkDelayEndTime() {
        return pkDelayEndTime;
    }

    public void setPkDelayEndTime(Long pkDelayEndTime) {
        this.pkDelayEndTime = pkDelayEndTime;
    }

    @Override
    public String toString() {
        // Builds one line with every field; lists and guess objects print through their own
        // toString, and null fields print as null.
        return "PkEntity{" +
                "hidePk=" + hidePk +
                ", pkId='" + pkId + '\'' +
                ", pkStatus=" + pkStatus +
                ", yourName='" + yourName + '\'' +
                ", yourVid='" + yourVid + '\'' +
                ", yourScore=" + yourScore +
                ", otherSideName='" + otherSideName + '\'' +
                ", otherSideNickname='" + otherSideNickname + '\'' +
                ", otherSideLogourl='" + otherSideLogourl + '\'' +
                ", yourNickname='" + yourNickname + '\'' +
                ", yourLogourl='" + yourLogourl + '\'' +
                ", otherSideVid='" + otherSideVid + '\'' +
                ", otherSideScore=" + otherSideScore +
                ", pkStartTime=" + pkStartTime +
                ", pkMainEndTime=" + pkMainEndTime +
                ", pkEndTime=" + pkEndTime +
                ", pkResult=" + pkResult +
                ", punishEndTime=" + punishEndTime +
                ", otherSideRank=" + otherSideRank +
                ", yourRank=" + yourRank +
                ", pkDelayEndTime=" + pkDelayEndTime +
                ", pkDelayMainEndTime=" + pkDelayMainEndTime +
                ", pkGuessEndTime=" + pkGuessEndTime +
                ", punishCurrentScore=" + punishCurrentScore +
                ", punishMaxScore=" + punishMaxScore +
                ", yourWinNum=" + yourWinNum +
                ", otherSideWinNum=" + otherSideWinNum +
                ", yourGuess=" + yourGuess +
                ", otherSideGuess=" + otherSideGuess +
                '}';
    }
}
