package com.garnetro.wechathelper.callback;

import androidx.annotation.NonNull;

/**
 * The fields of a WeChat pay request, in order: app id, partner id, prepay id, package value,
 * nonce, time stamp and sign.
 */
public interface PayParams {
    @NonNull
    String getAppId();

    @NonNull
    String getPartnerId();

    @NonNull
    String getPrepayId();

    @NonNull
    String getPackageValue();

    @NonNull
    String getNonceStr();

    @NonNull
    String getTimeStamp();

    @NonNull
    String getSign();
}
