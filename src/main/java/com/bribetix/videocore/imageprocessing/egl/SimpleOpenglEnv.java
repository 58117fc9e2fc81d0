/*
 * Keeps a single bitmap as a GL texture on an offscreen EGL surface and redraws it with
 * ExternalVideoSourceRenderer. There are two independent setups, initEGL11 using EGLHelper with
 * EGL10 and initEGL14 using EGLHelper14. Each creates the surface at the given size, makes it
 * current, uploads the bitmap and creates the filter. The is14EGL flag passed to makeCurrent,
 * drawFrame and destory picks the helper, so it must match the init method that was called. Init,
 * makeCurrent, drawFrame and destory synchronize on the instance; the getters do not.
 */
package com.bribetix.videocore.imageprocessing.egl;

import android.graphics.Bitmap;

import com.bribetix.library.video.egl.EGLHelper;
import com.bribetix.library.video.egl.EGLHelper14;
import com.bribetix.library.video.opengles.ExternalVideoSourceRenderer;
import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public class SimpleOpenglEnv {

    /**
     * Used only on the EGL10 path, together with mOffScreenSurface.
     */
    private EGLHelper mEGLHelper;
    private EGLSurface mOffScreenSurface;
    private ExternalVideoSourceRenderer mFilter;
    /**
     * Zero before init and after destory, which turns drawFrame into a no-op.
     */
    private int mTextureId;

    private android.opengl.EGLSurface mOffScreenSurface14;
    private EGLHelper14 mEGLHelper14;

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * Always returns true; the texture is created while the new offscreen surface is current, so
     * it belongs to that context.
     */
    public synchronized boolean initEGL11(Bitmap bitmap, int initWidth, int initHeight) {
        mEGLHelper = new EGLHelper();
        mEGLHelper.eglInit(EGL10.EGL_NO_CONTEXT);
        mOffScreenSurface = mEGLHelper.createOffScreenSurface(initWidth, initHeight);
        mEGLHelper.makeCurrent(mOffScreenSurface);
        mTextureId = MyGLUtils.createTextureByBitmap(bitmap);
        mFilter = new ExternalVideoSourceRenderer();

        return true;
    }

    public synchronized void initEGL14(Bitmap bitmap, int initWidth, int initHeight) {
        mEGLHelper14 = new EGLHelper14();
        mEGLHelper14.eglInit();
        mOffScreenSurface14 = mEGLHelper14.createOffscreenSurface(initWidth, initHeight);
        mEGLHelper14.makeCurrent(mOffScreenSurface14);
        mTextureId = MyGLUtils.createTextureByBitmap(bitmap);
        mFilter = new ExternalVideoSourceRenderer();
    }

    /**
     * Needs initEGL11 first, just as getEGLContext14 needs initEGL14.
     */
    public EGLContext getEGLContext() {
        return mEGLHelper.getEglContext();
    }

    public android.opengl.EGLContext getEGLContext14() {
        return mEGLHelper14.getEglContext();
    }

    /**
     * Does nothing when the chosen helper was never created or was released by destory.
     */
    public synchronized void makeCurrent(boolean is14EGL) {
        if (is14EGL) {
            if (mEGLHelper14 == null) {
                return;
            }
            mEGLHelper14.makeCurrent(mOffScreenSurface14);
        } else {
            if (mEGLHelper == null) {
                return;
            }

            mEGLHelper.makeCurrent(mOffScreenSurface);
        }

    }

    /**
     * The public order is width, matrix, height, unlike the private overload's matrix, width,
     * height; after the draw, buffers are swapped on the chosen offscreen surface.
     */
    public synchronized void drawFrame(boolean is14EGL, int width, float[] matrix, int height) {
        if (mTextureId == 0) return;
        if (is14EGL) {
            if (mEGLHelper14 == null) {
                return;
            }
            drawFrame(mTextureId,matrix,width,height);

            mEGLHelper14.swapBuffers(mOffScreenSurface14);
        } else {
            if (mEGLHelper == null) {
                return;
            }

            drawFrame(mTextureId,matrix,width,height);

            mEGLHelper.swapBuffers(mOffScreenSurface);
        }
    }

    /**
     * The surface is made current first so the filter's GL resources are released in their own
     * context.
     */
    public synchronized void destory(boolean is14EGL) {
        if (is14EGL) {
            mEGLHelper14.makeCurrent(mOffScreenSurface14);
        } else {
            mEGLHelper.makeCurrent(mOffScreenSurface);
        }

        if (mFilter != null) {
            mFilter.destroy();
            mFilter = null;
        }

        mTextureId = 0;

        // Only the EGL14 path destroys its surface explicitly before the helper; the EGL10 path
        // destroys just the helper.
        if (is14EGL) {
            if (mEGLHelper14 != null) {
                mEGLHelper14.destorySurface(mOffScreenSurface14);
                mEGLHelper14.destory();
                mEGLHelper14 = null;
            }
        } else if (mEGLHelper != null) {
            mEGLHelper.destory();
            mEGLHelper = null;
        }
        // Both surface references are cleared whichever path was used.
        mOffScreenSurface = null;
        mOffScreenSurface14 = null;
    }

    /**
     * A null matrix leaves the filter's previous position matrix in place, while the render size
     * is set on every call.
     */
    private void drawFrame(int textureId, float[] matrix, int width, int height) {
        if (mFilter == null) {
            return;
        }

        mFilter.setRenderSize(width, height);

        if (matrix != null) {
            mFilter.setPosMatrix(matrix);
        }

        mFilter.setTextureId(textureId);
        mFilter.onDrawFrame();
    }

}
