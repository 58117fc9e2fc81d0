package com.bribetix.videocore;

import android.view.Surface;

/**
 * H.264 encoder of the local video. Without the device's codec no bitstream is produced here;
 * it keeps the settings and counts the frames it is given.
 */
public class VideoEncoder {
    public interface VideoEncoderCallBack {
        void notifySurfaceUpdated(String key, Surface surface, boolean isDestory);
    }

    /**
     * Source size, crop rectangle, output size and rate control of one encoder.
     */
    public static class VideoEncoderParams {
        public final int srcWidth;
        public final int srcHeight;
        public final int cropX;
        public final int cropY;
        public final int cropWidth;
        public final int cropHeight;
        public final int outWidth;
        public final int outHeight;
        public final int bitrate;
        public final int fps;
        public final int keyFrameInterval;
        public final int bitrateMode;

        public VideoEncoderParams(int srcWidth, int srcHeight, int cropX, int cropY, int cropWidth, int cropHeight,
                                  int outWidth, int outHeight, int bitrate, int fps, int keyFrameInterval, int bitrateMode) {
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
            this.cropX = cropX;
            this.cropY = cropY;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.outWidth = outWidth;
            this.outHeight = outHeight;
            this.bitrate = bitrate;
            this.fps = fps;
            this.keyFrameInterval = keyFrameInterval;
            this.bitrateMode = bitrateMode;
        }

        @Override
        public String toString() {
            return "VideoEncoderParams{src=" + srcWidth + "x" + srcHeight + ", out=" + outWidth + "x" + outHeight
                    + ", bitrate=" + bitrate + ", fps=" + fps + ", gop=" + keyFrameInterval + ", mode=" + bitrateMode + '}';
        }
    }

    private VideoEncoderParams mParams;
    private VideoEncoderCallBack mCallBack;
    private boolean mDualEncoder;
    private boolean mSoftEncoder;
    private boolean mSurfaceEncode;
    private boolean mStarted;
    private int mBitrate;
    private int mFps;
    private int mBitrateMode;
    private int mFrameCount;

    /**
     * MediaTek chips need 32-pixel aligned sizes.
     */
    public static boolean isMtk() {
        String hardware = android.os.Build.HARDWARE;
        return hardware != null && hardware.toLowerCase().startsWith("mt");
    }

    public void setVideoEncoderCallBack(VideoEncoderCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setDualEncoder(boolean dual) {
        this.mDualEncoder = dual;
    }

    public void setEnableSoftEncoder(boolean soft) {
        this.mSoftEncoder = soft;
    }

    public void setEnableSurfaceEncode(boolean surface) {
        this.mSurfaceEncode = surface;
    }

    public synchronized void setResolution(VideoEncoderParams params) {
        this.mParams = params;
        this.mBitrate = params.bitrate;
        this.mFps = params.fps;
        this.mBitrateMode = params.bitrateMode;
    }

    public synchronized void start() {
        mStarted = true;
    }

    public synchronized void stop() {
        mStarted = false;
    }

    public synchronized void changeEncParam(int bitrate, int fps) {
        mBitrate = bitrate;
        mFps = fps;
    }

    public synchronized void requestKeyFrame() {
    }

    public synchronized void setBitrateMode(int mode) {
        mBitrateMode = mode;
    }

    public synchronized void onGetRgbaFrame(byte[] data, int width, int height, long timeStamp) {
        if (mStarted && data != null) {
            mFrameCount++;
        }
    }
}
