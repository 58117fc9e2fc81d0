/*
 * Serializable holder for countdown data: a gift name, explanatory text, a count value and a flag
 * telling whether sending is allowed. It has no logic beyond getters and setters.
 */
package com.valvivio.video.bean.video;

import java.io.Serializable;

/**
 * 倒计时信息
 */
public class CountDownEntity implements Serializable {

    private String giftName;
    private String explain;
    /**
     * Stored as given, with no unit or range enforced here; it reads 0 if never set.
     */
    private int countTime;
    /**
     * False until set.
     */
    private boolean sendAble;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public boolean isSendAble() {
        return sendAble;
    }

    public void setSendAble(boolean sendAble) {
        this.sendAble = sendAble;
    }
}
