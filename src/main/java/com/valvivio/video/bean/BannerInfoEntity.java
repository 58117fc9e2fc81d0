package com.valvivio.video.bean;

public class BannerInfoEntity {
    private String thumb;
    private String title;
    private int type;
    private String webUrl;
    private boolean share;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isShare() {
        return share;
    }
}
