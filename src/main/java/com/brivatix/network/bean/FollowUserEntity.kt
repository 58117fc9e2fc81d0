/*
 * Describes a followed user that Gson parses from JSON and that Android passes between components
 * as a Parcelable. The parcel constructor must read fields in the same order that writeToParcel
 * writes them. The nested LiveEntity travels as its own Parcelable, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.brivatix.network.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FollowUserEntity(): Parcelable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("logoUrl")
    var avatar: String? = null

    @SerializedName("live")
    var live: LiveEntity? = null

    /**
     * True whenever a live object is present, even if all of its fields are null.
     */
    val isLiving get() = live != null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        nickname = parcel.readString()
        avatar = parcel.readString()
        // Returns null when writeToParcel wrote a null live, so isLiving stays false after a round
        // trip.
        live = parcel.readParcelable(LiveEntity.CREATOR.javaClass.classLoader)
    }

    override fun toString(): String {
        return "FollowUserEntity(name=$name, nickname=$nickname, avatar=$avatar, live=$live)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeParcelable(live, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowUserEntity> {
        override fun createFromParcel(parcel: Parcel): FollowUserEntity {
            return FollowUserEntity(parcel)
        }

        override fun newArray(size: Int): Array<FollowUserEntity?> {
            return arrayOfNulls(size)
        }
    }

}
