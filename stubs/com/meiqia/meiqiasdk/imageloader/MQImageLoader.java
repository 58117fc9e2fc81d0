// Stand-in for Meiqia's image loader base (com.meiqia.meiqiasdk.imageloader.MQImageLoader).
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class MQImageLoader {
    /** Told when an image was shown. */
    public interface MQDisplayImageListener {
        void onSuccess(ImageView imageView, String path);
    }

    /** Told when an image was loaded, or failed to load. */
    public interface MQDownloadImageListener {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }

    /** A local path as a file: URI; other paths as they are. */
    protected String getPath(String path) {
        return path != null && path.startsWith("/") ? "file://" + path : path;
    }

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int defaultImg, int errorImg,
            int imgWidth, int imgHeight, MQDisplayImageListener callback);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener callback);
}
