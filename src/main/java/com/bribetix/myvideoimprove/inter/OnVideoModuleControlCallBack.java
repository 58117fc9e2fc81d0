/*
 * Declares the callbacks that announce video control changes: encoding started or stopped, local
 * and remote mirroring, software encoding, a new encode size, and a changed watermark image or
 * position.
 */
package com.bribetix.myvideoimprove.inter;

import android.graphics.Bitmap;

public interface OnVideoModuleControlCallBack {
    void videoEncodeStarted(boolean enable);

    void videoEncodeStoped(boolean switchBack);

    void videoLocalMirror(boolean enable, boolean cameraBack);

    void videoRemoteMirror(boolean enable);

    void videoEncodeBySoft(boolean enable);

    void videoEncodeParamsChanged(int width, int height);

    /**
     * 水印图片发生改变
     */
    void waterMarkBitmapChanged(Bitmap bitmap);

    /**
     * 水印位置发生改变
     */
    void waterMarkLocationChanged(float xRatio, float yRatio);
}
