/*
 * Holds a show flag and three int settings (a status code, a punish time and a heartbeat
 * frequency) behind plain accessors. It is Serializable and stores only primitives.
 */
package com.valvivio.video.bean.pk;

import java.io.Serializable;

public class PkPermissionEntity implements Serializable {

    /**
     * As with the revenge flags, the accessors isShow and setShow expose this field as a bean
     * property named show.
     */
    private boolean isShow;
    private int pkStatus;
    private int punishTime;
    private int heartBeatFrequency;


    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public int getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(int punishTime) {
        this.punishTime = punishTime;
    }

    public int getHeartBeatFrequency() {
        return heartBeatFrequency;
    }

    public void setHeartBeatFrequency(int heartBeatFrequency) {
        this.heartBeatFrequency = heartBeatFrequency;
    }
}
