package com.valvivio.video.utils.apm;

import android.app.Application;

/**
 * Stand-in for the app-performance-monitoring SDK: no monitoring service is available, so it
 * keeps only the initialised and enabled flags.
 */
public class ApmHelper {

    private static boolean initialized;
    private static boolean enabled;

    public static void init(Application application) {
        initialized = application != null;
    }

    public static void setEnabled(boolean enable) {
        enabled = initialized && enable;
    }
}
