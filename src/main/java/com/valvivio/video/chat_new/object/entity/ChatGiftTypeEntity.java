package com.valvivio.video.chat_new.object.entity;

public class ChatGiftTypeEntity {
    private String icon;
    private String name;
    private String number;
    private String receiver;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getReceiver() {
        return receiver;
    }
}
