// Stand-in for Matisse's engine.ImageEngine (obfuscated name com.zhihu.matisse.a.a_2): how pictures
// are loaded into views.
package com.zhihu.matisse.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a_2 {

    /** Thumbnail of a still image. */
    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Thumbnail of an animated image. */
    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A still image at this size. */
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** An animated image at this size. */
    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
