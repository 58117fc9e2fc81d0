package com.bribetix.api;

/**
 * What the external video module asks of the video API: encoder control, received remote
 * frames and decode counters.
 */
public interface ExternalVideoModuleCallback {
    enum VideoFrameType {
        FRAMETYPE_INVALID, FRAMETYPE_SPS_PPS, FRAMETYPE_I, FRAMETYPE_P
    }

    boolean startCapture();

    boolean stopCapture();

    boolean startDualCapture();

    boolean stopDualCapture();

    void requestIFrame();

    void requestDualIFrame();

    int maxFps();

    int maxBitrate();

    int dualMaxBitrate();

    void changeEncParam(int bitrate, int fps);

    void changeDualEncParam(int bitrate, int fps);

    void receiveVideoData(byte[] videoData, String deviceId, long timeStamp, int width, int height, VideoFrameType frameType);

    void receiveH264Sei(byte[] data, long timeStamp, String devId);

    int getDecodeFrameCount();

    int getRenderFrameCount();

    int[] getEncodeSize();

    int getDecodeFrameCountDecoderPlugin();

    int getRenderFrameCountDecoderPlugin();

    void receiveVideoDataDecoderPlugin(byte[] videoData, String deviceId, long timeStamp, int width, int height, VideoFrameType frameType);

    void receiveSeiDataDecoderPlugin(byte[] seiData, long frameType, String devId);
}
