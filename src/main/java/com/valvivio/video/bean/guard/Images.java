/*
 * Describes one image choice: an id, a level range kept as text, a URL, and flags for whether it
 * is the default and whether it is owned. It implements Serializable, which works because every
 * field is a String or a boolean.
 */
package com.valvivio.video.bean.guard;

import java.io.Serializable;

public class Images implements Serializable{

    private String imageId;
    private String levelRange;
    private boolean isDefault;
    private String url;
    private boolean isOwn;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(String levelRange) {
        this.levelRange = levelRange;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
