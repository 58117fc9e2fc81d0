package com.bribetix.myvideoimprove.bean;

/**
 * State of a render view's surface: its size, the device it shows and the native window.
 */
public class VideoRenderViewLifeBean {
    public int mWidth;
    public int mHeight;
    public String mDeviceId;
    public Object mSurface;
}
