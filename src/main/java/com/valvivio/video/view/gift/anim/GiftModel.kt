/*
 * Holds one gift event (gift, price in beans, sender, combo counts, send time, start flag) so that
 * it can be passed between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and ParcelCreator reads them back in exactly that order, so any change to one
 * sequence must be mirrored in the other.
 */
package com.valvivio.video.view.gift.anim

import android.os.Parcel
import android.os.Parcelable

data class GiftModel(
        val giftId: String,//礼物的id
        val giftName: String,//礼物的名字
        var giftCount: Int,//礼物的数量
        val giftUrl: String,//静态图
        val giftPrice: Int,//礼物的价格 豆
        val senderUserId: String,//送礼物用户的id
        val senderUserName: String,
        val senderUserPic: String,
        val hitCombo: Int,//连击数
        var sendGiftTime: Long,
        var isCurrentStart: Boolean,
        val jumpCombo: Int // 跳过的连击数
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<GiftModel> {

    override fun createFromParcel(parcel: Parcel): GiftModel {
      // The reads mirror writeToParcel position by position. The tenth read is a Long for
      // sendGiftTime, and isCurrentStart becomes true for any nonzero int.
      return GiftModel(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt())
    }

    override fun newArray(size: Int): Array<GiftModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(giftId)
    dest.writeString(giftName)
    dest.writeInt(giftCount)
    dest.writeString(this.giftUrl)
    dest.writeInt(this.giftPrice)
    dest.writeString(this.senderUserId)
    dest.writeString(senderUserName)
    dest.writeString(senderUserPic)
    dest.writeInt(hitCombo)
    dest.writeLong(sendGiftTime)
    // The Boolean travels as an int, 1 or 0, which createFromParcel decodes with != 0.
    dest.writeInt(if (isCurrentStart) 1 else 0)
    dest.writeInt(jumpCombo)
  }


}
