package com.valvivio.video.bean;

public class VideoInfoEntity {
    private int distance;
    private int living;
    private String name;
    private String nickname;
    private String thumb;
    private String vid;
    private int vip;
    private int watching_count;

    public int getDistance() {
        return distance;
    }

    public int getLiving() {
        return living;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVid() {
        return vid;
    }

    public int getVip() {
        return vip;
    }

    public int getWatching_count() {
        return watching_count;
    }
}
