/*
 * Holds one drawn graffiti point with its coordinates, gift picture, gift id, cost and stroke id,
 * and lets it travel through a Parcel; the Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.valvivio.video.mvp.view.graffiti

import android.os.Parcel
import android.os.Parcelable

data class GraffitiPosition(val x: Int, val y: Int, var pic: String, var giftId: Int, var cost: Int,
                            var drawId: Int) : Parcelable {
    /**
     * The read order here must match writeToParcel, and a null pic read back becomes an empty
     * string.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString() ?: "",
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(x)
        writeInt(y)
        writeString(pic)
        writeInt(giftId)
        writeInt(cost)
        writeInt(drawId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraffitiPosition> = object : Parcelable.Creator<GraffitiPosition> {
            override fun createFromParcel(source: Parcel): GraffitiPosition = GraffitiPosition(source)
            override fun newArray(size: Int): Array<GraffitiPosition?> = arrayOfNulls(size)
        }
    }
}
