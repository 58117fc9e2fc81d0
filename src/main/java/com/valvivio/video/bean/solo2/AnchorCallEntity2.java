/*
 * Parcelable bean holding channelId, heartBtInt, mlId, token and uid. Its only constructor is
 * protected and reads a Parcel, so there is no no-arg constructor. CREATOR exposes that
 * constructor to Android, and writeToParcel emits the fields in the order the constructor consumes
 * them.
 */
package com.valvivio.video.bean.solo2;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorCallEntity2 implements Parcelable {

    private String channelId;
    private int heartBtInt;
    private int mlId;
    private String token;
    private int uid;

    /**
     * Read order is string, int, int, string, int and must equal the write order in writeToParcel,
     * or values land in the wrong fields.
     */
    protected AnchorCallEntity2(Parcel in) {
        channelId = in.readString();
        heartBtInt = in.readInt();
        mlId = in.readInt();
        token = in.readString();
        uid = in.readInt();
    }

    public static final Creator<AnchorCallEntity2> CREATOR = new Creator<AnchorCallEntity2>() {
        @Override
        public AnchorCallEntity2 createFromParcel(Parcel in) {
            return new AnchorCallEntity2(in);
        }

        @Override
        public AnchorCallEntity2[] newArray(int size) {
            return new AnchorCallEntity2[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getHeartBtInt() {
        return heartBtInt;
    }

    public void setHeartBtInt(int heartBtInt) {
        this.heartBtInt = heartBtInt;
    }

    public int getMlId() {
        return mlId;
    }

    public void setMlId(int mlId) {
        this.mlId = mlId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means appending a write here and a read at the same position in the
        // constructor.
        dest.writeString(channelId);
        dest.writeInt(heartBtInt);
        dest.writeInt(mlId);
        dest.writeString(token);
        dest.writeInt(uid);
    }
}
