package com.bribetix.bean;

/**
 * One external video frame: either a texture (textureID with an EGL context) or a buffer
 * (buf/data with format, stride and height).
 */
public class TTTVideoFrame {
    public int format;
    public int textureID;
    public android.opengl.EGLContext eglContext14;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public byte[] buf;
    public byte[] data;
    public int stride;
    public int width;
    public int height;
    public int rotation;
    public long timeStamp;

    @Override
    public String toString() {
        return "TTTVideoFrame{format=" + format + ", textureID=" + textureID + ", stride=" + stride
                + ", width=" + width + ", height=" + height + ", rotation=" + rotation + '}';
    }
}
