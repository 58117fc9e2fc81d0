package com.bribetix.library.video.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL10 display and GLES2 context with an offscreen surface, for GL work off the UI.
 */
public class EGLHelper {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLConfig mEglConfig;

    public boolean eglInit(EGLContext sharedContext) {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mEglDisplay, new int[2])) {
            return false;
        }
        int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (!mEgl.eglChooseConfig(mEglDisplay, attribs, configs, 1, num) || num[0] == 0) {
            return false;
        }
        mEglConfig = configs[0];
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig,
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        return mEglContext != null && mEglContext != EGL10.EGL_NO_CONTEXT;
    }

    public EGLContext getEglContext() {
        return mEglContext;
    }

    public EGLSurface createOffScreenSurface(int width, int height) {
        return mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
    }

    public boolean makeCurrent(EGLSurface surface) {
        return mEgl != null && surface != null && mEgl.eglMakeCurrent(mEglDisplay, surface, surface, mEglContext);
    }

    public boolean swapBuffers(EGLSurface surface) {
        return mEgl != null && surface != null && mEgl.eglSwapBuffers(mEglDisplay, surface);
    }

    public void destory() {
        if (mEgl != null && mEglDisplay != EGL10.EGL_NO_DISPLAY) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglTerminate(mEglDisplay);
        }
        mEglDisplay = EGL10.EGL_NO_DISPLAY;
        mEglContext = EGL10.EGL_NO_CONTEXT;
    }
}
