/*
 * Wraps Glide so a caller passes only an ImageView and a source. Each call binds the request to
 * that view through Glide.with(view) and loads a resource id, URL string, Drawable, Bitmap or
 * File. It can apply a circle, center or rounded-corner center crop, and the result goes into the
 * same view. Calls share no state. Where a resource id comes with a URL, it serves as both the
 * placeholder and the error image.
 */
package com.valvivio.video.mvp.util.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

object ImageLoader {

    fun load(image: ImageView, @DrawableRes resId: Int) {
        Glide.with(image).load(resId).into(image)
    }

    fun load(image: ImageView, url: String) {
        Glide.with(image).load(url).into(image)
    }

    /**
     * The same drawable shows while the URL loads and again if the load fails.
     */
    fun load(image: ImageView, url: String, @DrawableRes resId: Int) {
        Glide.with(image).load(url).placeholder(resId).error(resId).into(image)
    }

    /**
     * The result is center-cropped to a square and then clipped to a circle.
     */
    fun loadWithOptions(image: ImageView, url: String) {
        Glide.with(image).load(url).apply(RequestOptions.circleCropTransform()).into(image)
    }

    fun loadWithOptions(image: ImageView, url: String, @DrawableRes resId: Int) {
        Glide.with(image).load(url).apply(RequestOptions.circleCropTransform()).placeholder(resId).error(resId).into(image)
    }

    /**
     * The image is center-cropped to fill the view's bounds; resId shows while loading and on
     * failure.
     */
    fun loadWithFallback(image: ImageView, url: String, @DrawableRes resId: Int) {
        Glide.with(image).load(url).apply(RequestOptions.centerCropTransform()).placeholder(resId).error(resId).into(image)
    }

    fun loadWithFallback(image: ImageView, url: String) {
        Glide.with(image).load(url).apply(RequestOptions.centerCropTransform()).into(image)
    }

    fun loadWithFallback(image: ImageView, resId: Int) {
        Glide.with(image).load(resId).apply(RequestOptions.centerCropTransform()).into(image)
    }

    /**
     * Even a Drawable already in memory goes through Glide so that the center-crop transform
     * applies.
     */
    fun load(image: ImageView, url: Drawable) {
        Glide.with(image).load(url).apply(RequestOptions.centerCropTransform()).into(image)
    }

    /**
     * The rounded variants pass radius to RoundedCornersCenterCrop as the only bitmap transform.
     * An exception thrown while the request starts is printed and dropped, so the caller carries
     * on and the view keeps what it showed. One example is Glide refusing a view whose Activity is
     * already destroyed.
     */
    fun loadRounded(image: ImageView, radius: Int, resId: Int) {
        try {
            Glide.with(image).load(resId).apply(RequestOptions.bitmapTransform(RoundedCornersCenterCrop(radius))).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadRounded(image: ImageView, radius: Int, url: Bitmap) {
        try {
            Glide.with(image).load(url).apply(RequestOptions.bitmapTransform(RoundedCornersCenterCrop(radius))).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadRounded(image: ImageView, radius: Int, url: String) {
        try {
            Glide.with(image).load(url).apply(RequestOptions.bitmapTransform(RoundedCornersCenterCrop(radius))).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadRounded(image: ImageView, radius: Int, url: File) {
        try {
            Glide.with(image).load(url).apply(RequestOptions.bitmapTransform(RoundedCornersCenterCrop(radius))).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadRounded(image: ImageView, radius: Int, url: String, @DrawableRes resId: Int) {
        try {
            Glide.with(image).load(url).apply(RequestOptions.bitmapTransform(RoundedCornersCenterCrop(radius))).placeholder(resId).error(resId).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same load as load(image, resId), but any exception at start-up is swallowed, as in the
     * rounded variants.
     */
    fun loadQuietly(image: ImageView, @DrawableRes resId: Int) {
        try {
            Glide.with(image).load(resId).into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
