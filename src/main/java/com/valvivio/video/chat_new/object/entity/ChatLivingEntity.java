package com.valvivio.video.chat_new.object.entity;

public class ChatLivingEntity {
    private String cover;
    private String nickname;
    private int permission;
    private String title;
    private String vid;

    public String getCover() {
        return cover;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }
}
