// Stand-in for Meiqia's image loader base (com.meiqia.meiqiasdk.c.d, MQImageLoader in the SDK).
package com.meiqia.meiqiasdk.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class d {
    /** Told when an image was shown. */
    public interface a {
        void a(ImageView imageView, String path);
    }

    /** Told when an image was loaded, or failed to load. */
    public interface b {
        void a(String path, Bitmap bitmap);

        void a(String path);
    }

    /** A local path as a file: URI; other paths as they are. */
    protected String a(String path) {
        return path != null && path.startsWith("/") ? "file://" + path : path;
    }

    public abstract void a(Activity activity, ImageView imageView, String path, int defaultImg, int errorImg,
            int imgWidth, int imgHeight, a callback);

    public abstract void a(Context context, String path, b callback);
}
