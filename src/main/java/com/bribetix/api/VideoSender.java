package com.bribetix.api;

import java.util.List;

/**
 * Takes encoded video (NAL units of one frame) for sending.
 */
public interface VideoSender {
    void pushEncodedVideoData(List<byte[]> data, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long timeStamp);

    void pushDualEncodedVideoData(List<byte[]> data, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long timeStamp);
}
