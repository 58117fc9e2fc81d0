/*
 * Blurs a fixed source bitmap through DefaultBlurFilter and keeps the latest result in
 * blurredBitmap.
 */
package com.valvivio.video.utils.blur;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapBlurer {

    final static int coreCount = Runtime.getRuntime().availableProcessors();
    final static ExecutorService executor = Executors.newFixedThreadPool(coreCount);
    private static volatile boolean enabled = true;
    private final Bitmap sourceBitmap;
    private Bitmap blurredBitmap;
    private final BlurFilter filter;

    public BitmapBlurer(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        filter = new DefaultBlurFilter();
    }

    /**
     * Each call blurs the original source again, not the previous result, and overwrites
     * blurredBitmap; the int radius widens to the filter's float parameter.
     */
    public Bitmap applyBlur(int blurRadius) {
        blurredBitmap = filter.blur(sourceBitmap, blurRadius);
        return blurredBitmap;
    }

}
