package com.valvivio.video.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ShowMoreBean {

   @StringRes public int name;
    public int clickPosition;
    @DrawableRes
    public int imageUrl;
    public boolean isShow;

    /**
     * The argument order (image, name, flag, position) differs from the field order. Swapping the
     * two int ids would still compile.
     */
    public ShowMoreBean(@DrawableRes int imageUrl, @StringRes int name, boolean isShow, int clickPosition) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.isShow = isShow;
        this.clickPosition = clickPosition;
    }

}
