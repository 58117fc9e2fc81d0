// Stand-in for the Weibo SDK's token (com.sina.weibo.sdk.auth.Oauth2AccessToken): a holder read from the sign-in answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** Reads uid, access_token, refresh_token and expires_in (seconds from now) from the sign-in answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setUid(values.getString("uid", ""));
        t.setToken(values.getString("access_token", ""));
        t.setRefreshToken(values.getString("refresh_token", ""));
        try {
            t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000L);
        } catch (NumberFormatException e) {
            t.setExpiresTime(0);
        }
        return t;
    }

    public boolean isSessionValid() { return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime; }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public long getExpiresTime() { return expiresTime; }
    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }
}
