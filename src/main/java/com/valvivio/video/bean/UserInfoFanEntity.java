package com.valvivio.video.bean;

public class UserInfoFanEntity {
    private String logoUrl;
    private String nickName;
    private String userNum;

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
