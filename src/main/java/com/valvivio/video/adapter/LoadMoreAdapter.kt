/*
 * Renders a clickable footer row in a multitype list that shows the count from each LoadMoreBean
 * and reports taps to a listener with the row's adapter position. The owner must assign
 * onLoadMoreInterface before any row is clicked, because the lateinit field is read in the click
 * handler.
 */
package com.valvivio.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ccvideo.R
import com.valvivio.video.bean.LoadMoreBean
import me.drakeet.multitype.ItemViewBinder

/**
 * The type Expand folding comment adapter.
 * 展开操作类
 */
class LoadMoreAdapter : ItemViewBinder<LoadMoreBean, LoadMoreAdapter.ViewHolder>() {

    /**
     * The Load more listener.
     */
    lateinit var onLoadMoreInterface: OnLoadMoreListener

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater
                .inflate(R.layout.valvivio_video_comment_footer_item, parent, false))
    }

    public override fun onBindViewHolder(holder: ViewHolder, item: LoadMoreBean) {
        holder.itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so the reported
            // index follows later changes to the list.
            onLoadMoreInterface.onLoadMore(holder.adapterPosition)
        }
        val countText = holder.itemView.findViewById<TextView>(R.id.comment_text)
        countText.text = holder.itemView.context.getString(R.string.extend_reply, item.count)
    }

    /**
     * View holder.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * On load more listener.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(position: Int)
    }
}
