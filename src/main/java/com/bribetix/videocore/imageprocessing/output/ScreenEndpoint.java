package com.bribetix.videocore.imageprocessing.output;

import com.bribetix.library.GlobalConfig;
import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Last node of a graph: draws the texture on the view, scaled by the scale mode and mirrored
 * for the local camera.
 */
public class ScreenEndpoint extends GLTextureOutputRenderer {
    private final boolean mIsLocal;
    private final long mUid;
    private boolean mPreView = true;
    private int mScaleMode = 160102;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mEncodeWidth;
    private int mEncodeHeight;
    private boolean mMirror;
    private int mLastTexture;

    public ScreenEndpoint(boolean isLocal, long uid) {
        this.mIsLocal = isLocal;
        this.mUid = uid;
        updateMirror();
    }

    public void setPreView(boolean preView) {
        this.mPreView = preView;
    }

    public void setScaleMode(int scaleMode) {
        this.mScaleMode = scaleMode;
    }

    public void setPreviewSize(int width, int height) {
        this.mPreviewWidth = width;
        this.mPreviewHeight = height;
    }

    public void SetRawSize(int width, int height) {
        setRenderSize(width, height);
    }

    public void SetEncodeSize(int width, int height) {
        this.mEncodeWidth = width;
        this.mEncodeHeight = height;
    }

    public void updateMirror() {
        mMirror = mIsLocal ? GlobalConfig.mIsMirror : GlobalConfig.mIsRemoteVideoMirror;
    }

    public void reInitialize() {
        mLastTexture = 0;
    }

    @Override
    protected int processTexture(int texture, GLTextureOutputRenderer source) {
        if (mPreView) {
            mLastTexture = texture;
        }
        return texture;
    }
}
