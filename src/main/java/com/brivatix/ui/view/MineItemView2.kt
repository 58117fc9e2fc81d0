/*
 * A ConstraintLayout row that reads a left icon, a right icon and a title from its XML attributes
 * and shows them in the inflated view_mine_item2 layout.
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

class MineItemView2(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {

    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null
    private var title: String? = null

    /**
     * Any of the three attributes left out of the XML stays null; recycle is called only after all
     * three values are copied out.
     */
    private fun readAttributes(context: Context?, set: AttributeSet?) {
        context?.obtainStyledAttributes(set, R.styleable.MineItemView2)?.apply {
            leftIcon = getDrawable(R.styleable.MineItemView2_mine_item_view2_left_icon)
            rightIcon = getDrawable(R.styleable.MineItemView2_mine_item_view2_right_icon)
            title = getString(R.styleable.MineItemView2_mine_item_view2_title)
            recycle()
        }
    }

    init {
        // Order matters: read attributes, inflate with this view as parent, then fill. A view id
        // missing from the layout is skipped by the ?. calls, and null values leave the images
        // empty and the title blank.
        this.readAttributes(context, set)
        LayoutInflater.from(context).inflate(R.layout.view_mine_item2, this, true)
        findViewById<AppCompatImageView>(R.id.iv_left_icon)?.apply {
            setImageDrawable(leftIcon)
        }
        findViewById<AppCompatImageView>(R.id.iv_right_icon)?.apply {
            setImageDrawable(rightIcon)
        }
        findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
            text = title
        }
    }
}
