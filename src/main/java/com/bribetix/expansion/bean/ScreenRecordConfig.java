package com.bribetix.expansion.bean;

/**
 * Screen recording parameters: size, bitrate (and its mode), frame rate and key frame interval.
 */
public class ScreenRecordConfig {
    public int mRecordWidth;
    public int mRecordHeight;
    public int mRecordBitRate;
    public int mRecordFrameRate;
    public int mRecordIFrameInterval;
    public int mBitrateMode;
    public OnScreenStartListener mOnScreenStartListener;

    public interface OnScreenStartListener {
        void onScreenStartResult(boolean success);
    }

    @Override
    public String toString() {
        return "ScreenRecordConfig{" + mRecordWidth + "x" + mRecordHeight + ", bitrate=" + mRecordBitRate + ", fps="
                + mRecordFrameRate + ", iframe=" + mRecordIFrameInterval + ", mode=" + mBitrateMode + '}';
    }
}
