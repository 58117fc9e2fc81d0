package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera1 implementation: opens the camera at the preview size closest to the wanted one.
 */
public class CameraFuncInterImpl extends BaseCameraFuncInter {
    @Override
    public Camera openCamera(CameraParams params) {
        Camera camera;
        try {
            camera = Camera.open(params.mId);
        } catch (RuntimeException e) {
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The camera reports landscape sizes; a portrait request is matched with swapped sides.
        int wantW = params.mRotate == 90 ? params.mHeight : params.mWidth;
        int wantH = params.mRotate == 90 ? params.mWidth : params.mHeight;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size s : sizes) {
                if (Math.abs(s.width * s.height - wantW * wantH) < Math.abs(best.width * best.height - wantW * wantH)) {
                    best = s;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        camera.setDisplayOrientation(params.mRotate);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
        }
        return camera;
    }

    @Override
    public void releaseCamera(Camera camera) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    /**
     * The encode size keeps the wanted size's aspect ratio inside the preview (as displayed),
     * rounded down to multiples of 16.
     */
    @Override
    public int[] calcVideoEncodeSize(int videoWidth, int videoHeight, int previewWidth, int previewHeight, int rotate) {
        int srcW = rotate == 90 || rotate == 270 ? previewHeight : previewWidth;
        int srcH = rotate == 90 || rotate == 270 ? previewWidth : previewHeight;
        int w = videoWidth;
        int h = videoHeight;
        if (w > srcW || h > srcH) {
            if ((long) w * srcH > (long) h * srcW) {
                h = (int) ((long) h * srcW / w);
                w = srcW;
            } else {
                w = (int) ((long) w * srcH / h);
                h = srcH;
            }
        }
        return new int[]{w / 16 * 16, h / 16 * 16};
    }
}
