/*
 * Holds the stop notice of a mic link: its id mapped from mid, a stop flag, and a stopType reason
 * code that is compared against the constants below.
 */
package com.valvivio.video.bean.link_mic;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 结束连麦的实体
 */
public class MicStopEntity {


    /**
     * 连麦的唯一id
     */
    @SerializedName("mid")
    private int micId;
    /**
     * 连麦是否停止
     */
    private boolean stop;

    /**
     * 关闭连麦的原因
     * 0 1 2
     */
    private int stopType;

    /**
     * These constants cover stopType values 0, 1 and 2. A missing stopType reads as 0, which is
     * the same as STOP_BY_EXCEPTION.
     */
    public static final int STOP_BY_EXCEPTION = 0;
    public static final int STOP_BY_ASSIST = 1;
    public static final int STOP_BY_ANCHOR = 2;

    public int getMicId() {
        return micId;
    }

    public boolean isStop() {
        return stop;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }
}
