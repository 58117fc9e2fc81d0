package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.videocore.imageprocessing.FastImageProcessingPipeline;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The view that shows one video: the local camera (through its processing pipeline) or one remote
 * device, whose encoded frames are queued here for its decoder.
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
    private final LinkedBlockingQueue<VideoFrame> mVideoFrames = new LinkedBlockingQueue<>(60);
    private TTTLiveRoomVideoRenderDelegate mDelegate;
    private SurfaceTexture mSurfaceTexture;
    private boolean mIsLocalCameraView;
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

    public void setIsLocalCameraView(boolean isLocal) {
        this.mIsLocalCameraView = isLocal;
    }

    public boolean isLocalCameraView() {
        return mIsLocalCameraView;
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
     * Queues an encoded frame for this view's decoder; the oldest frame is dropped when full.
     */
    public void AddVideoData(VideoFrame frame) {
        if (!mVideoFrames.offer(frame)) {
            mVideoFrames.poll();
            mVideoFrames.offer(frame);
        }
    }

    public VideoFrame pollVideoData() {
        return mVideoFrames.poll();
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
