/*
 * Holds the reply to a mic-link start request. Gson fills micId from mid, result from result and
 * heartbeatTime from its own field name. All three are ints and read as 0 when the payload leaves
 * them out.
 */
package com.valvivio.video.bean.link_mic;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 开始连麦的回复实体
 */
public class MicStartEntity {


    /**
     * 连麦的唯一id
     */
    @SerializedName("mid")
    private int micId;
    /**
     * 连麦的结果
     */
    @SerializedName("result")
    private int result;
    /**
     * 心跳超时机制
     */
    private int heartbeatTime;

    public int getMicId() {
        return micId;
    }

    public int getResult() {
        return result;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }
}
