/*
 * Shows an API failure's message as a toast on the application context, catching anything the
 * toast call throws, and leaves onNext empty by default so subclasses only add what they need.
 */
package com.valvivio.video.mvp.net.exception;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.utils.ToastUtils;

/**
 * 错误信息简单处理的Observer
 *
 */

public abstract class ErrorToastObserver<T> extends SimpleObserver<T> {



    @Override
    protected void onError(ApiException e) {
        // A toast failure is only logged, so a failing error display never reaches the caller of
        // onError.
        try {
            ToastUtils.showToast(YZBApplication.getInstance(), e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onNext(T t) {

    }
}
