package com.garnetro.wechathelper.a;

import androidx.annotation.Nullable;

import com.garnetro.wechathelper.net.response.AccessTokenInfo;
import com.garnetro.wechathelper.net.response.WeChatUserInfo;

/**
 * Login callback: a() when the request goes out, a(token, user) on success, b() on cancel,
 * c() when the user denies, a(code, message) on any error.
 */
public interface b {
    void a();

    void a(@Nullable AccessTokenInfo accessTokenInfo, @Nullable WeChatUserInfo weChatUserInfo);

    void b();

    void c();

    void a(@Nullable Integer code, @Nullable String message);
}
