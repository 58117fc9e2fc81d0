/*
 * Carries a live session's vid, perm and watchingCount, all kept as strings from JSON. It lets
 * them travel inside a Parcel, as FollowUserEntity does when it writes its live field. The parcel
 * constructor reads the three strings in exactly the order that writeToParcel writes them.
 * Swapping either side would silently shift values between fields.
 */
package com.brivatix.network.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LiveEntity(): Parcelable {

    @SerializedName("vid")
    var vid: String? = null

    @SerializedName("perm")
    var perm: String? = null

    @SerializedName("watchingCount")
    var watchingCount: String? = null

    constructor(parcel: Parcel) : this() {
        vid = parcel.readString()
        perm = parcel.readString()
        watchingCount = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vid)
        parcel.writeString(perm)
        parcel.writeString(watchingCount)
    }

    override fun toString(): String {
        return "LiveEntity(vid=$vid, perm=$perm, watchingCount=$watchingCount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveEntity> {
        override fun createFromParcel(parcel: Parcel): LiveEntity {
            return LiveEntity(parcel)
        }

        override fun newArray(size: Int): Array<LiveEntity?> {
            return arrayOfNulls(size)
        }
    }

}
