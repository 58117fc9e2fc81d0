package com.bribetix.library.video.egl;

/**
 * What a surface of an EGL environment is for.
 */
public enum EGLSurfaceType {
    DISPLAY,
    ENCODE
}
