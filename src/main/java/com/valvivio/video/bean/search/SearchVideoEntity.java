package com.valvivio.video.bean.search;

public class SearchVideoEntity {
    private String nickname;
    private int permission;
    private String thumb;
    private String title;
    private String topicTitle;
    private String vid;
    private int watchCount;
    private boolean living;
    private boolean soloWaiting;
    public String name;

    public String getNickname() {
        return nickname;
    }

    public int getPermission() {
        return permission;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getVid() {
        return vid;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isSoloWaiting() {
        return soloWaiting;
    }
}
