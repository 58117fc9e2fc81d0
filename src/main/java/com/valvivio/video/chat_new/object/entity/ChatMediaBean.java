package com.valvivio.video.chat_new.object.entity;

public class ChatMediaBean {
    private String url;
    private String filePath;

    /**
     * The form sent as a message's content; it is read back as a ChatMediaEntity.
     */
    public ChatMediaBean(ChatMediaEntity entity) {
        this.url = entity.getUrl();
        this.filePath = entity.getFilePath();
    }
}
