package com.bribetix.videocore;

/**
 * Decoder of one remote device; decoded YUV frames are kept for the view to draw.
 */
public class VideoDecoder {
    private byte[] mLastFrame;
    private int mDecodedCount;

    public synchronized void renderYuvDecodedFrame(byte[] yuv) {
        mLastFrame = yuv;
        mDecodedCount++;
    }

    public synchronized byte[] getLastFrame() {
        return mLastFrame;
    }

    public synchronized int getDecodedCount() {
        return mDecodedCount;
    }
}
