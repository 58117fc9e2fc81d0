package com.valvivio.video.bean.link_mic;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class MicWaitingUser extends BaseLevelEntity {
    private String logourl;
    private String name;
    private String nickname;
    private String location;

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

    public void setLocation(String location) {
        this.location = location;
    }
}
