package com.valvivio.video.bean.video2;

import java.io.Serializable;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class LiveMicEntity extends BaseLevelEntity implements Serializable {
    private int anchorLevel;
    private String location;
    private String logoUrl;
    private String name;
    private String nickname;
    private int vipLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getLocation() {
        return location;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
