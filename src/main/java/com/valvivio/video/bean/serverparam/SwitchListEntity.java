/*
 * Holds two server switches, a save duration as a long and a live beauty flag as an int, exposed
 * through getters and setters.
 */
package com.valvivio.video.bean.serverparam;

public class SwitchListEntity {

    /**
     * The live_beauty_enable value that means enabled. This class never compares against it, so
     * callers make that check.
     */
    public static final int LIVE_BEAUTY_ENALBED = 1;

    private long save_duration;

    /**
     * live_beauty_enable : 0
     */

    private int live_beauty_enable;
    public long getSave_duration() {
        return save_duration;
    }

    public void setSave_duration(long save_duration) {
        this.save_duration = save_duration;
    }

    /**
     * 直播美颜开关
     */
    public int getLive_beauty_enable() {
        // Returns 0 when nothing has set the field, which is not equal to LIVE_BEAUTY_ENALBED.
        return live_beauty_enable;
    }

    public void setLive_beauty_enable(int live_beauty_enable) {
        this.live_beauty_enable = live_beauty_enable;
    }
}
