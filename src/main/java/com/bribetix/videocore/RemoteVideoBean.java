package com.bribetix.videocore;

import com.bribetix.api.ExternalVideoModuleCallback;

/**
 * One received remote frame on its way to the decoding thread.
 */
class RemoteVideoBean {
    final byte[] mVideoDatas;
    final String mDeviceID;
    final long mTimeStamp;
    final ExternalVideoModuleCallback.VideoFrameType mVideoFrameType;
    final int width;
    final int height;

    RemoteVideoBean(byte[] videoDatas, String deviceID, long timeStamp,
                    ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height) {
        this.mVideoDatas = videoDatas;
        this.mDeviceID = deviceID;
        this.mTimeStamp = timeStamp;
        this.mVideoFrameType = frameType;
        this.width = width;
        this.height = height;
    }
}
