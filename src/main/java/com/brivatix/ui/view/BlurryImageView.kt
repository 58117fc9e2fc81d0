package com.brivatix.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.b_2
import com.bumptech.glide.load.resource.bitmap.g
import com.bumptech.glide.request.a.c
import com.bumptech.glide.request.b.f
import jp.wasabeef.a.a_2

class BlurryImageView(context: Context, attrs: AttributeSet?): AppCompatImageView(context, attrs) {

    fun setBlurryImage(url: String?) {
        // When loading fails, a tap on this view reloads the same url, so a failed image can be
        // retried.
        b_2.a(this).h().a(url).a(g.c()).d(500, 500).a(object: c<Bitmap>() {

            override fun a(errorDrawable: Drawable?) {
                setOnClickListener {
                    setBlurryImage(url)
                }
            }

            override fun a(resource: Bitmap, transition: f<in Bitmap>?) {
                // The loaded bitmap is passed on with the values 10 and 5, and the drawable handed
                // back replaces this view's image.
                a_2.a(context).a(10).a(object : a_2.c.a {
                    override fun a(blurredDrawable: BitmapDrawable?) {
                        this@BlurryImageView.setImageDrawable(blurredDrawable)
                    }
                }).b(5).a(resource).a(this@BlurryImageView)
            }
        })
    }
}
