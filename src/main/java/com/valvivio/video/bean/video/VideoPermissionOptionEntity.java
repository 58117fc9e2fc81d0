package com.valvivio.video.bean.video;

import java.io.Serializable;

public class VideoPermissionOptionEntity implements Serializable {
    private String hint;
    private String title;
    private int type;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
