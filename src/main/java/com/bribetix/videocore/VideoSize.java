package com.bribetix.videocore;

/**
 * A width and height in pixels.
 */
public class VideoSize {
    public int mWdith;
    public int mHeight;

    public VideoSize(int width, int height) {
        this.mWdith = width;
        this.mHeight = height;
    }

    @Override
    public String toString() {
        return mWdith + "x" + mHeight;
    }
}
