/*
 * Plain data holder for the claim details of a red envelope. It combines scalar values, the
 * envelope's own info and the list of users who opened it, with a getter and a setter for each
 * field.
 */
package com.valvivio.video.chat_new.object.entity;

import java.util.List;

/**
 * 红包领取详情信息
 */

public class ChatRedEnvelopDetailEntity {

    private int value;
    private int best;
    private String time;
    private RedEnvelopDetailEntity redpackInfo;
    /**
     * Accessed through getOpenlist and setOpenlist, whose spelling differs in letter case from the
     * field name.
     */
    private List<OpenRedDevelopUserEntity> openList;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RedEnvelopDetailEntity getRedpackInfo() {
        return redpackInfo;
    }

    public void setRedpackInfo(RedEnvelopDetailEntity redpackInfo) {
        this.redpackInfo = redpackInfo;
    }

    public List<OpenRedDevelopUserEntity> getOpenlist() {
        return openList;
    }

    public void setOpenlist(List<OpenRedDevelopUserEntity> openList) {
        this.openList = openList;
    }
}
