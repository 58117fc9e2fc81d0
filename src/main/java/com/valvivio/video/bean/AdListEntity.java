package com.valvivio.video.bean;

public class AdListEntity {
    private String cover;
    private int position;
    private String title;
    private int type;
    private String url;

    public String getCover() {
        return cover;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
