package com.valvivio.video.bean.search;

public class SearchUserEntity {
    private String gender;
    private int isFans;
    private int isFollowed;
    private String logoUrl;
    private String name;
    private String nickname;
    private String signature;

    public String getGender() {
        return gender;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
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
}
