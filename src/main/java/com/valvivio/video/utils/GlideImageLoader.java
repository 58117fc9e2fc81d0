package com.valvivio.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Adapter that loads images for Matisse's ImageEngine through Glide. Every method does nothing when
 * context is null.
 */
public class GlideImageLoader implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int radius,
                  Drawable placeholder,
                  ImageView imageView, Uri uri) {
        if (context != null) {
            Glide.with(context).load(uri)
                    .placeholder(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(radius, radius)
                    .into(imageView);
        }
    }

    /**
     * Runs the same request chain as loadThumbnail. The two differ only in which interface method
     * they satisfy.
     */
    @Override
    public void loadGifThumbnail(Context context, int radius, Drawable placeholder,
                  ImageView imageView, Uri uri) {
        if (context != null) {
            Glide.with(context).load(uri)
                    .placeholder(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(radius, radius)
                    .into(imageView);
        }
    }

    /**
     * Sets the drawable by hand in the target callback instead of loading straight into the view.
     * resize and maxSize go to override in that order.
     */
    @Override
    public void loadImage(Context context, int resize,
                  int maxSize, final ImageView imageView, Uri uri) {
        if (context != null) {
            Glide.with(context).load(uri)
                    .centerCrop()
                    .override(resize, maxSize)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Keeps the current image if the callback delivers null despite the
                            // NonNull annotation.
                            if (resource != null) {
                                imageView.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }

    /**
     * Like the other loaders but with no placeholder. width and height pass to override unchanged.
     */
    @Override
    public void loadGifImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        if (context != null) {
            Glide.with(context).load(uri)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(width, height)
                    .into(imageView);
        }
    }
}
