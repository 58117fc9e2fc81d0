package com.valvivio.video.bean;

public class MessageFollowUser {
    private String name;
    private String nickname;
    private String text;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }
}
