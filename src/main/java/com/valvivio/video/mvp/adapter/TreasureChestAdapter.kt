/*
 * Shows treasure chest contents as rows, each with an icon loaded by Glide and a label that joins
 * the name and number with an asterisk, such as name*3.
 */
package com.valvivio.video.mvp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ccvideo.R
import com.valvivio.video.mvp.bean.TreasureChestBean
import kotlinx.android.synthetic.main.treasure_chest_item.view.*

class TreasureChestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<TreasureChestBean?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.treasure_chest_item, parent, false));
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.get(position)?.let {
            holder.itemView.apply {
                // Glide is bound to the image view, so the load follows that view's lifecycle and
                // replaces any earlier request into the same view.
                Glide.with(image).load(it.icon).into(image)
                name.text = it.name + "*" + it.number
            }
        }
    }
}
