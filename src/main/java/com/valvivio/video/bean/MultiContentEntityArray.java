/*
 * Extends BaseEntityArray with a list of MultiTypeContentEntity items and one
 * share_cooperation_url string, each with a getter and setter.
 */
package com.valvivio.video.bean;

import java.util.List;

public class MultiContentEntityArray extends BaseEntityArray {

    /**
     * Type codes for living, playback, live-notice and cooperation entries; 10 stands apart from
     * the 0 to 2 run, and no method in this class reads these codes.
     */
    public static final int TYPE_LIVING = 0;
    public static final int TYPE_PLAYBACK = 1;
    public static final int TYPE_LIVE_NOTICE = 2;
    public static final int TYPE_COOPERATION = 10;

    private List<MultiTypeContentEntity> objects;

    public List<MultiTypeContentEntity> getObjects() {
        return objects;
    }

    public void setObjects(List<MultiTypeContentEntity> objects) {
        this.objects = objects;
    }

    private String share_cooperation_url;

    public String getShare_cooperation_url() {
        return share_cooperation_url;
    }

    public void setShare_cooperation_url(String share_cooperation_url) {
        this.share_cooperation_url = share_cooperation_url;
    }
}
