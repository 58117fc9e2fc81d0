/*
 * Parcelable bean holding channelId, expireTime, heartBtInt and the long joinChannelExpire. It is
 * rebuilt from a Parcel by the protected constructor that CREATOR calls and flattened again by
 * writeToParcel in the same order.
 */
package com.valvivio.video.bean.solo2;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCallEntity2 implements Parcelable {

    private String channelId;
    private int expireTime;
    private int heartBtInt;
    /**
     * This is the only long field. It is parcelled with writeLong and readLong, which take eight
     * bytes, so pairing it with an int call on either side would misread it.
     */
    private long joinChannelExpire;

    protected UserCallEntity2(Parcel in) {
        channelId = in.readString();
        expireTime = in.readInt();
        heartBtInt = in.readInt();
        joinChannelExpire = in.readLong();
    }

    public static final Creator<UserCallEntity2> CREATOR = new Creator<UserCallEntity2>() {
        @Override
        public UserCallEntity2 createFromParcel(Parcel in) {
            return new UserCallEntity2(in);
        }

        @Override
        public UserCallEntity2[] newArray(int size) {
            return new UserCallEntity2[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getHeartBtInt() {
        return heartBtInt;
    }

    public void setHeartBtInt(int heartBtInt) {
        this.heartBtInt = heartBtInt;
    }

    public long getJoinChannelExpire() {
        return joinChannelExpire;
    }

    public void setJoinChannelExpire(long joinChannelExpire) {
        this.joinChannelExpire = joinChannelExpire;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is channelId, expireTime, heartBtInt, joinChannelExpire, matching the
        // constructor's reads one for one.
        dest.writeString(channelId);
        dest.writeInt(expireTime);
        dest.writeInt(heartBtInt);
        dest.writeLong(joinChannelExpire);
    }
}
