package com.valvivio.video.bean.video;

public class LiveActivityEntity {
    private String H5;
    private String thumb;
    private String title;

    public String getH5() {
        return H5;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
