package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.videocore.imageprocessing.FastImageProcessingPipeline;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;

/**
 * The view that shows one video: the local camera (through its processing pipeline) or one remote
 * device.
 */
public class RemoteSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * One encoded remote frame.
     */
    public static class VideoFrame {
        public byte[] data;
        public long timeStamp;
        public ExternalVideoModuleCallback.VideoFrameType frameType;
        public int width;
        public int height;
    }

    private final FastImageProcessingPipeline mPipeline = new FastImageProcessingPipeline();
    private TTTLiveRoomVideoRenderDelegate mDelegate;
    private SurfaceTexture mSurfaceTexture;
    private boolean mConfigured;
    private long mUserID;
    private String mDeviceID;
    private int mRenderMode;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public RemoteSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public FastImageProcessingPipeline getPipeline() {
        return mPipeline;
    }

    public void setTTTLiveRoomVideoRenderDelegate(TTTLiveRoomVideoRenderDelegate delegate) {
        this.mDelegate = delegate;
    }

    public TTTLiveRoomVideoRenderDelegate getTTTLiveRoomVideoRenderDelegate() {
        return mDelegate;
    }

    /**
     * Nothing here tells the local camera's view from a remote one.
     */
    public void setIsLocalCameraView(boolean isLocal) {
    }

    public void setConfig(boolean configured) {
        this.mConfigured = configured;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.mSurfaceTexture = surfaceTexture;
    }

    public void initRemote(long userID, String deviceID, int renderMode) {
        this.mUserID = userID;
        this.mDeviceID = deviceID;
        this.mRenderMode = renderMode;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void updateRemoteVideoSize(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
    }

    /**
     * An encoded frame of the device shown here; no decoder draws it, so it is not kept.
     */
    public void AddVideoData(VideoFrame frame) {
    }

    public void stopRendererLocalView() {
        mPipeline.stopRendering();
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mPipeline.setSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPipeline.stopRendering();
    }
}
