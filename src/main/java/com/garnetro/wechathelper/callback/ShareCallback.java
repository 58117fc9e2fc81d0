package com.garnetro.wechathelper.a;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share callback: a() when the request goes out, then one of a(resp) success, b(resp) cancel,
 * c(resp) denied, d(resp) sending failed, e(resp) any other error.
 */
public interface d {
    void a();

    void a(@Nullable SendMessageToWX.Resp resp);

    void b(@Nullable SendMessageToWX.Resp resp);

    void c(@Nullable SendMessageToWX.Resp resp);

    void d(@Nullable SendMessageToWX.Resp resp);

    void e(@Nullable SendMessageToWX.Resp resp);
}
