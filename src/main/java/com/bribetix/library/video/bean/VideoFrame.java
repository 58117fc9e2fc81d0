package com.bribetix.library.video.bean;

/**
 * One encoded video sample with its picture size.
 */
public class VideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public long timeStamp;
}
