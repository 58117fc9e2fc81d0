package com.valvivio.video.bean;

public class TopicVideoEntity {
    private long id;
    private String title;

    public TopicVideoEntity() {
    }

    public TopicVideoEntity(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
