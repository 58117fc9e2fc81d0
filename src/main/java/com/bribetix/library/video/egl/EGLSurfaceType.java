package com.bribetix.library.video.egl;

public enum EGLSurfaceType {
}
