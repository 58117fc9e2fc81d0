/*
 * Crystal-egg pool state, as nested in LiveInfoEntity: a percentage and an explosion flag.
 */
package com.valvivio.video.bean.video;

public class LuckyGiftPoolEntity {
    /**
     * Plain int stored as given; no 0 to 100 range is enforced here.
     */
    private int percentage;
    private boolean explosion;

    public int getPercentage() {
        return percentage;
    }

    public boolean isExplosion() {
        return explosion;
    }

    public void setExplosion(boolean explosion) {
        this.explosion = explosion;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
