package com.valvivio.video.bean.solo2;

import java.io.Serializable;

public class SoloEntity implements Serializable {
    private String birthday;
    private String gender;
    private String imageUrl;
    private String location;
    private String logoUrl;
    private String name;
    private String nickname;
    private int status;
    public boolean isPlayer;
    public boolean isReverseCall;
    public int typePinner;
    private long mlId;
    private int price;

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public int getStatus() {
        return status;
    }

    public long getMlId() {
        return mlId;
    }

    public int getPrice() {
        return price;
    }
}
