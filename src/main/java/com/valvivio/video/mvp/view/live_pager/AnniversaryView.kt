/*
 * Shows an expandable panel for one named activity: loadAnniversary stores the name and sends a
 * GET request, and its success callback hands the parsed body to renderEntity. renderEntity either
 * fills the ranking texts, entrance image and background, or tells the removal listener to drop
 * the panel. The refresh image repeats the request with the stored name, so it does nothing until
 * loadAnniversary has run once with a non-null name. showExpanded and showCollapsed swap the
 * content area and toggle image against the small entrance image.
 */
package com.valvivio.video.mvp.view.live_pager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ccvideo.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.JsonCallback
import com.lzy.okgo.model.Response
import com.valvivio.video.bean.AnniversaryEntity
import com.valvivio.video.mvp.util.image.ImageLoader
import com.valvivio.video.net.ApiUrls
import kotlinx.android.synthetic.main.view_annual_activity.view.*

class AnniversaryView(context: Context) : FrameLayout(context), LivePagerCallback {

    var removeActivityListener: OnActivityRemovedListener? = null
    // Wraps a lambda in the listener interface so callers can pass a block, and each call replaces
    // any earlier listener.
    fun setRemoveActivityListener(l: () -> Unit) { removeActivityListener = object : OnActivityRemovedListener { override fun onActivityRemoved() = l() } }

    // The last name given to loadAnniversary, which the refresh click reads to repeat the same
    // request.
    var name: String? = null

    interface OnActivityRemovedListener {
        fun onActivityRemoved()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_annual_activity, this)
        refresh_image.setOnClickListener {
            // 重新拉取数据
            name?.let {
                loadAnniversary(it)
            }
        }
    }

    /**
     * 将数据和界面进行绑定
     */
    @SuppressLint("SetTextI18n")
    private fun renderEntity(entity: AnniversaryEntity?) {
        // A null entity and an entity whose isShow is false take the same path: the owner is told
        // to remove this activity and nothing is drawn.
        entity?.apply {
            if (isShow) {
                ImageLoader.load(small_image, entrance_pic)
                detail?.apply {
                    current_desc_text.text = desc
                    title_name.text = entity.name
                    current_rank_text.text = "$current_rank"
                    // Values are joined with the unit and no separator, so current_poll 120 with
                    // unit "votes" shows "120votes".
                    current_text.text = "$current_poll$unit"
                    from_first_text.text = "$poll_to_first$unit"
                    from_previous_text.text = "$poll_to_before$unit"
                    to_next_text.text = "$poll_to_after$unit"

                    // A rank of 0 counts as having no ranking data. It hides the rank block and
                    // shows the no-data text, the same as a null detail.
                    if (current_rank == 0) {
                        rank_layout.visibility = View.GONE
                        not_data_text.visibility = View.VISIBLE
                    } else {
                        rank_layout.visibility = View.VISIBLE
                        not_data_text.visibility = View.GONE
                    }
                } ?: let {
                    rank_layout.visibility = View.GONE
                    not_data_text.visibility = View.VISIBLE
                }
                // The spread picture is loaded as a bitmap and becomes the content background only
                // when it arrives, so the background stays unchanged until then.
                Glide.with(this@AnniversaryView).asBitmap().load(spread_pic).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                        // 设置图片背景
                        activity_content.background = BitmapDrawable(resources, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            } else {
                removeActivityListener?.onActivityRemoved()
            }
        } ?: removeActivityListener?.onActivityRemoved()
    }

    fun loadAnniversary(name: String?) {
        // A null name returns at once and leaves the stored name as it was, so a later refresh
        // still uses the previous one.
        if (name == null) {
            return
        }
        this.name = name

        OkGo.get<AnniversaryEntity>(ApiUrls.ANNIVERSARY_URL)
                .params("name", name)
                .tag(this)
                .execute(object : JsonCallback<AnniversaryEntity>() {
                    // Only success is handled here. A null response passes null to renderEntity,
                    // which triggers removal.
                    override fun onSuccess(response: Response<AnniversaryEntity>?) {
                        val entity = response?.body()
                        renderEntity(entity)
                    }
                })
    }

    // Shows the content and the toggle image and hides the small entrance image; showCollapsed
    // does the exact inverse.
    override fun showExpanded() {
        activity_content.visibility = View.VISIBLE
        small_image.visibility = View.GONE
        change_image.visibility = View.VISIBLE
    }

    override fun showCollapsed() {
        activity_content.visibility = View.GONE
        small_image.visibility = View.VISIBLE
        change_image.visibility = View.GONE
    }

    override fun getType(): String {
        return ""
    }

    override fun setSmallImageClick(onClick: View.OnClickListener) {
        small_image.setOnClickListener(onClick)
    }

    override fun setBigImageClick(onClick: View.OnClickListener) {
        change_image.setOnClickListener(onClick)
    }
}
