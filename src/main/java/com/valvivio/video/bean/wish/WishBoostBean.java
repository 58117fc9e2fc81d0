package com.valvivio.video.bean.wish;

public class WishBoostBean {
    private int cost;
    private String logoUrl;
    private String name;
    private String nickname;

    public int getCost() {
        return cost;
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
}
