package com.valvivio.video.bean.video2;

public class UserVideoEntity {
    private long duration;
    private String location;
    private String name;
    private String nickName;
    private int permission;
    private String shareUrl;
    private String startTime;
    private int status;
    private String thumbUrl;
    private String title;
    private String vid;
    private String videoEntity2;
    private int watchCount;
    private boolean living;

    public long getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoEntity2() {
        return videoEntity2;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isLiving() {
        return living;
    }
}
