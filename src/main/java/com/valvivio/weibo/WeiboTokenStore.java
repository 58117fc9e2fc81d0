/*
 * Keeps one Weibo login, made of the uid, access token and expiry, in the SharedPreferences file
 * "com_weibo_sdk_android" under the keys "uid", "access_token" and "expires_in". WeiboLogin clears
 * it before each login and saves a valid token after authorization. Each method does nothing when
 * context is null, and loadToken then returns null.
 */
package com.valvivio.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权信息
 */
public class WeiboTokenStore {

    /**
     * <p>Description: 保存授权信息</p><br>
     *
     * @param context 上下文
     * @param uid 用户ID
     * @param token 微博token
     * @param expiresIn 过期时间
     */
    public static void saveToken(Context context, String uid, String token, long expiresIn) {
        // Only context and token are checked; a null uid is still written.
        if (context == null || token == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("uid", uid);
        editor.putString("access_token", token);
        editor.putLong("expires_in", expiresIn);
        // apply writes to disk in the background and reports no error.
        editor.apply();
    }

    /**
     * <p>Description: 保存授权信息</p><br>
     *
     * @param context 上下文
     * @param accessToken 微博授权信息
     */
    public static void saveToken(Context context, Oauth2AccessToken accessToken) {
        if (context == null || accessToken == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("uid", accessToken.getUid());
        editor.putString("access_token", accessToken.getToken());
        // Stores the time left at save, not the absolute expiry; a token expiring in one hour is
        // saved as 3600000.
        editor.putLong("expires_in", accessToken.getExpiresTime() - System.currentTimeMillis());
        editor.apply();
    }

    /**
     * <p>Description: 加载授权信息</p><br>
     *
     * @param context 上下文
     *
     * @return 微博授权信息
     */
    public static Oauth2AccessToken loadToken(Context context) {
        if (context == null) {
            return null;
        }

        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        // Missing keys read as empty strings and 0, so a non-null context always yields a token
        // object, even when nothing was saved.
        accessToken.setUid(pref.getString("uid", ""));
        accessToken.setToken(pref.getString("access_token", ""));
        accessToken.setExpiresTime(pref.getLong("expires_in", 0));
        return accessToken;
    }

    /**
     * <p>Description:清除授权信息</p><br>
     *
     * @param context 上下文
     */
    public static void clearToken(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        // clear removes every key in this preferences file, not only the three written above.
        editor.clear();
        editor.apply();
    }
}
