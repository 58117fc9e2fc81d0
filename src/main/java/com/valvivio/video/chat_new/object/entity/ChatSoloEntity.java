package com.valvivio.video.chat_new.object.entity;

public class ChatSoloEntity {
    private String soloId;
    private String title;

    public String getSoloId() {
        return soloId;
    }

    public String getTitle() {
        return title;
    }
}
