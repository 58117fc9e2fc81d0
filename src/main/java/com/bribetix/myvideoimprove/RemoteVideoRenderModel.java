/*
 * Bridges remote video rendering to a native engine through one native handle, which is created on
 * the first addRemoteVideo and released by unInit. Each native call carries that handle plus a
 * user or device ID. Views report their surface size as the preview size. The decoder reports the
 * raw frame size and signals decoded frames, and those calls are skipped while no handle exists.
 */
package com.bribetix.myvideoimprove;

import com.bribetix.inter.OnVideoSoftDecoderRequestRender;
import com.bribetix.myvideoimprove.bean.RemoteVideoModelConfigureBean;
import com.bribetix.myvideoimprove.bean.VideoRenderViewLifeBean;
import com.bribetix.myvideoimprove.view.VideoRenderView;

/**
 * 渲染引擎C管理类.
 */
public class RemoteVideoRenderModel implements OnVideoSoftDecoderRequestRender,
        VideoRenderView.VideoRenderDrawCallBack, VideoRenderView.VideoRenderViewCallBack {

    /**
     * Zero means no native instance exists. It is set by addRemoteVideo and reset by unInit.
     */
    private long mPointer;

    public void unInit() {
        if (mPointer != 0) {
            nativeUninitialize(mPointer);
            // Resetting to zero stops a second release and makes the decoder callbacks return
            // early.
            mPointer = 0;
        }
    }

    public void setRemoteVideoSize(String userID, int width, int height) {
        nativeSetRenderRawSize(mPointer, userID, width, height);
    }

    /**
     * 添加远端视频流渲染View.
     */
    public boolean addRemoteVideo(RemoteVideoModelConfigureBean remoteVideoModelBean) {
        // The view callback is registered first, so surface size events reach this model.
        remoteVideoModelBean.mVideoRenderView.setVideoRenderViewCallBack(this);
        // Only the first added video creates the native instance. Later ones reuse the same
        // handle.
        if (mPointer == 0) {
            mPointer = nativeInitialize(this);
        }
        // Each device ID gets its own renderer set up and started on the shared handle.
        nativeInitOpenglesRenderer(mPointer, remoteVideoModelBean.mDeviceId);
        nativeStartRenderer(mPointer, remoteVideoModelBean.mDeviceId);
        return true;
    }

    /**
     * 设置视频渲染的模式.
     */
    public void setRenderMode(String userID, int mode) {
        nativeSetRenderMode(mPointer, userID, mode);
    }

    @Override
    public void onVideoRenderSurfaceAvailable(VideoRenderViewLifeBean lifeBean) {
        // The preview size is the view's surface width and height, while the raw frame size comes
        // from the decoder.
        nativeSetRenderPreviewSize(mPointer, lifeBean.mDeviceId, lifeBean.mWidth, lifeBean.mHeight);
    }

    @Override
    public void onVideoRenderSurfaceSizeChanged(VideoRenderViewLifeBean lifeBean) {
        nativeSetRenderPreviewSize(mPointer, lifeBean.mDeviceId, lifeBean.mWidth, lifeBean.mHeight);
    }

    @Override
    public void onVideoRenderSurfaceDestroyed(VideoRenderViewLifeBean lifeBean) {

    }

    @Override
    public void onViewRenderAttachedToWindow(VideoRenderView view) {

    }

    @Override
    public void onViewRenderDetachedFromWindow(VideoRenderView view) {

    }

    public native void nativeInitOpenglesRenderer(long id, String userAccount);

    public native long nativeInitialize(RemoteVideoRenderModel connect);

    public native void nativeReceiveDecodedData(long nativeId, String userAccount);

    public native void nativeSetRenderMode(long id, String userAccount, int mode);

    public native void nativeSetRenderPreviewSize(long id, String userAccount, int width, int height);

    public native void nativeSetRenderRawSize(long id, String userAccount, int width, int height);

    public native void nativeStartRenderer(long id, String userAccount);

    public native void nativeUninitialize(long id);

    @Override
    public void onVideoRequestRender(String userID, int width, int height) {
        // The decoder can call before any video is added or after unInit. In that case nothing is
        // sent to native code.
        if (mPointer == 0) {
            return;
        }
        nativeSetRenderRawSize(mPointer, userID, width, height);
    }

    @Override
    public void onVideoRenderRequest(String userID) {
        if (mPointer == 0) {
            return;
        }
        // Tells the native side that a decoded frame for this user is ready to draw.
        nativeReceiveDecodedData(mPointer, userID);
    }

}
