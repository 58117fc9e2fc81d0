package com.valvivio.video.live.solo;

import com.valvivio.video.app.YZBApplication;

/**
 * Process-wide solo (1v1) call state. The waiting flag lives on YZBApplication, so the home tabs
 * and this manager read the same value.
 */
public class SoloManager {

    private static final SoloManager INSTANCE = new SoloManager();

    public static SoloManager getInstance() {
        return INSTANCE;
    }

    public boolean isWaiting() {
        return YZBApplication.getInstance().isSoloWaiting();
    }

    /**
     * Ends any solo waiting and leaves solo mode.
     */
    public void reset() {
        YZBApplication.getInstance().setSoloWaiting(false);
        YZBApplication.getInstance().setSoloMode(false);
    }
}
