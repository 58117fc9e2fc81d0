package com.bribetix.api;

import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;

import java.util.List;

/**
 * Sends encoded frames while in a room and keeps the size of the last main-stream frame.
 */
public class ExternalVideoModuleImpl extends ExternalVideoModule {
    private int mMaxBufferDuration = 1000;
    private int[] mEncodeSize;

    public static ExternalVideoModuleImpl getInstance() {
        return (ExternalVideoModuleImpl) ExternalVideoModule.getInstance();
    }

    public void setMaxBufferDuration(int durationMs) {
        this.mMaxBufferDuration = durationMs;
    }

    /**
     * Width and height of the last sent main-stream frame, or null before the first.
     */
    public synchronized int[] getEncodeSize() {
        return mEncodeSize == null ? null : mEncodeSize.clone();
    }

    @Override
    public synchronized void pushEncodedVideoData(List<byte[]> data, ExternalVideoModuleCallback.VideoFrameType frameType,
                                                  int width, int height, long timeStamp) {
        mEncodeSize = new int[]{width, height};
        send(data);
    }

    @Override
    public void pushDualEncodedVideoData(List<byte[]> data, ExternalVideoModuleCallback.VideoFrameType frameType,
                                         int width, int height, long timeStamp) {
        send(data);
    }

    private void send(List<byte[]> data) {
        if (!GlobalConfig.mIsInRoom.get() || data == null) {
            return;
        }
        for (byte[] nal : data) {
            GlobalHolder.getInstance().addSentBytes(nal.length);
        }
    }
}
