/*
 * Adapts Glide to the chat SDK's MQImageLoader contract, so the SDK's image display and image
 * download requests are served by Glide. Both methods first pass the path through the inherited
 * getPath, and use that result for loading and in every callback. displayImage loads straight into
 * an ImageView with a placeholder, an error image and a target size, while downloadImage loads a
 * Bitmap off-screen and hands it to the listener.
 */
package com.valvivio.video.activity_new.activity.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

public class GlideImageLoader extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, final String path, @DrawableRes int defaultImg, @DrawableRes int errorImg, int imgWidth, int imgHeight, final MQImageLoader.MQDisplayImageListener callback) {
        final String finalPath = getPath(path);
        // A null activity returns without loading and without calling the callback, so the caller
        // gets neither success nor failure.
        if (activity == null) {
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(finalPath)
                .placeholder(defaultImg)//加载成功之前占位图
                .error(errorImg)//加载错误之后的错误图
                .override(imgWidth, imgHeight)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show errorImg; display failures are
                        // not reported to the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess(imageView, finalPath);
                        }
                        // False leaves Glide to put the bitmap into imageView; the callback only
                        // learns which path succeeded.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String path, final MQImageLoader.MQDownloadImageListener callback) {
        final String finalPath = getPath(path);
        if (context == null) {
            return;
        }
        // Uses the application context so the load is not tied to the lifecycle of whatever screen
        // passed the context in.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(finalPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(finalPath, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Each failure reaches callback.onFailed with the resolved path, after the
                        // base target has handled the error drawable.
                        if (callback != null) {
                            callback.onFailed(finalPath);
                        }
                    }
                });
    }
}
