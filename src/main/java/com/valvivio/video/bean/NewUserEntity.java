package com.valvivio.video.bean;

import java.io.Serializable;

public class NewUserEntity implements Serializable {
    private int certification;
    private String gender;
    private String logoUrl;
    private String name;
    private String nickname;
    private String signature;
    private boolean faned;
    private boolean followed;
    private boolean subscribed;

    public int getCertification() {
        return certification;
    }

    public String getGender() {
        return gender;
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

    public String getSignature() {
        return signature;
    }

    public boolean isFaned() {
        return faned;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
