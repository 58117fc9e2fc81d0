/*
 * Carries four int values between Android components as a Parcelable. writeToParcel flattens them,
 * and CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.valvivio.video.bean.video2;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAuth implements Parcelable {
    public int bindPhone;
    public int certification;
    public int imageVideo;
    public int qualification;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, because a
        // Parcel stores values by position, not by name. Reordering either side swaps the values.
        dest.writeInt(this.bindPhone);
        dest.writeInt(this.certification);
        dest.writeInt(this.imageVideo);
        dest.writeInt(this.qualification);
    }

    public LiveAuth() {
    }

    protected LiveAuth(Parcel in) {
        this.bindPhone = in.readInt();
        this.certification = in.readInt();
        this.imageVideo = in.readInt();
        this.qualification = in.readInt();
    }

    /**
     * Android looks up this static field to unparcel the class, and newArray supplies typed arrays
     * for collections of instances.
     */
    public static final Creator<LiveAuth> CREATOR = new Creator<LiveAuth>() {
        @Override
        public LiveAuth createFromParcel(Parcel source) {
            return new LiveAuth(source);
        }

        @Override
        public LiveAuth[] newArray(int size) {
            return new LiveAuth[size];
        }
    };
}
