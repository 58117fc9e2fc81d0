package com.valvivio.video.mvp.util;

import android.util.Log;

/**
 * Debug logging of the mvp layer.
 */
public class AppLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
