/*
 * Shows one weekly gift rank panel for a given name, switching between an expanded content area
 * and a small image. loadWeekRank stores the name and requests the rank data. A successful
 * response goes to bindRankData. That method either fills the panel or tells the removal listener
 * that the panel has nothing to show. The refresh image repeats the request with the stored name.
 * The expanded and collapsed toggles and their click handlers come from LivePagerCallback, so the
 * caller decides when to switch.
 */
package com.valvivio.video.mvp.view.live_pager

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ccvideo.R
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.video.GiftWeeklyEntity
import com.valvivio.video.mvp.util.image.ImageLoader
import com.valvivio.video.net.ApiHelper

class WeekRankView(context: Context) : FrameLayout(context), LivePagerCallback {

    var name: String? = null
    var removeWeekListener: RemoveWeekListener? = null
    /**
     * Wraps the lambda as a RemoveWeekListener and replaces any listener set before.
     */
    fun setRemoveWeekListener(l: () -> Unit) { removeWeekListener = object : RemoveWeekListener { override fun onWeekRemoved() = l() } }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rank_week, this)

        // The refresh click does nothing until loadWeekRank has stored a non-null name; after that
        // it reloads with the most recent name.
        findViewById<AppCompatImageView>(R.id.refresh_image).setOnClickListener {
            if (name != null) {
                loadWeekRank(name?:"")
            }
        }
    }

    override fun getType(): String {
        return ""
    }

    /**
     * Expanded shows week_content and change_image and hides small_image; showCollapsed sets the
     * exact inverse, so exactly one of the two states is visible.
     */
    override fun showExpanded() {
        findViewById<ConstraintLayout>(R.id.week_content).visibility = VISIBLE
        findViewById<AppCompatImageView>(R.id.small_image).visibility = GONE
        findViewById<ImageView>(R.id.change_image).visibility = VISIBLE
    }

    override fun showCollapsed() {
        findViewById<ConstraintLayout>(R.id.week_content).visibility = GONE
        findViewById<AppCompatImageView>(R.id.small_image).visibility = VISIBLE
        findViewById<ImageView>(R.id.change_image).visibility = GONE
    }

    override fun setSmallImageClick(onClick: OnClickListener) {
        findViewById<AppCompatImageView>(R.id.small_image).setOnClickListener(onClick)
    }

    override fun setBigImageClick(onClick: OnClickListener) {
        findViewById<ImageView>(R.id.change_image).setOnClickListener(onClick)
    }

    /**
     * A null name returns early without storing, so a later refresh still uses the previous name.
     * A non-null name is stored before the request, so refresh works even if this request never
     * succeeds.
     */
    fun loadWeekRank(name: String?) {
        if (name == null) {
            return
        }

        this.name = name
        // Only onSuccess is overridden, so this code changes no views when the request does not
        // succeed.
        ApiHelper.getGiftWeekly(this, name, object : com.lzy.okgo.callback.LotusCallback<GiftWeeklyEntity>(){
            override fun onSuccess(response: com.lzy.okgo.model.Response<GiftWeeklyEntity>?) {
                // A null response or body gives a null entity, which bindRankData treats as a
                // signal to remove the panel.
                val entity = response?.body()
                bindRankData(entity, name)
            }
        })
    }

    fun bindRankData(entity: GiftWeeklyEntity?, name: String) {

        // With no entity, or isDisplay false, only the listener is called and no views are
        // touched; if no listener is set, nothing visible happens.
        if (entity == null || !entity.isDisplay) {
            removeWeekListener?.onWeekRemoved()
            return
        }

        // Zero means unranked: the numbers are hidden and a message is chosen by comparing the
        // name with the current user's name, for example the own-profile string when they match.
        if (entity.rankScore == 0) {
            setNumberVisibility(View.GONE)
            findViewById<TextView>(R.id.no_rank_text).visibility = VISIBLE

            val currentUser = YZBApplication.getCurrentUser()
            if (TextUtils.equals(name, currentUser.name)) {
                findViewById<TextView>(R.id.no_rank_text).setText(R.string.not_in_tank_list)
            } else {
                findViewById<TextView>(R.id.no_rank_text).setText(R.string.recorder_not_in_rank)
            }

        } else {
            findViewById<TextView>(R.id.no_rank_text).visibility = View.GONE
            setNumberVisibility(View.VISIBLE)
        }

        // The icon and every number text are written in both branches. For rankScore 0,
        // gift_number_text stays visible, because setNumberVisibility does not cover it, and it
        // shows the count formatted with 0.
        ImageLoader.load(findViewById<AppCompatImageView>(R.id.gift_image) as ImageView, entity.giftIcon)
        findViewById<TextView>(R.id.gift_number_text).text = context.getString(R.string.number_count, entity.rankScore)
        findViewById<TextView>(R.id.current_number_text).text = entity.currentRank.toString()
        findViewById<TextView>(R.id.from_first_text).text = context.getString(R.string.number_count, entity.compareFirst)
        findViewById<TextView>(R.id.from_previous_text).text = context.getString(R.string.number_count, entity.comparePrev)
        findViewById<TextView>(R.id.to_next_text).text = context.getString(R.string.number_count, entity.compareNext)
    }

    /**
     * Toggles the four value texts together with their four labels, so a value is never shown
     * without its label.
     */
    fun setNumberVisibility(visibility: Int) {
        findViewById<TextView>(R.id.current_number_text).visibility = visibility
        findViewById<TextView>(R.id.from_first_text).visibility = visibility
        findViewById<TextView>(R.id.from_previous_text).visibility = visibility
        findViewById<TextView>(R.id.to_next_text).visibility = visibility
        findViewById<TextView>(R.id.current_number).visibility = visibility
        findViewById<TextView>(R.id.from_first).visibility = visibility
        findViewById<TextView>(R.id.from_previous).visibility = visibility
        findViewById<TextView>(R.id.to_next).visibility = visibility
    }

    interface RemoveWeekListener {
        fun onWeekRemoved()
    }
}
