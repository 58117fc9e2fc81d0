/*
 * Shows one image page that opens a web page when tapped. setImage loads the picture, and a click
 * starts WebViewActivity with the title and url as extras. getType reports the url, or an empty
 * string while it is null. The expand, collapse and click-forwarding callbacks do nothing here.
 */
package com.valvivio.video.mvp.view.live_pager

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ccvideo.R
import com.valvivio.video.activity.WebViewActivity
import com.valvivio.video.mvp.util.image.ImageLoader
import kotlinx.android.synthetic.main.view_image_page.view.*

class LinkPageView(context: Context) : FrameLayout(context), LivePagerCallback {

    var url: String? = null
    var title: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_image_page, this)
        page_image.setOnClickListener {
            // Both extras are required, so a tap is ignored while either field is null.
            if (title != null && url != null) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("extra_title", title)
                intent.putExtra("extra_key_url", url)
                context.startActivity(intent)
            }
        }
    }

    override fun showExpanded() {

    }

    override fun showCollapsed() {

    }

    override fun getType(): String {
        return url ?: ""
    }

    fun setImage(url: String) {
        ImageLoader.load(page_image, url)
    }

    override fun setSmallImageClick(onClick: View.OnClickListener) {
    }

    override fun setBigImageClick(onClick: View.OnClickListener) {

    }
}
