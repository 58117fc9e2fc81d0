package com.garnetro.wechathelper.a;

import androidx.annotation.NonNull;

/**
 * The fields of a WeChat pay request, in order: app id, partner id, prepay id, package value,
 * nonce, time stamp and sign.
 */
public interface a {
    @NonNull
    String a();

    @NonNull
    String b();

    @NonNull
    String c();

    @NonNull
    String d();

    @NonNull
    String e();

    @NonNull
    String f();

    @NonNull
    String g();
}
