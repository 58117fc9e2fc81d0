// Stand-in for the QQ SDK's session token (com.tencent.connect.auth.QQToken).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeMillis;

    public QQToken(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public void setAccessToken(String token, String expiresInSeconds) {
        accessToken = token;
        expireTimeMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) { this.openId = openId; }

    public String getAccessToken() { return accessToken; }

    public String getOpenId() { return openId; }

    public long getExpireTimeInSecond() { return Math.max(0, (expireTimeMillis - System.currentTimeMillis()) / 1000L); }

    public boolean isSessionValid() { return accessToken != null && System.currentTimeMillis() < expireTimeMillis; }
}
