// Stand-in for Matisse's engine.ImageEngine: how pictures are loaded into views.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Thumbnail of a still image. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Thumbnail of an animated image. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A still image at this size. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** An animated image at this size. */
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
