package com.bribetix.videocore;

import android.graphics.Bitmap;

/**
 * A watermark image and where it sits on the local video, in fractions of the frame.
 */
public class WaterMarkPosition {
    private Bitmap mBitmap;
    public float x;
    public float y;
    public float width;
    public float height;

    public WaterMarkPosition(Bitmap bitmap, float x, float y, float width, float height) {
        this.mBitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
