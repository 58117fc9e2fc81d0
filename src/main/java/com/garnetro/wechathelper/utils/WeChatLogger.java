package com.garnetro.wechathelper.utils;

import android.util.Log;

/**
 * Debug log of the WeChat helper; silent unless enabled.
 */
public class WeChatLogger {
    private static final String TAG = "WeChatHelper";
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
