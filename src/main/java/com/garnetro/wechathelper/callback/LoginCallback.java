package com.garnetro.wechathelper.callback;

import androidx.annotation.Nullable;

import com.garnetro.wechathelper.net.response.AccessTokenInfo;
import com.garnetro.wechathelper.net.response.WeChatUserInfo;

/**
 * Login callback: onStart() when the request goes out, onSuccess(token, user) on success, onCancel()
 * on cancel, onDenied() when the user denies, onError(code, message) on any error.
 */
public interface LoginCallback {
    void onStart();

    void onSuccess(@Nullable AccessTokenInfo accessTokenInfo, @Nullable WeChatUserInfo weChatUserInfo);

    void onCancel();

    void onDenied();

    void onError(@Nullable Integer code, @Nullable String message);
}
