/*
 * Loads images into ImageView targets through Glide, either from a URL or from a resource id.
 */
package com.brivatix.ui.view

import android.widget.ImageView

import com.bumptech.glide.Glide

object ImageLoader {

    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).centerCrop().into(imageView)
    }

    fun loadImageIfNotEmpty(imageView: ImageView, url: String?) {
        // A null or empty URL leaves the view's current image untouched.
        if (url.isNullOrEmpty()) return
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadResource(imageView: ImageView, resId: Int) {
        Glide.with(imageView).asGif().load(resId).into(imageView)
    }

}
