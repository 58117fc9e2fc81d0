/*
 * Shows a lucky-gift panel with a heat progress bar. At construction it reads the cached gift list
 * from preferences, picks the first gift of type 5 and loads its icon. The consecutive-send button
 * passes that gift to onSendLuckyGiftListener. setHotDegree updates the percentage text and bar,
 * and burstProgress keeps the last value.
 */
package com.valvivio.video.mvp.view.live_pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ccvideo.R
import com.google.gson.reflect.TypeToken
import com.valvivio.video.bean.GiftAllBean.GiftsBean
import com.valvivio.video.mvp.util.image.ImageLoader
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.JsonUtils
import kotlinx.android.synthetic.main.view_lucky_gift.view.*

class LuckyGiftView(context: Context) : FrameLayout(context), LivePagerCallback {

    // The last value pushed to the bar; a burst sets it to 100.
    var burstProgress = 0
    var currentGift: GiftsBean? = null
    var onSendLuckyGiftListener: OnSendLuckyGiftListener? = null

    interface OnSendLuckyGiftListener {
        fun onSendGift(giftsBean: GiftsBean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lucky_gift, this)

        val jsonGifList = PreferenceStore.getInstance().getString("gift_list")
        // If the stored JSON yields null or holds no type-5 gift, currentGift stays null and the
        // send button does nothing.
        val listGifList: MutableList<GiftsBean>? = JsonUtils.fromJson(jsonGifList, object : TypeToken<List<GiftsBean?>?>() {}.type)
        listGifList?.let {
            val luckyGift = it.find { bean -> bean.type == 5 }
            luckyGift?.let { bean ->
                currentGift = bean
                ImageLoader.load(iv_icon_lucky_gift_to_send, bean.pic)
            }
        }
        iv_consecutive_send.setOnClickListener {
            currentGift?.let { giftsBean ->
                onSendLuckyGiftListener?.onSendGift(giftsBean)
            }
        }
    }

    fun setConsecutiveSendVisible(bursting: Boolean) {
        if (bursting) {
            iv_consecutive_send.visibility = View.GONE

        } else {
            iv_consecutive_send.visibility = View.VISIBLE
        }
    }

    fun setHotDegree(bursting: Boolean, degree: Int) {
        // Bursting, or a degree of exactly 100, shows the bursting label and a full bar.
        if (bursting || degree == 100) {
            tv_figure_hot_degree.setText(R.string.in_award_bursting)
            burstProgress = 100
            iv_hot_degree_progress.setProgress(100L)

        } else if (degree >= 0 || degree < 100) {
            // A drop resets the wave before drawing, for example going from 100 after a burst to
            // 10, while a rise only moves the bar.
            if (burstProgress > degree) {
                iv_hot_degree_progress.resetWave()
            }
            tv_figure_hot_degree.text = "$degree%"
            burstProgress = degree
            iv_hot_degree_progress.setProgress(degree.toLong())
        }
    }

    override fun setSmallImageClick(onClick: OnClickListener) {
        small_image.setOnClickListener(onClick)
    }

    override fun setBigImageClick(onClick: OnClickListener) {
        change_image.setOnClickListener(onClick)
    }

    override fun getType(): String {
        return ""
    }

    override fun showExpanded() {
        lucky_gift_content.visibility = View.VISIBLE
        small_image.visibility = View.GONE
        change_image.visibility = View.VISIBLE
    }


    override fun showCollapsed() {
        lucky_gift_content.visibility = View.GONE
        small_image.visibility = View.VISIBLE
        change_image.visibility = View.GONE
    }
}
