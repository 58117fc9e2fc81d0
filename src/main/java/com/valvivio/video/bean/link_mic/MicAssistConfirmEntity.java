/*
 * Holds a confirmation request for a mic link. Gson fills micId from the key mid, confirmTimeOut
 * from confirmTimeOut and confirmName from name, so the Java field names need not match the
 * payload. Setters do no validation, and a missing timeout reads as 0.
 */
package com.valvivio.video.bean.link_mic;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 连麦确认实体
 */
public class MicAssistConfirmEntity {

    /**
     * 连麦唯一id
     */
    @SerializedName("mid")
    private int micId;
    /**
     * 确认连麦的超时时间戳
     */
    @SerializedName("confirmTimeOut")
    private long confirmTimeOut;
    /**
     * 申请连麦的助手名称
     */
    @SerializedName("name")
    private String confirmName;

    public int getMicId() {
        return micId;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public long getConfirmTimeOut() {
        return confirmTimeOut;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    public void setConfirmTimeOut(long confirmTimeOut) {
        this.confirmTimeOut = confirmTimeOut;
    }
}
