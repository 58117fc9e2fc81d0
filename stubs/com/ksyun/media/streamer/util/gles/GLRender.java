// Stand-in for ksyun's GL renderer (com.ksyun.media.streamer.util.gles.GLRender): no GL context on this machine.
package com.ksyun.media.streamer.util.gles;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;

public class GLRender {
    private final FboManager fboManager = new FboManager();

    public interface ScreenShotListener {
        void onBitmapAvailable(Bitmap bitmap);
    }

    public FboManager getFboManager() { return fboManager; }

    /** The renderer's EGL context; there is none here. */
    public EGLContext getEGLContext() { return EGL14.EGL_NO_CONTEXT; }
}
