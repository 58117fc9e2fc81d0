package com.bribetix.library.video.egl;

public class EGLSurfaceHolder {
}
