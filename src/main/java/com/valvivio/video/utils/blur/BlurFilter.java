/*
 * Package-private contract for blurring a bitmap by a float radius.
 */
package com.valvivio.video.utils.blur;

import android.graphics.Bitmap;

interface BlurFilter {
    Bitmap blur(Bitmap bitmap, float radius);
}
