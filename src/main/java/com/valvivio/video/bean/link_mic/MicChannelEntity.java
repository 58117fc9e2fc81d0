/*
 * Describes the channel used for a mic link: the link id, a channel number, a room token, a start
 * timeout, the assistant's name and a third-party type string. Gson maps mid to micId and name to
 * AssistName. The other keys take their field names unless another naming policy is configured.
 */
package com.valvivio.video.bean.link_mic;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 连麦频道信息
 */
public class MicChannelEntity {

    /**
     * 连麦的id
     */
    @SerializedName("mid")
    private int micId;
    /**
     * 频道号
     */
    private String channel;
    /**
     * 房间号token
     */
    private String token;
    /**
     * mic开始时间
     */
    private long startTimeOut;
    /**
     * 助手的名字
     */
    @SerializedName("name")
    private String AssistName;
    /**
     * Carries no annotation or description, so by default Gson reads it under the key
     * thirdPartType.
     */
    private String thirdPartType;

    public String getThirdPartType() {
        return thirdPartType;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String getAssistName() {
        return AssistName;
    }

    public long getStartTimeOut() {
        return startTimeOut;
    }

    public int getMicId() {
        return micId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The parameter is assistName while the field is the capitalised AssistName, so the assignment
     * needs no this qualifier. The JSON key stays name.
     */
    public void setAssistName(String assistName) {
        AssistName = assistName;
    }

    public void setStartTimeOut(long startTimeOut) {
        this.startTimeOut = startTimeOut;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }
}
