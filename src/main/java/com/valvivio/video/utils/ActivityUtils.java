package com.valvivio.video.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True while the activity can still show UI: not null, not finishing, not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
