package com.valvivio.video.bean.video;

import java.io.Serializable;

public class LiveActivityEntity implements Serializable {
    private String h5;
    private String thumb;
    private String title;

    public String getH5() {
        return h5;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
