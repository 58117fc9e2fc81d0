package com.garnetro.wechathelper.net.response;

/**
 * Answer of WeChat's sns/oauth2/access_token.
 */
public class AccessTokenInfo {
    private String access_token;
    private long expires_in;
    private String openid;
    private String scope;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
