/*
 * Binds video posts into rows showing the author avatar, cover, text, like and reply counts, and a
 * follow button. The follow button is hidden when the author is already followed or has the same
 * name as the stored name2 value. All row buttons share one click listener that is set from
 * outside. Binding writes the row position into tags so that listener can tell which row was
 * tapped.
 */
package com.valvivio.video.mvp.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ccvideo.R
import com.valvivio.video.bean.FindEntity
import com.valvivio.video.mvp.util.image.ImageLoader
import com.valvivio.video.prefs.PreferenceStore
import kotlinx.android.synthetic.main.trends_video_item.view.*

class TrendsVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var entities: List<FindEntity>? = null

    var itemClickListener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.trends_video_item, parent, false))
    }

    override fun getItemCount(): Int {
        return entities?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemCount returns 0 for null entities, so the !! is reached only when a list is set.
        val entity = entities!![position]
        holder.itemView.apply {
            ImageLoader.load(avatar, entity.userInfo.logoUrl, R.drawable.somebody)
            praise.text = entity.likes.toString()
            praise.isSelected = entity.isLiked
            title.text = entity.content
            comment.text = entity.replies.toString()
            add_attention.visibility = if (entity.userInfo.isFollowed || TextUtils.equals(entity.userInfo.name, PreferenceStore.getInstance().name2)) View.GONE else View.VISIBLE
            ImageLoader.load(cover_image, entity.videoThumbnailPath)
            // With no listener set, rows still bind their data but get no click handlers.
            itemClickListener?.apply {
                // The shared listener reads the item position from the tags
                root.tag = position
                holder.itemView.tag = position
                avatar.setOnClickListener(this)
                praise.setOnClickListener(this)
                comment.setOnClickListener(this)
                gift.setOnClickListener(this)
                share.setOnClickListener(this)
                add_attention.setOnClickListener(this)
            }
        }
    }
}
