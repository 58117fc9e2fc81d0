package com.garnetro.wechathelper.a;

import androidx.annotation.Nullable;

/**
 * Pay callback: a() when the request goes out, b() on success, c() on cancel, d() when denied,
 * a(code, message) on any error.
 */
public interface c {
    void a();

    void b();

    void c();

    void d();

    void a(@Nullable Integer code, @Nullable String message);
}
