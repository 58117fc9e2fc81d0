/*
 * Runs an authorization by wrapping the authorize arguments in a PayParams object and passing it
 * to WeChatHelper's pay call. The outcomes of that call become AuthListener calls. A success
 * delivers an empty Bundle, errors and cancels call onError and onCancel, and onStart and onDenied
 * make no listener call.
 */
package com.valvivio.pay.weixin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnetro.wechathelper.WeChatHelper;
import com.valvivio.pay.callback.AuthListener;

/**
 * @description 微信授权
 */
public class WeChatAuth extends ShareHelper {

    /**
     * Holds the same Context passed to the superclass; this field, not the inherited one, is given
     * to WeChatHelper.getInstance.
     */
    private Context context;

    /**
     * Static, so each authorize call replaces it for every instance; the pay callbacks below call
     * the authListener argument directly rather than this field.
     */
    private static AuthListener listener;

    /**
     * @param context  上下文
     * @param callback 回调接口
     */
    public WeChatAuth(Context context, ShareCallback callback) {
        super(context, callback);
        this.context = context;
    }

    /**
     * 微信授权
     *
     * @param appId       AppID
     * @param appSecret   AppSecret
     * @param scope       scope
     * @param state       state
     * @param nonce       随机串
     * @param packageName 包名
     * @param signature   签名
     */
    public void authorize(final String appId, final String appSecret, final String scope, final String state, final String nonce, final String packageName,
                          final String signature, final AuthListener authListener) {
        listener = authListener;
        // Each accessor returns the matching authorize argument unchanged, in parameter order from
        // getAppId() to getSign().
        com.garnetro.wechathelper.callback.PayParams params = new com.garnetro.wechathelper.callback.PayParams() {
            @NonNull
            @Override
            public String getAppId() {
                return appId;
            }

            @NonNull
            @Override
            public String getPartnerId() {
                return appSecret;
            }

            @NonNull
            @Override
            public String getPrepayId() {
                return scope;
            }

            @NonNull
            @Override
            public String getPackageValue() {
                return state;
            }

            @NonNull
            @Override
            public String getNonceStr() {
                return nonce;
            }

            @NonNull
            @Override
            public String getTimeStamp() {
                return packageName;
            }

            @NonNull
            @Override
            public String getSign() {
                return signature;
            }
        };

        WeChatHelper.getInstance(this.context).pay(params, new com.garnetro.wechathelper.callback.PayCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Bundle bundle = new Bundle();
                // The Bundle carries no keys, unlike the login Bundles built in WeChatLogin and
                // WeiboLogin.
                authListener.onSuccess(bundle);
            }

            @Override
            public void onError(@Nullable Integer integer, @Nullable String s) {
                // The helper's error code and message are dropped; the listener gets onError with
                // no details.
                authListener.onError();
            }

            @Override
            public void onCancel() {
                authListener.onCancel();
            }

            // No listener call is made for a denied request, so authListener hears nothing in that
            // case.
            @Override
            public void onDenied() {
            }
        });
    }

}
