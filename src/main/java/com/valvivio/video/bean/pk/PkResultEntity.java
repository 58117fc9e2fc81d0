/*
 * Collects the outcome of a PK for both sides: scores, win counts, end times, revenge timeouts and
 * permission, punishment progress and each side's ranked users, which reuse PkScoreEntity.User.
 * All state sits in private fields behind accessors that neither copy nor check their arguments,
 * so a rank list that is returned is the same object that was set. toString reports only some of
 * the fields.
 */
package com.valvivio.video.bean.pk;

import java.util.List;

public class PkResultEntity {

    /**
     * punishCurrentScore and punishMaxScore repeat the two score fields of PunishScoreEntity.
     * Nothing here keeps the current score at or below the maximum.
     */
    private int punishCurrentScore;
    private int punishMaxScore;
    /**
     * Both rank lists start as null, not empty, so a caller iterating getOtherSideRank or
     * getYourRank must guard against null until a setter has run.
     */
    private List<PkScoreEntity.User> otherSideRank;
    private List<PkScoreEntity.User> yourRank;
    private int yourWinNum;
    private int otherSideWinNum;
    /**
     * pkEndTime, punishEndTime and pkResult are boxed, so each can be null. Unboxing a null one,
     * as in long end = getPkEndTime(), throws NullPointerException.
     */
    private Long pkEndTime;
    private String pkId;
    private int yourScore;
    private int otherSideScore;

    /**
     * The two revenge timeouts are ints, while PkInviteEntity keeps its confirm timeouts as longs.
     */
    private int revengeApplyTimeout;
    private int revengeConfirmTimeout;

    private boolean canRevenge;
    private Long punishEndTime;
    private Integer pkResult;

    private String yourName;
    private String otherSideName;


    /**
     * isRevenge and setRevenge expose this field as the bean property revenge, which is separate
     * from the canRevenge flag.
     */
    private boolean isRevenge;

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

    public Long getPkEndTime() {
        return pkEndTime;
    }

    public void setPkEndTime(Long pkEndTime) {
        this.pkEndTime = pkEndTime;
    }

    public List<PkScoreEntity.User> getOtherSideRank() { return otherSideRank; }

    public void setOtherSideRank(List<PkScoreEntity.User> otherSideRank) {
        this.otherSideRank = otherSideRank;
    }

    public List<PkScoreEntity.User> getYourRank() { return yourRank; }

    public void setYourRank(List<PkScoreEntity.User> yourRank) {
        this.yourRank = yourRank;
    }

    public int getRevengeApplyTimeout() {
        return revengeApplyTimeout;
    }

    public void setRevengeApplyTimeout(int revengeApplyTimeout) {
        this.revengeApplyTimeout = revengeApplyTimeout;
    }

    public int getRevengeConfirmTimeout() {
        return revengeConfirmTimeout;
    }

    public void setRevengeConfirmTimeout(int revengeConfirmTimeout) {
        this.revengeConfirmTimeout = revengeConfirmTimeout;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public boolean isRevenge() {
        return isRevenge;
    }

    public void setRevenge(boolean revenge) {
        isRevenge = revenge;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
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

    public int getOtherSideScore() {
        return otherSideScore;
    }

    public void setOtherSideScore(int otherSideScore) {
        this.otherSideScore = otherSideScore;
    }

    public boolean isCanRevenge() {
        return canRevenge;
    }

    public void setCanRevenge(boolean canRevenge) {
        this.canRevenge = canRevenge;
    }

    public Long getPunishEndTime() {
        return punishEndTime;
    }

    public void setPunishEndTime(Long punishEndTime) {
        this.punishEndTime = punishEndTime;
    }

    public Integer getPkResult() {
        return pkResult;
    }

    public void setPkResult(Integer pkResult) {
        this.pkResult = pkResult;
    }

    @Override
    public String toString() {
        // Prints pkId, both revenge-related flags, both names and scores, punishEndTime and
        // pkResult. The rank lists, win counts, timeouts, punish scores and pkEndTime are left
        // out. A null pkResult or punishEndTime prints as null, and a null name prints as 'null'
        // inside the quotes.
        return "PkResultEntity{" +
                "pkId='" + pkId + '\'' +
                ", isRevenge=" + isRevenge +
                ", yourName='" + yourName + '\'' +
                ", yourScore=" + yourScore +
                ", otherSideName='" + otherSideName + '\'' +
                ", otherSideScore=" + otherSideScore +
                ", canRevenge=" + canRevenge +
                ", punishEndTime=" + punishEndTime +
                ", pkResult=" + pkResult +
                '}';
    }
}
