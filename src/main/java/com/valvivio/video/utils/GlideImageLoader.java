package com.valvivio.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.b.f;
import com.zhihu.matisse.a.a_2;

/**
 * Adapter that loads images for the a_2 interface through Glide. Every method does nothing when
 * context is null.
 */
public class GlideImageLoader implements a_2 {

    @Override
    public void a(Context context, int radius,
                  Drawable placeholder,
                  ImageView imageView, Uri uri) {
        if (context != null) {
            b_2.b(context).a(uri)
                    .b(placeholder)
                    .h()
                    .a(h.e)
                    .d(radius, radius)
                    .a(imageView);
        }
    }

    /**
     * Runs the same request chain as the first a overload. The two differ only in which interface
     * method they satisfy.
     */
    @Override
    public void b(Context context, int radius, Drawable placeholder,
                  ImageView imageView, Uri uri) {
        if (context != null) {
            b_2.b(context).a(uri)
                    .b(placeholder)
                    .h()
                    .a(h.e)
                    .d(radius, radius)
                    .a(imageView);
        }
    }

    /**
     * Sets the drawable by hand in the target callback instead of loading straight into the view.
     * resize and maxSize go to d in that order.
     */
    @Override
    public void a(Context context, int resize,
                  int maxSize, final ImageView imageView, Uri uri) {
        if (context != null) {
            b_2.b(context).a(uri)
                    .h()
                    .d(resize, maxSize)
                    .a(new com.bumptech.glide.request.a.h<Drawable>() {
                        @Override
                        public void a(@NonNull Drawable resource, @Nullable f<? super Drawable> transition) {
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
     * Like the other loaders but with no placeholder. width and height pass to d unchanged.
     */
    @Override
    public void b(Context context, int width, int height, ImageView imageView, Uri uri) {
        if (context != null) {
            b_2.b(context).a(uri)
                    .h()
                    .a(h.e)
                    .d(width, height)
                    .a(imageView);
        }
    }
}
