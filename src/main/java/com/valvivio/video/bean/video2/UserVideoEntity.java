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

    /** The row's room, as the player opens it: a fresh VideoEntity2 built from this row's fields. */
    public VideoEntity2 getVideoEntity2() {
        VideoEntity2 video2 = new VideoEntity2();
        video2.setVid(vid);
        video2.setTitle(title);
        video2.setName(name);
        video2.setNickname(nickName);
        video2.setThumb(thumbUrl);
        video2.setLocation(location);
        video2.setPermission(permission);
        video2.setWatchCount(watchCount);
        video2.setLiving(living ? 1 : 0);
        video2.setShareUrl(shareUrl);
        video2.setLiveStartTime(startTime);
        return video2;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isLiving() {
        return living;
    }
}
