package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;

/**
 * Opening and sizing the camera.
 */
public abstract class BaseCameraFuncInter {
    /**
     * The camera id, the wanted preview size and frame rate, and the display rotation.
     */
    public static class CameraParams {
        public int mId;
        public int mWidth;
        public int mHeight;
        public int mFps;
        public int mRotate;
    }

    public abstract Camera openCamera(CameraParams params);

    public abstract void releaseCamera(Camera camera);

    public abstract int[] calcVideoEncodeSize(int videoWidth, int videoHeight, int previewWidth, int previewHeight, int rotate);
}
