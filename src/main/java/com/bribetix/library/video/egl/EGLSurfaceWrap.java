package com.bribetix.library.video.egl;

import android.opengl.EGLSurface;

/**
 * One EGL surface with its purpose and size.
 */
public class EGLSurfaceWrap {
    public final EGLSurface mEGLSurface;
    public final EGLSurfaceType mType;
    public final int mWidth;
    public final int mHeight;

    public EGLSurfaceWrap(EGLSurface surface, EGLSurfaceType type, int width, int height) {
        this.mEGLSurface = surface;
        this.mType = type;
        this.mWidth = width;
        this.mHeight = height;
    }
}
