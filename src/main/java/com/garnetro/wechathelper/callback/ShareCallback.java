package com.garnetro.wechathelper.callback;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share callback: onStart() when the request goes out, then one of onSuccess(resp) success,
 * onCancel(resp) cancel, onDenied(resp) denied, onSentFailed(resp) sending failed, onError(resp) any
 * other error.
 */
public interface ShareCallback {
    void onStart();

    void onSuccess(@Nullable SendMessageToWX.Resp resp);

    void onCancel(@Nullable SendMessageToWX.Resp resp);

    void onDenied(@Nullable SendMessageToWX.Resp resp);

    void onSentFailed(@Nullable SendMessageToWX.Resp resp);

    void onError(@Nullable SendMessageToWX.Resp resp);
}
