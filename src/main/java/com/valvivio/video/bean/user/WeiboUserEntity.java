package com.valvivio.video.bean.user;

public class WeiboUserEntity {
    private String gender;
    private String logourl;
    private String name;
    private String remarks;
    private String signature;
    private int type;
    private String weibo_logo;
    private String weibo_nick;

    public String getGender() {
        return gender;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSignature() {
        return signature;
    }

    public int getType() {
        return type;
    }

    public String getWeibo_logo() {
        return weibo_logo;
    }

    public String getWeibo_nick() {
        return weibo_nick;
    }
}
