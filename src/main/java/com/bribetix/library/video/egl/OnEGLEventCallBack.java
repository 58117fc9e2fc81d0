package com.bribetix.library.video.egl;

public interface OnEGLEventCallBack {
}
