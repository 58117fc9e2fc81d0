package com.valvivio.video.chat_new.object.entity;

public class RedEnvelopDetailEntity {
    private String logourl;
    private String nickname;
    private String title;
    private int totalValue;

    public String getLogourl() {
        return logourl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalValue() {
        return totalValue;
    }
}
