package com.bribetix.myvideoimprove.bean;

import com.bribetix.myvideoimprove.view.VideoRenderView;

/**
 * A remote video to render: the view and the device it shows.
 */
public class RemoteVideoModelConfigureBean {
    public VideoRenderView mVideoRenderView;
    public String mDeviceId;
}
