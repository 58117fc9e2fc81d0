package com.garnetro.wechathelper.callback;

import androidx.annotation.Nullable;

/**
 * Pay callback: onStart() when the request goes out, onSuccess() on success, onCancel() on cancel,
 * onDenied() when denied, onError(code, message) on any error.
 */
public interface PayCallback {
    void onStart();

    void onSuccess();

    void onCancel();

    void onDenied();

    void onError(@Nullable Integer code, @Nullable String message);
}
