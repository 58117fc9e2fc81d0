/*
 * Holds a single live URL string, null until set, with no validation.
 */
package com.valvivio.video.bean.video;

public class LiveUrlEntity {
    private String liveurl;

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }
}
