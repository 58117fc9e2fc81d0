package com.valvivio.pay.weixin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnetro.wechathelper.b_2;
import com.valvivio.pay.callback.AuthListener;

/**
 * @description 微信授权
 */
public class WeChatAuth extends ShareHelper {

    /**
     * Same value as the inherited context; this copy is the one passed below.
     */
    private Context context;

    private static AuthListener listener;

    /**
     * @param context  上下文
     * @param callback 回调接口
     */
    public WeChatAuth(Context context, ShareCallback callback) {
        // The parent initializes only when the app name is non-empty.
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
        // a() to g().
        com.garnetro.wechathelper.a.a params = new com.garnetro.wechathelper.a.a() {
            @NonNull
            @Override
            public String a() {
                return appId;
            }

            @NonNull
            @Override
            public String b() {
                return appSecret;
            }

            @NonNull
            @Override
            public String c() {
                return scope;
            }

            @NonNull
            @Override
            public String d() {
                return state;
            }

            @NonNull
            @Override
            public String e() {
                return nonce;
            }

            @NonNull
            @Override
            public String f() {
                return packageName;
            }

            @NonNull
            @Override
            public String g() {
                return signature;
            }
        };

        // Results go straight to authListener with no null check, so it must be non-null.
        b_2.a(this.context).a(params, new com.garnetro.wechathelper.a.c() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                Bundle bundle = new Bundle();
                // Success carries an empty Bundle; no token or user data comes back here.
                authListener.onSuccess(bundle);
            }

            @Override
            public void a(@Nullable Integer integer, @Nullable String s) {
                authListener.onError();
            }

            @Override
            public void c() {
                authListener.onCancel();
            }

            @Override
            public void d() {
            }
        });
    }

}
