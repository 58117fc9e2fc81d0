package com.valvivio.video.bean;

import java.util.List;

public class UserTrendsEntity {
    private String content;
    private int id;
    private List<String> images;
    private boolean is_liked;
    private int likes;
    private int replies;
    private String time;
    private String video;
    private int showType;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    public int getLikes() {
        return likes;
    }

    public int getReplies() {
        return replies;
    }

    public String getTime() {
        return time;
    }

    public String getVideo() {
        return video;
    }

    public UserTrendsEntity() {
    }

    public UserTrendsEntity(int showType) {
        this.showType = showType;
    }
}
