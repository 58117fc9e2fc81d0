package com.garnetro.wechathelper.net.response;

/**
 * Answer of WeChat's sns/userinfo.
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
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
