package com.bribetix.videocore.imageprocessing.input;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.bribetix.library.GlobalConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.videocore.VideoSize;

/**
 * The camera as the source of the local graph. The camera opens on the first frame request; its
 * preview size and rotation then give the output size, and the owner is told to start preview.
 */
public class CameraPreviewInput extends GLTextureOutputRenderer {
    private static final String TAG = "CameraPreviewInput";

    public interface CameraSizeCb {
        int startPrieview();

        RemoteSurfaceView getView();
    }

    private final CameraSizeCb mCameraSizeCb;
    private final int mActivityDirector;
    private Camera mCamera;
    private VideoSize mClsSize;
    private int mPreviewRotation;
    private int mOutWidth;
    private int mOutHeight;
    private boolean mEnableVersa;
    private Bitmap mVersaBitmap;
    private int mVersaRenderMode;
    private final int[] mPBOBufferIndex = new int[]{0, 1};

    public CameraPreviewInput(CameraSizeCb cb, int activityDirector) {
        this.mCameraSizeCb = cb;
        this.mActivityDirector = activityDirector;
    }

    private synchronized boolean openCamera() {
        if (mCamera != null) {
            return true;
        }
        int facing = GlobalConfig.mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            PviewLog.lpe(TAG, "openCamera -> no camera facing " + facing);
            return false;
        }
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            PviewLog.lpe(TAG, "openCamera -> " + e.getLocalizedMessage());
            return false;
        }
        mPreviewRotation = info.orientation;
        updateCameraParams();
        return true;
    }

    /**
     * Applies the configured size and frame rate to the camera and recomputes the output size.
     */
    public synchronized void updateCameraParams() {
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        mOutWidth = config.videoWidth;
        mOutHeight = config.videoHeight;
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size size = params.getPreviewSize();
        if (size != null) {
            mClsSize = new VideoSize(size.width, size.height);
        }
        try {
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            PviewLog.lpe(TAG, "updateCameraParams -> " + e.getLocalizedMessage());
        }
    }

    public void reHandleSizeChanged() {
        if (mCameraSizeCb != null) {
            mCameraSizeCb.startPrieview();
        }
    }

    @Override
    protected int processTexture(int texture, GLTextureOutputRenderer source) {
        if (mCamera == null && openCamera()) {
            reHandleSizeChanged();
        }
        return texture;
    }

    public void setEnableVersa(boolean enabled) {
        this.mEnableVersa = enabled;
    }

    public void setVersaBitmap(Bitmap bitmap, int renderMode) {
        this.mVersaBitmap = bitmap;
        this.mVersaRenderMode = renderMode;
    }

    public int getOutWidth() {
        return mOutWidth;
    }

    public int getOutHeight() {
        return mOutHeight;
    }

    public int getPreviewRotation() {
        return mPreviewRotation;
    }

    public VideoSize getClsSize() {
        return mClsSize;
    }

    public int[] getmPBOBufferIndex() {
        return mPBOBufferIndex;
    }

    public synchronized Camera.Parameters getCameraParameters() {
        return mCamera == null ? null : mCamera.getParameters();
    }

    public synchronized boolean switchFlash(boolean open) {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (params.getSupportedFlashModes() == null) {
            return false;
        }
        params.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
        return true;
    }

    public synchronized boolean setCameraZoom(int value) {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (!params.isZoomSupported() || value < 0 || value > params.getMaxZoom()) {
            return false;
        }
        params.setZoom(value);
        mCamera.setParameters(params);
        return true;
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
