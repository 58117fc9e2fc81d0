package com.valvivio.video.bean.guard;

import java.util.List;

public class GuardImageInfo {
    private List<Images> images;
    private boolean hideImage;

    public List<Images> getImages() {
        return images;
    }

    public boolean isHideImage() {
        return hideImage;
    }
}
