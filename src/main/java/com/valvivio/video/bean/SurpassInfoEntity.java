package com.valvivio.video.bean;

/**
 * 超越自己的
 */

public class SurpassInfoEntity {
    private String anchorNickname;
    private long needEcoin;
    private long currentEcoin;

    /**
     * These accessors use the name AnchorName, but they read and write the anchorNickname field.
     */
    public String getAnchorName() {
        return anchorNickname;
    }

    public void setAnchorName(String anchorNickname) {
        this.anchorNickname = anchorNickname;
    }

    public long getNeedEcoin() {
        return needEcoin;
    }

    public void setNeedEcoin(int needEcoin) {
        this.needEcoin = needEcoin;
    }

    public long getCurrentEcoin() {
        return currentEcoin;
    }

    public void setCurrentEcoin(int currentEcoin) {
        this.currentEcoin = currentEcoin;
    }
}
