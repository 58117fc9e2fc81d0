/*
 * Mutable Parcelable bean holding solo_id, channel_id, token and the int heartbt_int;
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, move the four
 * values in the same fixed order.
 */
package com.valvivio.video.bean.solo;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorCallEntity implements Parcelable {

    private String solo_id;
    private String channel_id;
    private String token;
    /**
     * Defaults to 0 when never set, and that 0 is what gets parcelled.
     */
    private int heartbt_int;

    public int getHeartbt_int() {
        return heartbt_int;
    }

    public void setHeartbt_int(int heartbt_int) {
        this.heartbt_int = heartbt_int;
    }

    public String getSolo_id() {
        return solo_id;
    }

    public void setSolo_id(String solo_id) {
        this.solo_id = solo_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is solo_id, channel_id, token, heartbt_int, and the constructor reads the same
        // sequence. The int is read with readInt to match writeInt, so changing either side alone
        // misaligns the values.
        dest.writeString(this.solo_id);
        dest.writeString(this.channel_id);
        dest.writeString(this.token);
        dest.writeInt(this.heartbt_int);
    }

    public AnchorCallEntity() {
    }

    protected AnchorCallEntity(Parcel in) {
        this.solo_id = in.readString();
        this.channel_id = in.readString();
        this.token = in.readString();
        this.heartbt_int = in.readInt();
    }

    /**
     * Android looks this field up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AnchorCallEntity> CREATOR = new Parcelable.Creator<AnchorCallEntity>() {
        @Override
        public AnchorCallEntity createFromParcel(Parcel source) {
            return new AnchorCallEntity(source);
        }

        @Override
        public AnchorCallEntity[] newArray(int size) {
            return new AnchorCallEntity[size];
        }
    };
}
