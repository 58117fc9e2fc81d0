/*
 * Contract between a render view and its owner: the owner supplies a shared EGL context, a device
 * id and two listeners. The view reports attach, detach, size and surface lifecycle through one
 * listener and asks for frames by device id through the other.
 */
package com.bribetix.myvideoimprove.view;

import com.bribetix.myvideoimprove.bean.VideoRenderViewLifeBean;

import javax.microedition.khronos.egl.EGLContext;

public interface VideoRenderView {

    void setVideoRenderViewCallBack(VideoRenderViewCallBack video_renderViewCallBack);

    void setVideoRenderDrawCallBack(VideoRenderDrawCallBack videoRenderCallBack);

    void setEGLContext(EGLContext sharedEGLContext);

    void setDeviceId(String id);

    interface VideoRenderViewCallBack {

        void onViewRenderAttachedToWindow(VideoRenderView videoRenderView);

        void onViewRenderDetachedFromWindow(VideoRenderView videoRenderView);

        void onVideoRenderSurfaceSizeChanged(VideoRenderViewLifeBean lifeInfo);

        void onVideoRenderSurfaceAvailable(VideoRenderViewLifeBean lifeInfo);

        void onVideoRenderSurfaceDestroyed(VideoRenderViewLifeBean lifeInfo);

    }

    interface VideoRenderDrawCallBack {
        void onVideoRenderRequest(String deviceId);
    }
}
