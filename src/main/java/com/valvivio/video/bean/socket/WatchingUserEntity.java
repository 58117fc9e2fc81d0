package com.valvivio.video.bean.socket;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class WatchingUserEntity extends BaseLevelEntity {
    private int fgt;
    private String logourl;
    private String name;
    private String nickname;
    private int uiid;

    public int getFgt() {
        return fgt;
    }

    public void setFgt(int fgt) {
        this.fgt = fgt;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUiid() {
        return uiid;
    }

    public void setUiid(int uiid) {
        this.uiid = uiid;
    }
}
