package com.bribetix.utils;

import android.util.Log;

/**
 * Log for the improved video module.
 */
public class MyLog {
    private static final String TAG = "TTT_VIDEO";

    public static void d(String module, String tag, String msg) {
        Log.d(TAG + "_" + module + "_" + tag, String.valueOf(msg));
    }

    public static void debugD(String module, String tag, String msg) {
        Log.d(TAG + "_" + module + "_" + tag, String.valueOf(msg));
    }

    public static void lp(String tag, String msg) {
        Log.d(TAG + "_" + tag, String.valueOf(msg));
    }
}
