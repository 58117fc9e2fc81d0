package com.bribetix.library.video.egl;

import java.util.ArrayList;
import java.util.List;

/**
 * The surfaces drawn with one EGL context. Rendering a type draws each surface of that type
 * through the callback and swaps it. An offscreen surface of type ENCODE exists from the start.
 */
public class EGLSurfaceHolder {
    public interface OnEGLSurfaceHolderCallBack {
        /**
         * Draw into the current surface; frameZero is true for the last draw before teardown.
         */
        boolean onEGLSurfaceHolderDrawFrame(EGLSurfaceWrap eglSurfaceWrap, boolean frameZero);
    }

    private final EGLHelper14 mEGL;
    private final OnEGLSurfaceHolderCallBack mCallBack;
    private final List<EGLSurfaceWrap> mSurfaces = new ArrayList<>();

    public EGLSurfaceHolder(EGLHelper14 egl, OnEGLSurfaceHolderCallBack callBack) {
        this.mEGL = egl;
        this.mCallBack = callBack;
        addSurface(new EGLSurfaceWrap(egl.createOffscreenSurface(16, 16), EGLSurfaceType.ENCODE, 16, 16));
    }

    public synchronized void addSurface(EGLSurfaceWrap wrap) {
        if (wrap.mEGLSurface != null) {
            mSurfaces.add(wrap);
        }
    }

    /**
     * Returns false when no surface of the type could be drawn.
     */
    public synchronized boolean renderEGLSurface(EGLSurfaceType type, boolean frameZero) {
        boolean drawn = false;
        for (EGLSurfaceWrap wrap : mSurfaces) {
            if (wrap.mType != type || !mEGL.makeCurrent(wrap.mEGLSurface)) {
                continue;
            }
            if (mCallBack.onEGLSurfaceHolderDrawFrame(wrap, frameZero)) {
                mEGL.swapBuffers(wrap.mEGLSurface);
                drawn = true;
            }
        }
        return drawn;
    }
}
