/*
 * Serializable holder for a single explosion flag.
 */
package com.valvivio.video.bean.video;

import java.io.Serializable;

public class SuperLotteryEntity implements Serializable {

    /**
     * Package-private, so code in the same package can read or write it directly as well as
     * through the accessors.
     */
    boolean explosion;

    public void setExplosion(boolean explosion) {
        this.explosion = explosion;
    }

    public boolean isExplosion() {
        return explosion;
    }

}
