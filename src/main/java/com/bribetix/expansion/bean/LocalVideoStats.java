package com.bribetix.expansion.bean;

/*本地视频发送统计*/
public class LocalVideoStats {
    private int mSentBitrate;
    private int mSentFrameRate;
    private int mEncodedFrameWidth;
    private int mEncodedFrameHeight;

    public LocalVideoStats(int sentBitrate, int sentFrameRate, int encodedFrameWidth, int encodedFrameHeight) {
        this.mSentBitrate = Math.max(sentBitrate, 0);
        this.mSentFrameRate = Math.max(sentFrameRate, 0);
        this.mEncodedFrameWidth = encodedFrameWidth;
        this.mEncodedFrameHeight = encodedFrameHeight;
    }

    public int getSentBitrate() {
        return mSentBitrate;
    }

    @Override
    public String toString() {
        return "LocalVideoStats{bitrate=" + mSentBitrate + ", fps=" + mSentFrameRate + ", size=" + mEncodedFrameWidth
                + "x" + mEncodedFrameHeight + '}';
    }
}
