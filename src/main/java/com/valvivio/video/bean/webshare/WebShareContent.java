package com.valvivio.video.bean.webshare;

public class WebShareContent {
    private String detail;
    private String link;
    private String posterUrl;
    private String title;
    private int type;

    public String getDetail() {
        return detail;
    }

    public String getLink() {
        return link;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
