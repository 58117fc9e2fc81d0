package com.valvivio.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcel constructor must read fields in the same order writeToParcel writes them. mediaType
 * goes first, which differs from the declaration order.
 */
public class SDCardMedia implements Parcelable {
    /**
     * 文件的真实路径
     */
    public String mediaPath;
    /**
     * 文件的多媒体类型
     */
    public int mediaType;
    /**
     * 文件时长
     */
    public long mediaDuration;
    /**
     * 格式化的文件时长
     */
    public String videoDuration;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. A new field must be appended here and read at the same
        // position in the Parcel constructor.
        dest.writeInt(this.mediaType);
        dest.writeString(this.mediaPath);
        dest.writeLong(this.mediaDuration);
        dest.writeString(this.videoDuration);
    }

    public SDCardMedia() {
    }

    protected SDCardMedia(Parcel in) {
        this.mediaType = in.readInt();
        this.mediaPath = in.readString();
        this.mediaDuration = in.readLong();
        this.videoDuration = in.readString();
    }

    /**
     * Android finds this creator by the public static field name CREATOR when it unparcels the
     * object.
     */
    public static final Creator<SDCardMedia> CREATOR = new Creator<SDCardMedia>() {
        @Override
        public SDCardMedia createFromParcel(Parcel source) {
            return new SDCardMedia(source);
        }

        @Override
        public SDCardMedia[] newArray(int size) {
            return new SDCardMedia[size];
        }
    };
}
