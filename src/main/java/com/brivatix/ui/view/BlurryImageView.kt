/*
 * An image view that loads a URL as a bitmap through Glide, blurs it with Blurry and shows the
 * blurred result. If the load fails or is cleared, a click listener is set that calls
 * setBlurryImage again with the same URL, so a tap retries the load.
 */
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
import jp.wasabeef.blurry.Blurry

class BlurryImageView(context: Context, attrs: AttributeSet?): AppCompatImageView(context, attrs) {

    fun setBlurryImage(url: String?) {
        // Glide loads the image at 500×500 pixels. Because the target is a CustomTarget, Glide
        // does not set the image on the view itself; the bitmap comes to onResourceReady, and the
        // blurred result is shown from there.
        Glide.with(this).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade()).override(500, 500).into(object: CustomTarget<Bitmap>() {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Each tap starts a new Glide request for the same url, even when that url is
                // null.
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
                // The loaded bitmap is blurred with radius 10 and sampling 5, and the drawable handed
                // back replaces this view's image.
                Blurry.with(context).radius(10).async(object : Blurry.ImageComposer.ImageComposerListener {
                    override fun onImageReady(blurredDrawable: BitmapDrawable?) {
                        this@BlurryImageView.setImageDrawable(blurredDrawable)
                    }
                }).sampling(5).from(resource).into(this@BlurryImageView)
            }
        })
    }
}
