package com.valvivio.video.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;

/**
 * Loads images by URL or local path into image views.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** placeholderRes shows while loading and when the image can't be had. */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** A user's avatar, with the default head while loading or on failure. */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, R.drawable.somebody);
    }
}
