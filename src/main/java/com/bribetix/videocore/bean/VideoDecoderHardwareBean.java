package com.bribetix.videocore.bean;

/**
 * Identity of one hardware decoder, for diagnostics.
 */
public class VideoDecoderHardwareBean {
    public String videoDecoderAddress;
    public String mediaCodecAddress;
    public String deviceId;
    public long createTime;

    @Override
    public String toString() {
        return "VideoDecoderHardwareBean{decoder=" + videoDecoderAddress + ", codec=" + mediaCodecAddress
                + ", device=" + deviceId + ", created=" + createTime + '}';
    }
}
