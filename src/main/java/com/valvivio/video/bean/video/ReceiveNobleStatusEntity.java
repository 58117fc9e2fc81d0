/*
 * Serializable wrapper around one status code for the free noble mount in a vest live room.
 */
package com.valvivio.video.bean.video;

import java.io.Serializable;

/**
 * 马甲直播间是否领取 贵族免费座驾
 * 1.	已领取
 * 2.	不显示领取座驾按钮
 * 3.	显示领取座驾按钮
 */
public class ReceiveNobleStatusEntity implements Serializable {
    /**
     * The class comment lists values 1 to 3, but an unset field reads 0, which matches none of
     * them.
     */
    private int receive_noble_status;

    public int getReceive_noble_status() {
        return receive_noble_status;
    }

    public void setReceive_noble_status(int receive_noble_status) {
        this.receive_noble_status = receive_noble_status;
    }
}
