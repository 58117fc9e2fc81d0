/*
 * Per-gift ranking record: the gift's id, name and icon, its current rank and score, and three
 * comparison values against the first, previous and next entries. It also carries a local flag
 * marking whether the gift was already shown. Only accessors are defined, so any ranking
 * arithmetic happens in callers.
 */
package com.valvivio.video.bean.video;

/**
 * GrpRank组合的礼物信息
 * 所有礼物信息聚合
 */
public class GiftWeeklyEntity {
    private int giftId;
    private String giftName;
    private String giftIcon;
    /**
     * compareFirst, comparePrev and compareNext are plain ints stored as received; this class does
     * not derive them from rankScore or currentRank.
     */
    private int compareFirst;
    private int comparePrev;
    private int currentRank;
    private int rankScore;
    private int compareNext;

    /**
     * Starts false and changes only through setDisplay.
     */
    private boolean isDisplay;//本地用于记录，该礼物是否显示过

    /**
     * These int codes are not applied to the boolean isDisplay inside this class, so callers
     * convert between them.
     */
    public static final int DISPLAY = 1;
    public static final int NO_DISPLAY = 0;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getCompareFirst() {
        return compareFirst;
    }

    public void setCompareFirst(int compareFirst) {
        this.compareFirst = compareFirst;
    }

    public int getComparePrev() {
        return comparePrev;
    }

    public void setComparePrev(int comparePrev) {
        this.comparePrev = comparePrev;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public int getRankScore() {
        return rankScore;
    }

    public void setRankScore(int rankScore) {
        this.rankScore = rankScore;
    }

    public int getCompareNext() {
        return compareNext;
    }

    public void setCompareNext(int compareNext) {
        this.compareNext = compareNext;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }
}
