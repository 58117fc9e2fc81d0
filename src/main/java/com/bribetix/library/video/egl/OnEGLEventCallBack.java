package com.bribetix.library.video.egl;

import com.bribetix.bean.CommonEventBean;

/**
 * Events run on an EGL thread. Event 500 carries the EGL init result as mObjects[0].
 */
public interface OnEGLEventCallBack {
    void onEGLRendererEvent(CommonEventBean bean);

    void onEGLRendererError(int code);
}
