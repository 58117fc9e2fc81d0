/*
 * Holds one snapshot of local audio sending figures (bitrate, loss rate, delay) and carries it
 * across Android component or process boundaries as a Parcelable. The public constructor clamps
 * negative inputs to zero. The private Parcel constructor restores the three values in the order
 * writeToParcel wrote them, without clamping. Nothing changes the fields after construction; the
 * getters only read them.
 */
package com.bribetix.expansion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*封装音频状态参数*/
public class LocalAudioStats implements Parcelable {
    private int mSentBitrate;    //音频发送码率
    private float mAudioLossRate;//音频发送丢包率
    private int mAudioDelay;    //音频延迟

    public LocalAudioStats(int mSendBitrate, float mAudioLossRate, int mAudioDelay) {
        this.mSentBitrate = Math.max(mSendBitrate, 0);
        // Only values below zero are replaced; NaN compares false with 0, so a NaN loss rate is
        // stored unchanged.
        this.mAudioLossRate = mAudioLossRate < 0 ? 0 : mAudioLossRate;
        this.mAudioDelay = Math.max(mAudioDelay, 0);
    }

    public int getSentBitrate() {
        return mSentBitrate;
    }

    public float getmAudioLossRate() {
        return mAudioLossRate;
    }

    /**
     * Returns the int field widened to float, so a delay of 40 comes back as 40.0f.
     */
    public float getmAudioDelay() {
        return mAudioDelay;
    }

    @Override
    public String toString() {
        return "LocalAudioStats{" +
                "mSentBitrate=" + mSentBitrate +
                ", mAudioLossRate=" + mAudioLossRate +
                ", mAudioDelay=" + mAudioDelay +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order int, float, int must match the read order in the Parcel constructor, or each
        // value lands in the wrong field.
        dest.writeInt(mSentBitrate);
        dest.writeFloat(mAudioLossRate);
        dest.writeInt(mAudioDelay);
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<LocalAudioStats> CREATOR = new Parcelable.Creator<LocalAudioStats>() {
        @Override
        public LocalAudioStats createFromParcel(Parcel parcel) {
            return new LocalAudioStats(parcel);
        }

        @Override
        public LocalAudioStats[] newArray(int size) {
            return new LocalAudioStats[size];
        }
    };

    private LocalAudioStats(Parcel parcel) {
        mSentBitrate = parcel.readInt();
        mAudioLossRate = parcel.readFloat();
        mAudioDelay = parcel.readInt();
    }
}
