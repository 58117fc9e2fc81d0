/*
 * Wraps an inflated row view and caches no child views for binding.
 */
package com.valvivio.video.mvp.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
