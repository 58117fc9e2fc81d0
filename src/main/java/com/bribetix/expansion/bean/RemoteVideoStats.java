/*
 * Holds one snapshot of receive-side video figures for a remote user, keyed by a long user id and
 * a device id string, and carries it through Android Parcels. The public constructor clamps every
 * int counter and the loss rate to a minimum of zero, but stores the id values as given, so mDevId
 * may be null. writeToParcel and the private Parcel constructor form a matched pair, and CREATOR
 * links them for the framework. After construction the fields are only read.
 */
package com.bribetix.expansion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*封装视频状态参数*/
public class RemoteVideoStats implements Parcelable {
    private long mUid;   //统计用户ID
    private String mDevId; //用户设备ID
    private int mDelay;    //视频延迟
    private int mReceivedBitrate; //接收视频码率
    private int mReceivedFrameRate;//接收视频帧率
    private int mReceiveFrameNum;  //接收视频帧数
    private int mLostFrameNum;     //视频丢帧数
    private float mVideoLossRate;   //视频丢包率
    private int mCartonCount;       //卡顿次数

    /**
     * Each numeric figure passes through Math.max(x, 0) or an equivalent check, so a delay of -5
     * is stored as 0 and 30 stays 30; mUid is not clamped and keeps negative values.
     */
    public RemoteVideoStats(long mUid, String mDevId, int mDelay, int mReceiveBitrate, int mReceiveFrameRate, int mReceiveFrameNum, int mLostFrameNum, float mVideoLossRate, int mCartonCount) {
        this.mUid = mUid;
        this.mDevId = mDevId;
        this.mDelay = Math.max(mDelay, 0);
        this.mReceivedBitrate = Math.max(mReceiveBitrate, 0);
        this.mReceivedFrameRate = Math.max(mReceiveFrameRate, 0);
        this.mReceiveFrameNum = Math.max(mReceiveFrameNum, 0);
        this.mLostFrameNum = Math.max(mLostFrameNum, 0);
        // NaN is not below 0, so a NaN loss rate passes through unchanged.
        this.mVideoLossRate = mVideoLossRate < 0 ? 0 : mVideoLossRate;
        this.mCartonCount = Math.max(mCartonCount, 0);
    }

    /**
     * Returns the long id exactly as given, since the constructor applies no clamping to it.
     */
    public long getUid() {
        return mUid;
    }

    public String getDevId() {
        return mDevId;
    }

    public int getDelay() {
        return mDelay;
    }

    public int getReceivedBitrate() {
        return mReceivedBitrate;
    }

    public int getReceivedFrameRate() {
        return mReceivedFrameRate;
    }

    public int getReceiveFrameNum() {
        return mReceiveFrameNum;
    }

    public int getLostFrameNum() {
        return mLostFrameNum;
    }

    public float getmVideoLossRate() {
        return mVideoLossRate;
    }

    public int getCartonCount() {
        return mCartonCount;
    }

    @Override
    public String toString() {
        return "RemoteVideoStats{" +
                "mUid=" + mUid +
                ", mDevId='" + mDevId + '\'' +
                ", mDelay=" + mDelay +
                ", mReceivedBitrate=" + mReceivedBitrate +
                ", mReceivedFrameRate=" + mReceivedFrameRate +
                ", mReceiveFrameNum=" + mReceiveFrameNum +
                ", mLostFrameNum=" + mLostFrameNum +
                ", mVideoLossRate=" + mVideoLossRate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must equal the read order in the Parcel constructor: long, String, five
        // ints, float, then int. Any new field goes at the same position on both sides, or every later
        // value shifts.
        dest.writeLong(mUid);
        // Parcel.writeString accepts null, and readString then returns null, so a null device id
        // survives the round trip.
        dest.writeString(mDevId);
        dest.writeInt(mDelay);
        dest.writeInt(mReceivedBitrate);
        dest.writeInt(mReceivedFrameRate);
        dest.writeInt(mReceiveFrameNum);
        dest.writeInt(mLostFrameNum);
        dest.writeFloat(mVideoLossRate);
        dest.writeInt(mCartonCount);
    }

    /**
     * The framework finds this field by the name CREATOR; createFromParcel delegates to the
     * private constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<RemoteVideoStats> CREATOR = new Parcelable.Creator<RemoteVideoStats>() {
        @Override
        public RemoteVideoStats createFromParcel(Parcel parcel) {
            return new RemoteVideoStats(parcel);
        }

        @Override
        public RemoteVideoStats[] newArray(int size) {
            return new RemoteVideoStats[size];
        }
    };

    /**
     * Values are taken as read, without the public constructor's clamping, so the object holds
     * exactly what the writer put into the Parcel.
     */
    private RemoteVideoStats(Parcel parcel) {
        mUid = parcel.readLong();
        mDevId = parcel.readString();
        mDelay = parcel.readInt();
        mReceivedBitrate = parcel.readInt();
        mReceivedFrameRate = parcel.readInt();
        mReceiveFrameNum = parcel.readInt();
        mLostFrameNum = parcel.readInt();
        mVideoLossRate = parcel.readFloat();
        mCartonCount = parcel.readInt();
    }
}
