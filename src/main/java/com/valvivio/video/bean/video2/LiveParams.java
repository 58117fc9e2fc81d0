package com.valvivio.video.bean.video2;

public class LiveParams {
    private int activityId;
    private String gps;
    private String noticeId;
    private int permission;
    private int price;
    private String quality;
    private String title;
    private String vid;
    private boolean sendMessage;
    private boolean liveChange;

    public int getActivityId() {
        return activityId;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getPermission() {
        return permission;
    }

    public int getPrice() {
        return price;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public boolean isSwitch() {
        return liveChange;
    }

    public void setSwitch(boolean liveChange) {
        this.liveChange = liveChange;
    }
}
