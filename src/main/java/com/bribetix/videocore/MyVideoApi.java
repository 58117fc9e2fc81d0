package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.api.VideoSender;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.library.Constants;
import com.bribetix.inter.TTTVideoApiCallBack;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.VideoStatReportCallback;

/**
 * Video module API: capture and encode config, local and remote views, external frames and the
 * encoded stream.
 */
public abstract class MyVideoApi implements ExternalVideoModuleCallback, TTTVideoApiCallBack {
    private static MyVideoApi mInstance;

    /**
     * Handler of the module's background thread, set by the implementation.
     */
    protected Handler threadHandler;

    public static synchronized MyVideoApi getInstance() {
        if (mInstance == null) {
            mInstance = new MyVideoApiImpl();
        }
        return mInstance;
    }

    /**
     * Capture and encode parameters, with the camera in use.
     */
    public static class VideoConfig implements Cloneable {
        public int videoWidth = 352;
        public int videoHeight = 640;
        public int videoFrameRate = 15;
        public int videoBitRate = 400;
        public int startBitrate = 400;
        public int videoBitrateMode;
        public int videoMaxKeyframeInterval = 2;
        public boolean openflash;
        /* Camera.CameraInfo facing of the camera in use; the camera2 id follows it. */
        private int mCameraID = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        private String mCamera2ID = String.valueOf(mCameraID);

        public int getmCameraID() {
            return mCameraID;
        }

        public void setmCameraID(int cameraID) {
            this.mCameraID = cameraID;
            this.mCamera2ID = String.valueOf(cameraID);
        }

        public String getmCamera2ID() {
            return mCamera2ID;
        }

        /**
         * Constants.TTT_CAMERA_FRONT for the front camera; the back camera is the next id.
         */
        public int getCameraFace() {
            return mCameraID == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? Constants.TTT_CAMERA_FRONT : Constants.TTT_CAMERA_FRONT + 1;
        }

        public boolean canSwitchCamera() {
            return android.hardware.Camera.getNumberOfCameras() > 1;
        }

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public String toString() {
            return "VideoConfig{" + videoWidth + "x" + videoHeight + ", fps=" + videoFrameRate + ", bitrate=" + videoBitRate
                    + ", mode=" + videoBitrateMode + ", gop=" + videoMaxKeyframeInterval + ", camera=" + mCameraID + '}';
        }
    }

    public abstract void setVideoStatReportCallback(VideoStatReportCallback videoStatReportCallback);

    public abstract void setVideoRenderDelegate(String devID, TTTLiveRoomVideoRenderDelegate mDelegate);

    public abstract void setVideoConfig(VideoConfig configList);

    public abstract VideoConfig getVideoConfig();

    public abstract boolean canSwitchCamera();

    public abstract void switchFlash(boolean isOpen);

    public abstract boolean switchCarmera(boolean isOpen);

    public abstract boolean startPreview();

    public abstract boolean stopPreview();

    public abstract void setAmount(float levle);

    public abstract SurfaceView getLocalSurfaceView(Context mContext, WaterMarkPosition mWaterMarkPos);

    public abstract SurfaceView getRemoteSurfaceView(Context mContext, String devID);

    public abstract int setupRemoteVideo(Context mContext, RemoteSurfaceView mView, String devID);

    public abstract int setupRemoteVideo(Context mContext, SurfaceTexture surface, String devID);

    public abstract void setLocalDisplayMode(int renderMode);

    public abstract int setExternalVideoSource(boolean enable, boolean isDual);

    public abstract boolean pushExternalVideoFrame(TTTVideoFrame frame);

    public abstract int setVideoProfile(int videoWidth, int videoHeight, int videoFrameRate, int videoBitrateKbps);

    public abstract void addVideoSender(VideoSender videoSender);

    public abstract void removeVideoSender(VideoSender videoSender);

    public abstract int getEncodeDataSize();

    public abstract int getEncodeFrameCount();

    public abstract int getCaptureFrameCount();

    public abstract boolean isCapturing();

    public abstract void onFirstRemoteVideoDecoded(String devID, int width, int height);

    public abstract void setBitrateMode(int mode);
}
