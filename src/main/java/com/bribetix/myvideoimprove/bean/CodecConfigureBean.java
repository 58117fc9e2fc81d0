package com.bribetix.myvideoimprove.bean;

/**
 * Settings of one codec instance, passed through the encoder's configure, start and release
 * hooks.
 */
public class CodecConfigureBean {
    public int width;
    public int height;
    public int bitrate;
    public int fps;
}
