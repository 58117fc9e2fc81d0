package com.bribetix.videocore;

import android.graphics.SurfaceTexture;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Source of a remote video graph: the decoder renders into a SurfaceTexture, and each new frame
 * asks for a render on the view or on the EGL thread.
 */
public class VideoDecodeInput extends GLTextureOutputRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public interface OnRemoteVideoEventCallBack {
        void onRequsetRenderForView();

        void onRequsetRenderForEGLThread();
    }

    private final OnRemoteVideoEventCallBack mCallBack;
    private final String mDeviceId;
    private SurfaceTexture mSurfaceTexture;
    private boolean mExternal;

    public VideoDecodeInput(OnRemoteVideoEventCallBack callBack, String deviceId) {
        this.mCallBack = callBack;
        this.mDeviceId = deviceId;
    }

    /**
     * Decoded frames go to a texture owned by the view; renders then run on the EGL thread.
     */
    public void setExternalSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        mExternal = surfaceTexture != null;
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void reInitialize() {
        texture_out = 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mExternal) {
            mCallBack.onRequsetRenderForEGLThread();
        } else {
            mCallBack.onRequsetRenderForView();
        }
    }
}
