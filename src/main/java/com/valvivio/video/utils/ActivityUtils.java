package com.valvivio.video.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Where the app and an activity stand in their lifecycle, for the float window.
 */
public class ActivityUtils {

    /**
     * True while the activity can still show UI: not null, not finishing, not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The activity's lifecycle state name (e.g. "RESUMED"), or "UNKNOWN" for a plain Activity.
     */
    public static String getState(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().name();
        }
        return "UNKNOWN";
    }

    /**
     * True while this app's process is the one in front.
     */
    public static boolean isForeground(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(activity.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
