/*
 * Renders a decoded remote video stream through a FastImageProcessingPipeline and, when given a
 * SurfaceTexture, drives it from its own EGL environment. initRenderer chains VideoDecodeInput to
 * HandleDataOutput to ScreenEndpoint, registers each stage with the pipeline and starts it.
 * Texture data reported by HandleDataOutput is passed on to the OnRemoteVideoRenderer listener.
 * EGL_RENDERING events make the surface holder render its ENCODE surface, and the holder's draw
 * callback runs the pipeline's onDrawFrame. destory tears down EGL and drops the chain so
 * initRenderer can build it again.
 */
package com.bribetix.videocore.imageprocessing;

import android.graphics.SurfaceTexture;

import com.bribetix.bean.CommonEventBean;
import com.bribetix.library.video.egl.EGLEnvImpl;
import com.bribetix.library.video.egl.EGLSurfaceHolder;
import com.bribetix.library.video.egl.EGLSurfaceType;
import com.bribetix.library.video.egl.EGLSurfaceWrap;
import com.bribetix.library.video.egl.OnEGLEventCallBack;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.VideoDecodeInput;
import com.bribetix.videocore.imageprocessing.output.HandleDataOutput;
import com.bribetix.videocore.imageprocessing.output.ScreenEndpoint;
import com.bribetix.videocore.inter.TTTReportTextureData;

public class RemoteVideoRenderer
        implements EGLSurfaceHolder.OnEGLSurfaceHolderCallBack, OnEGLEventCallBack , VideoDecodeInput.OnRemoteVideoEventCallBack, TTTReportTextureData {

    private FastImageProcessingPipeline mPipeline;
    private boolean mRendererInited;
    private long mUid;
    private String mDeviceId;
    private boolean mEGLInitResult;
    private OnRemoteVideoRenderer mOnRemoteVideoRenderer;

    private VideoDecodeInput mDecodeInput;
    private ScreenEndpoint mScreen;

    private EGLEnvImpl mEGLEnvImpl;
    private EGLSurfaceHolder mEGLSurfaceHolder;
    /**
     * Scale mode is kept here so that a value set before initRenderer is applied when the screen
     * endpoint is created.
     */
    private int mRenderMode;
    private static final String TAG = "RemoteVideoRenderer";
    /**
     * Event type for one render pass on the EGL thread; a bean whose mObjects is non-null also
     * gets handed back through notifySynMessage.
     */
    private static final int EGL_RENDERING = 2;

    public RemoteVideoRenderer(OnRemoteVideoRenderer render, FastImageProcessingPipeline renderPipeline, long uid, String deviceId) {
        mOnRemoteVideoRenderer = render;
        mUid = uid;
        mDeviceId = deviceId;
        mPipeline = renderPipeline;
    }

    public boolean initRenderer(SurfaceTexture rendererView){
        // The flag is set before any setup, so a repeat call returns true without rebuilding.
        if (mRendererInited) {
            return true;
        }
        PviewLog.rv_d(TAG, "Init renderer... " + mUid);
        mRendererInited = true;

        mDecodeInput = new VideoDecodeInput(this, mDeviceId);
        HandleDataOutput dataOutput = new HandleDataOutput(this);
        mScreen = new ScreenEndpoint(false, mUid);

        // HandleDataOutput sits between decoder and screen and reports each frame through
        // notifyHandleTextureData.
        mDecodeInput.addTarget(dataOutput);
        dataOutput.addTarget(mScreen);

        // Only the decoder is a root; the other stages are reached through its targets, but all
        // three are registered for destruction.
        mPipeline.addRootRenderer(mDecodeInput);
        mPipeline.addFilterToDestroy(mDecodeInput);
        mPipeline.addFilterToDestroy(dataOutput);
        mPipeline.addFilterToDestroy(mScreen);
        mPipeline.startRendering();

        mScreen.setPreView(true);
        mScreen.setScaleMode(mRenderMode);

        // Without a SurfaceTexture no EGL environment is created and the method still returns
        // true.
        if (rendererView != null) {
            mDecodeInput.setExternalSurfaceTexture(rendererView);
            mEGLEnvImpl = new EGLEnvImpl(this);
            mEGLEnvImpl.initEGL14Sync(null);

            // mEGLInitResult is written only by the type-500 event in onEGLRendererEvent, so that
            // event must have reported success by the time initEGL14Sync returns.
            if (!mEGLInitResult) {
                return false;
            }

            mEGLSurfaceHolder = new EGLSurfaceHolder(mEGLEnvImpl.getBaseEGL(), this);
            CommonEventBean createRenderNotice = new CommonEventBean();
            createRenderNotice.mEventType = EGL_RENDERING;
            // mObjects stays null, so this pass renders without a sync notify.
            mEGLEnvImpl.handleRendererEvent(createRenderNotice);

        }

        return true;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mDecodeInput.getSurfaceTexture();
    }

    public byte[] getByteBuffer() {
        return new byte[0];
    }

    public void setRenderMode(int renderMode) {
        if (mRenderMode != renderMode) {
            mRenderMode = renderMode;
            if (mScreen != null) {
                mScreen.setScaleMode(mRenderMode);
            }
        }
    }

    /**
     * The raw frame size goes to both endpoint and decoder, whereas setViewSize only sets the
     * endpoint's preview size.
     */
    public void updateSize(int width, int height) {
        if (mScreen != null) {
            mScreen.SetRawSize(width, height);
        }
        if (mDecodeInput != null) {
            mDecodeInput.setRenderSize(width, height);
        }
    }

    public void setViewSize(int width, int height) {
        if (mScreen != null) {
            mScreen.setPreviewSize(width, height);
        }
    }

    public void reInitRenderer(){
        if(mDecodeInput != null){
            mDecodeInput.reInitialize();
        }
    }

    public void destory() {
        if(mEGLEnvImpl != null){
            CommonEventBean destoryNotice = new CommonEventBean();
            destoryNotice.mEventType = EGL_RENDERING;
            // An empty array rather than null makes waitIndex true, so the render pass hands this
            // same bean back through notifySynMessage.
            destoryNotice.mObjects = new Object[0];
            mEGLEnvImpl.handleSyncMessage(destoryNotice);
            mEGLEnvImpl.unInitEGL();
        }
        // Clearing the flag lets initRenderer rebuild; mEGLEnvImpl and mEGLSurfaceHolder keep
        // their old references until then.
        mDecodeInput = null;
        mScreen = null;
        mRendererInited = false;
    }

    @Override
    public int notifyHandleTextureData(byte[] buf, int width, int height, int textureId) {
        return mOnRemoteVideoRenderer.onTextureDataReport(buf, width, height, textureId);
    }

    @Override
    public boolean onEGLSurfaceHolderDrawFrame(EGLSurfaceWrap eglSurfaceWrap, boolean frameZero) {
        // Requires mPipeline, which is kept after destory() for a later initRenderer().
        if(frameZero){
            // On a frameZero call the pipeline is stopped first, yet onDrawFrame still runs for
            // this call.
            mPipeline.stopRendering();
        }
        mPipeline.onDrawFrame(null);
        return true;
    }

    @Override
    public void onEGLRendererEvent(CommonEventBean bean) {
        switch (bean.mEventType) {
            case EGL_RENDERING:
                boolean waitIndex = bean.mObjects != null;
                if (mEGLSurfaceHolder != null
                        && !mEGLSurfaceHolder.renderEGLSurface(EGLSurfaceType.ENCODE, waitIndex)) {
                    PviewLog.e(TAG, "Render external video source failed...");
                }
                if (waitIndex) {
                    mEGLEnvImpl.notifySynMessage(bean);
                }
                break;

            case 500:
                // EGL init result
                mEGLInitResult = (boolean) bean.mObjects[0];
                break;
        }
    }

    @Override
    public void onEGLRendererError(int code) {
    }

    @Override
    public void onRequsetRenderForView() {
        mOnRemoteVideoRenderer.onRequestRenderView();
    }

    @Override
    public void onRequsetRenderForEGLThread() {
        // Posts the same non-waiting render event as initRenderer; ignored when no EGL environment
        // was created.
        CommonEventBean createRenderNotice = new CommonEventBean();
        createRenderNotice.mEventType = EGL_RENDERING;
        if(mEGLEnvImpl != null){
            mEGLEnvImpl.handleRendererEvent(createRenderNotice);
        }
    }

    /**
     * The value returned by onTextureDataReport is passed back unchanged from
     * notifyHandleTextureData.
     */
    public interface OnRemoteVideoRenderer{
        void onRequestRenderView();

        int onTextureDataReport(byte[] buffer, int width, int height, int textureId);
    }
}
