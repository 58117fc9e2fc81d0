/*
 * A GLSurfaceView that draws nothing of its own: on its GL thread it creates an EGL context that
 * shares objects with a context supplied through setEGLContext. In place of the usual window
 * surface it creates an offscreen pbuffer surface. The real native window, the surface size and
 * the device id go out through VideoRenderViewCallBack events, and each frame request calls
 * VideoRenderDrawCallBack with the device id. EGL handles and the native window are recorded when
 * the surface is made, then cleared and torn down in executeDestorySurface. setEGLContext must be
 * called before the GL thread creates its context.
 */
package com.bribetix.myvideoimprove.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.bribetix.myvideoimprove.bean.VideoRenderViewLifeBean;
import com.bribetix.utils.MyLog;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class TTTSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, VideoRenderView {
    private static final String TAG = "SurfaceView";

    /**
     * Client versions tried in order by MyEGLContextFactory: 3 first, then 2 if that creation
     * fails.
     */
    private static final int EGL_GLES2 = 2;
    private static final int EGL_GLES3 = 3;

    /**
     * MyEGLWindowSurfaceFactory records these on the GL thread, and executeDestorySurface reads
     * them back and clears them.
     */
    private EGL10 mEGL10;
    /**
     * The view's own context joins this context's share group; if it is still null when the GL
     * thread starts, createContext throws.
     */
    private EGLContext mSharedEGLContext;
    private EGLDisplay mEGLDisplay;
    private EGLSurface mEGLSurface;
    private Object mNativeWindow;
    private String mDeviceId;

    private VideoRenderViewCallBack mVideoRenderViewCallBack;
    private VideoRenderDrawCallBack mVideoRenderDrawCallBack;

    /**
     * Size from the latest onSurfaceChanged, 0 before the first one; createWindowSurface reports
     * these, so they may still be 0 when the first surface is made.
     */
    private int mWidth;
    private int mHeight;

    public TTTSurfaceView(Context context) {
        super(context);
        // Both factories go in before setRenderer, because GLSurfaceView rejects them once the
        // renderer is set; each holds the view only weakly.
        setEGLWindowSurfaceFactory(new MyEGLWindowSurfaceFactory(this));
        setEGLContextFactory(new MyEGLContextFactory(this));
        // Makes GLSurfaceView check for GL errors and log GL calls on the GL thread.
        setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
        super.setRenderer(this);
        // Must follow setRenderer, which starts the GL thread that takes the mode; from then on
        // frames run only on requestRender or surface changes.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        MyLog.debugD("LPW> - <LVW", TAG, "SurfaceView is created!");
    }

    @Override
    protected void onDetachedFromWindow() {
        MyLog.d("LPW> - <LVW", TAG, "onDetachedFromWindow!");
        super.onDetachedFromWindow();
        // Called after super, so GLSurfaceView has already handled the detach before the listener
        // hears of it.
        if (mVideoRenderViewCallBack != null) {
            mVideoRenderViewCallBack.onViewRenderDetachedFromWindow(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        MyLog.d("LPW> - <LVW", TAG, "onAttachedToWindow!");
        super.onAttachedToWindow();
        // Called after super, so GLSurfaceView has already handled the attach before the listener
        // hears of it.
        if (mVideoRenderViewCallBack != null) {
            mVideoRenderViewCallBack.onViewRenderAttachedToWindow(this);
        }
    }

    @Override
    public void setVideoRenderViewCallBack(VideoRenderViewCallBack video_renderViewCallBack) {
        mVideoRenderViewCallBack = video_renderViewCallBack;
    }

    @Override
    public void setVideoRenderDrawCallBack(VideoRenderDrawCallBack videoRenderCallBack) {
        this.mVideoRenderDrawCallBack = videoRenderCallBack;
    }

    @Override
    public void setEGLContext(EGLContext sharedEGLContext) {
        // Read on the GL thread by MyEGLContextFactory.createContext; a change affects only
        // contexts created afterwards.
        mSharedEGLContext = sharedEGLContext;
    }

    @Override
    public void setDeviceId(String id) {
        // A null or empty id stops onDrawFrame from calling the draw callback, and the id is
        // copied into the size and surface beans.
        mDeviceId = id;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The super calls drive GLSurfaceView's GL thread and must stay; these overrides only add
        // logging.
        super.surfaceCreated(holder);
        MyLog.d("LPW> - <LVW", TAG, "surfaceCreated... " + holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        MyLog.d("LPW> - <LVW", TAG, "surfaceChanged... " + holder + " | " + w + " | " + h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        MyLog.d("LPW> - <LVW", TAG, "surfaceDestroyed... " + holder);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Nothing is set up here; the EGL state is recorded in MyEGLWindowSurfaceFactory instead.
        MyLog.d("LPW> - <LVW", TAG, "GLThread onSurfaceCreated... ");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        MyLog.d("LPW> - <LVW", TAG, "GLThread onSurfaceChanged...  | " + width + " | " + height);
        // Kept so a later createWindowSurface can report the size with the native window.
        mWidth = width;
        mHeight = height;
        // This bean carries size and device id but no surface.
        if (mVideoRenderViewCallBack != null) {
            VideoRenderViewLifeBean lifeInfo = new VideoRenderViewLifeBean();
            lifeInfo.mWidth = width;
            lifeInfo.mHeight = height;
            lifeInfo.mDeviceId = mDeviceId;
            mVideoRenderViewCallBack.onVideoRenderSurfaceSizeChanged(lifeInfo);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs on the GL thread with the pbuffer and shared context current, so the callback can
        // issue GL calls; skipped when the id is null or "".
        if (mVideoRenderDrawCallBack != null && !TextUtils.isEmpty(mDeviceId)) {
            mVideoRenderDrawCallBack.onVideoRenderRequest(mDeviceId);
        }
    }

    /**
     * Creates the GL thread's context in the share group of the view's mSharedEGLContext, reaching
     * the view through a weak reference.
     */
    private static class MyEGLContextFactory implements EGLContextFactory {

        /**
         * EGL attribute key for the client version, paired with EGL_GLES3 or EGL_GLES2 in the
         * lists below.
         */
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        private final WeakReference<TTTSurfaceView> mOutReference;

        MyEGLContextFactory(TTTSurfaceView outView) {
            mOutReference = new WeakReference<>(outView);
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {

            TTTSurfaceView outView = mOutReference.get();
            // Throws on the GL thread if the view was collected or no shared context was given,
            // rather than making an unshared context.
            if (outView == null) {
                throw new RuntimeException("TTTSurfaceView is null!");
            }

            EGLContext aliveEGLContext = outView.mSharedEGLContext;
            if (aliveEGLContext == null) {
                throw new RuntimeException("EGLContext is null!");
            }

            // Attribute list is key, value, then the EGL_NONE terminator.
            int[] attrib_list = new int[]{EGL_CONTEXT_CLIENT_VERSION, EGL_GLES3, EGL10.EGL_NONE};
            EGLContext newEGLContext = egl.eglCreateContext(display, eglConfig, aliveEGLContext, attrib_list);
            if (newEGLContext == EGL10.EGL_NO_CONTEXT) {
                // 创建 OpenGL ES3.0 失败，就采用 OpenGL ES2.0 创建。
                attrib_list = new int[]{EGL_CONTEXT_CLIENT_VERSION, EGL_GLES2, EGL10.EGL_NONE};
                newEGLContext = egl.eglCreateContext(display, eglConfig, aliveEGLContext, attrib_list);
                if (newEGLContext == EGL10.EGL_NO_CONTEXT) {
                    throw new RuntimeException("Create EGLContext failed!");
                }
            }

            return newEGLContext;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext eglContext) {
            // Only the context is destroyed; the view's recorded fields are left alone.
            egl.eglDestroyContext(display, eglContext);
        }
    }

    /**
     * Clears the recorded state first, under the view's lock, so a repeated call finds nulls and
     * neither notifies nor destroys again. The listener gets the native window before the pbuffer
     * is destroyed.
     */
    private synchronized void executeDestorySurface(TTTSurfaceView outView) {
        EGL10 egl10 = mEGL10;
        EGLDisplay eglDisplay = outView.mEGLDisplay;
        EGLSurface eglSurface = outView.mEGLSurface;
        Object nativeWindow = outView.mNativeWindow;

        outView.mEGL10 = null;
        outView.mEGLDisplay = null;
        outView.mNativeWindow = null;
        outView.mEGLSurface = null;

        MyLog.d("LPW> - <LVW", TAG, "Destory surface... " + eglDisplay + " | " + eglSurface + " | " + nativeWindow);

        // Fires only when a native window had been recorded.
        if (outView.mVideoRenderViewCallBack != null && nativeWindow != null) {
            VideoRenderViewLifeBean lifeInfo = new VideoRenderViewLifeBean();
            lifeInfo.mSurface = nativeWindow;
            outView.mVideoRenderViewCallBack.onVideoRenderSurfaceDestroyed(lifeInfo);
        }

        if (egl10 != null && eglDisplay != null && eglSurface != null) {
            egl10.eglDestroySurface(eglDisplay, eglSurface);
        }
    }

    /**
     * Picks an RGBA config that has at least the requested depth and stencil sizes and exactly the
     * requested color sizes.
     */
    private static class MyConfigChooser implements EGLConfigChooser {
        // RGBA8888 with OpenGL ES 2.0 renderable type (EGL_OPENGL_ES2_BIT = 4)
        private int[] def_attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
        /**
         * Reused one-element output buffer for eglGetConfigAttrib.
         */
        private int[] mValue = new int[1];
        private int mRedSize;
        private int mGreenSize;
        private int mBlueSize;
        private int mAlphaSize;
        private int mDepthSize;
        private int mStencilSize;

        MyConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            mRedSize = redSize;
            mGreenSize = greenSize;
            mBlueSize = blueSize;
            mAlphaSize = alphaSize;
            mDepthSize = depthSize;
            mStencilSize = stencilSize;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Two-call pattern: the first call passes no array to count matches, and the second
            // fills an array of that size. Returns null when nothing matches.
            int[] numConfigs = new int[1];
            egl.eglChooseConfig(display, def_attribs, null, 0, numConfigs);
            int configCount = numConfigs[0];
            if (configCount <= 0) {
                return null;
            }
            EGLConfig[] configs = new EGLConfig[configCount];
            egl.eglChooseConfig(display, def_attribs, configs, configCount, numConfigs);
            return chooseConfig(egl, display, configs);
        }

        /**
         * The first config in EGL's order wins. Example with 8,8,8,8,16,0 requested: depth 24,
         * stencil 8, RGBA 8888 passes; depth 16 with RGB 565 fails the exact color match.
         */
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            for (EGLConfig config : configs) {
                int depth = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int stencil = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                if (depth >= mDepthSize && stencil >= mStencilSize) {
                    int red = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int green = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int blue = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int alpha = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                    if (red == mRedSize && green == mGreenSize && blue == mBlueSize && alpha == mAlphaSize) {
                        printConfig(egl, display, config);
                        return config;
                    }
                }
            }
            return null;
        }

        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            // Falls back to defaultValue, 0 in every call here, when the query fails.
            return egl.eglGetConfigAttrib(display, config, attribute, mValue) ? mValue[0] : defaultValue;
        }

        private void printConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // attributes and names are paired by index, so both arrays must keep the same length
            // and order; an attribute whose query fails is not logged.
            int[] attributes = {12320, 12321, 12322, 12323, 12324, 12325, 12326, 12327, 12328, 12329, 12330, 12331,
                    12332, 12333, 12334, 12335, 12336, 12337, 12338, 12339, 12340, 12343, 12342, 12341, 12345, 12346,
                    12347, 12348, 12349, 12350, 12351, 12352, 12354};
            String[] names = {"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE",
                    "EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL",
                    "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH",
                    "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE",
                    "EGL_PRESERVED_RESOURCES", "EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE",
                    "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE", "EGL_TRANSPARENT_GREEN_VALUE",
                    "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA",
                    "EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE",
                    "EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT"};
            int[] value = new int[1];
            for (int i = 0; i < attributes.length; i++) {
                int attribute = attributes[i];
                String name = names[i];
                if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                    MyLog.lp(TAG, String.format("  %s: %d\n", name, value[0]));
                }
            }
        }
    }

    /**
     * Returns a pbuffer where GLSurfaceView would create a window surface, and hands the native
     * window to the listener instead.
     */
    private static class MyEGLWindowSurfaceFactory implements EGLWindowSurfaceFactory {
        private final WeakReference<TTTSurfaceView> outReference;

        MyEGLWindowSurfaceFactory(TTTSurfaceView outView) {
            this.outReference = new WeakReference<>(outView);
        }

        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
            TTTSurfaceView ttt = outReference.get();
            // No attribute list is given, so EGL defaults apply; the pbuffer is created even when
            // the view is gone.
            EGLSurface eglPbufferSurface = egl.eglCreatePbufferSurface(display, config, null);
            if (ttt != null) {
                MyLog.d("LPW> - <LVW", TAG, "Create window surface... " + eglPbufferSurface + " | window : " + eglPbufferSurface);
                // Recorded so executeDestorySurface can clean up later.
                ttt.mEGL10 = egl;
                ttt.mEGLDisplay = display;
                ttt.mNativeWindow = window;
                ttt.mEGLSurface = eglPbufferSurface;
            }

            if (ttt != null && ttt.mVideoRenderViewCallBack != null) {
                VideoRenderViewLifeBean lifeInfo = new VideoRenderViewLifeBean();
                lifeInfo.mSurface = window;
                // Size is whatever onSurfaceChanged last stored.
                lifeInfo.mWidth = ttt.mWidth;
                lifeInfo.mHeight = ttt.mHeight;
                lifeInfo.mDeviceId = ttt.mDeviceId;
                ttt.mVideoRenderViewCallBack.onVideoRenderSurfaceAvailable(lifeInfo);
            }

            // GLSurfaceView makes this pbuffer current for onSurfaceCreated, onSurfaceChanged and
            // onDrawFrame.
            return eglPbufferSurface;
        }

        @Override
        public void destroySurface(EGL10 egl10, EGLDisplay eglDisplay, EGLSurface eglSurface) {
            // If the view was collected, nothing is destroyed here.
            TTTSurfaceView outView = this.outReference.get();
            if (outView != null) {
                outView.executeDestorySurface(outView);
            }
        }
    }

}
