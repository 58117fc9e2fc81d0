package com.bribetix.videocore.imageprocessing.input;

import android.graphics.Bitmap;

import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.videocore.WaterMarkPosition;

/**
 * A still image (the watermark) as a source of the graph.
 */
public class ImageResourceInput extends GLTextureOutputRenderer {
    private final RemoteSurfaceView mView;
    private Bitmap mBitmap;

    public ImageResourceInput(RemoteSurfaceView view, Bitmap bitmap) {
        this.mView = view;
        setImage(bitmap);
    }

    public void setImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        if (bitmap != null) {
            setRenderSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * A watermark position keeps the bitmap it was made with, so there is no change to follow.
     */
    public void setChangeWaterMarkBitmapCallBack(WaterMarkPosition position) {
    }
}
