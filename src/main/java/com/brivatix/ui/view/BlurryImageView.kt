package com.brivatix.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.a.a_2

class BlurryImageView(context: Context, attrs: AttributeSet?): AppCompatImageView(context, attrs) {

    fun setBlurryImage(url: String?) {
        // When loading fails, a tap on this view reloads the same url, so a failed image can be
        // retried.
        Glide.with(this).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade()).override(500, 500).into(object: CustomTarget<Bitmap>() {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                setOnClickListener {
                    setBlurryImage(url)
                }
            }

            override fun onLoadCleared(errorDrawable: Drawable?) {
                setOnClickListener {
                    setBlurryImage(url)
                }
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
