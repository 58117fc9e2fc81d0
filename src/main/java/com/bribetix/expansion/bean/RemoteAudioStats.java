package com.bribetix.expansion.bean;

/*远端音频接收统计*/
public class RemoteAudioStats {
    private long mUid;
    private int mReceivedBitrate;
    private int mAudioDelay;
    private float mAudioLossRate;

    public RemoteAudioStats(long uid, int receivedBitrate, int audioDelay, float audioLossRate) {
        this.mUid = uid;
        this.mReceivedBitrate = Math.max(receivedBitrate, 0);
        this.mAudioDelay = Math.max(audioDelay, 0);
        this.mAudioLossRate = audioLossRate < 0 ? 0 : audioLossRate;
    }

    public long getUid() {
        return mUid;
    }

    public int getReceivedBitrate() {
        return mReceivedBitrate;
    }

    @Override
    public String toString() {
        return "RemoteAudioStats{uid=" + mUid + ", bitrate=" + mReceivedBitrate + ", delay=" + mAudioDelay
                + ", loss=" + mAudioLossRate + '}';
    }
}
