/*
 * Declares the callbacks the video module uses to report upward: texture and NV21 frames, encoded
 * packets with a key-frame flag, size and timestamp, the first local frame, camera success, and
 * camera, render or encode errors.
 */
package com.bribetix.myvideoimprove.inter;

public interface OnVideoModuleEventCallBack {

    /**
     * Unlike the other reports, this one hands an int result back to the module.
     */
    int onVideoTextureFrameReport(int nv2dt, byte[] planes, int width, int height);

    void onVideoNV21FrameReport(byte[] planes, int width, int height);

    void onVideoEncodedDataReport(boolean isKeyFrame, byte[] data, int dataLen, int videoWidth,
                                  int videoHeight, long timestamp);

    void onFirstLocalVideoFrame(int videoWidth, int videoHeight);

    void onVideoCameraSuccess(int cameraId, int videoWidth, int videoHeight);

    /**
     * 视频录制或者摄像头异常错误回调给上层应用
     *
     * @param error error code
     */
    void onVideoCameraError(int error);

    void onVideoRenderError(int mark);

    void onVideoEncodeError(int error);
}
