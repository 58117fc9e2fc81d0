/*
 * A ConstraintLayout row that reads an icon and a title from its XML attributes and shows them in
 * the inflated view_mine_item layout.
 */
package com.brivatix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatix.ui.R

class MineItemView(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {

    private var iconDrawable: Drawable? = null
    private var title: String? = null

    /**
     * Both values stay null when an attribute is left out; the TypedArray is recycled once they
     * are copied.
     */
    private fun readAttributes(context: Context?, set: AttributeSet?) {
        context?.obtainStyledAttributes(set, R.styleable.MineItemView)?.apply {
            iconDrawable = getDrawable(R.styleable.MineItemView_mine_item_view_icon)
            title = getString(R.styleable.MineItemView_mine_item_view_title)
            recycle()
        }
    }

    init {
        // Attributes are read before inflating so the child views can be filled straight away; a
        // null icon leaves the image empty and a null title leaves the text blank.
        this.readAttributes(context, set)
        LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, true)
        findViewById<AppCompatImageView>(R.id.iv_pic)?.apply {
            setImageDrawable(iconDrawable)
        }
        findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
            text = title
        }
    }
}
