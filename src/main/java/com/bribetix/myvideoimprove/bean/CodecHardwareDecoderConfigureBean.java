package com.bribetix.myvideoimprove.bean;

import android.view.Surface;

/**
 * Size of the stream a hardware decoder opens for, and the surface it renders to.
 */
public class CodecHardwareDecoderConfigureBean {
    public int width;
    public int height;
    public Surface surface;
}
