package com.bribetix.expansion.bean;

/*通话统计: 时长, 收发字节与码率, 当前用户数*/
public class RtcStats {
    private int mTotalDuration;
    private long mTxBytes;
    private long mRxBytes;
    private int mTxAudioKBitRate;
    private int mRxAudioKBitRate;
    private int mTxVideoKBitRate;
    private int mRxVideoKBitRate;
    private int mUsers;

    public RtcStats() {
    }

    public RtcStats(int totalDuration, long txBytes, long rxBytes, int txAudioKBitRate, int rxAudioKBitRate,
                    int txVideoKBitRate, int rxVideoKBitRate, int users) {
        this.mTotalDuration = totalDuration;
        this.mTxBytes = txBytes;
        this.mRxBytes = rxBytes;
        this.mTxAudioKBitRate = txAudioKBitRate;
        this.mRxAudioKBitRate = rxAudioKBitRate;
        this.mTxVideoKBitRate = txVideoKBitRate;
        this.mRxVideoKBitRate = rxVideoKBitRate;
        this.mUsers = users;
    }

    public int getUsers() {
        return mUsers;
    }

    @Override
    public String toString() {
        return "RtcStats{duration=" + mTotalDuration + ", txBytes=" + mTxBytes + ", rxBytes=" + mRxBytes
                + ", txAudio=" + mTxAudioKBitRate + ", rxAudio=" + mRxAudioKBitRate + ", txVideo=" + mTxVideoKBitRate
                + ", rxVideo=" + mRxVideoKBitRate + ", users=" + mUsers + '}';
    }
}
