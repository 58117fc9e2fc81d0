/*
 * Pairs a new video id with an integer price in a serializable holder with plain getters and
 * setters.
 */
package com.valvivio.video.bean.video;

import java.io.Serializable;

public class VideoSwitchEntity implements Serializable {
    /**
     * 新视频id
     */
    private String new_vid;
    /**
     * 价格
     */
    private int price;

    public String getNew_vid() {
        return new_vid;
    }

    public void setNew_vid(String new_vid) {
        this.new_vid = new_vid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
