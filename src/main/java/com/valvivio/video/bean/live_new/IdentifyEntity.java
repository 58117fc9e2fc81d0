/*
 * Holds an anchor's verification state as two flags, available and identify, and an integer price.
 * Accessors are plain, the flags default to false and the price defaults to 0.
 */
package com.valvivio.video.bean.live_new;

/**
 * Description: 主播认证信息
 */
public class IdentifyEntity {
    private boolean available;
    private boolean identify;
    private int price;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }



    public boolean isIdentify() {
        return identify;
    }

    public void setIdentify(boolean identify) {
        this.identify = identify;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
