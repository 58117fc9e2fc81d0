/*
 * Shows a static text page whose background and text are set through setImage and setText. It has
 * no expanded or collapsed state, returns an empty type and ignores the click listeners it is
 * given.
 */
package com.valvivio.video.mvp.view.live_pager

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ccvideo.R
import kotlinx.android.synthetic.main.view_text_page.view.*

class TextPageView(context: Context) : FrameLayout(context), LivePagerCallback {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_text_page, this)
    }

    fun setImage(@DrawableRes resId: Int) {
        // The drawable becomes the background of the text view itself, behind the text.
        page_text.setBackgroundResource(resId)
    }

    fun setText(text: String) {
        page_text.text = text
    }

    override fun showExpanded() {

    }

    override fun showCollapsed() {

    }

    override fun getType(): String {
        return ""
    }

    override fun setSmallImageClick(onClick: OnClickListener) {
    }

    override fun setBigImageClick(onClick: OnClickListener) {

    }
}
