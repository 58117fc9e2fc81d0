// Stand-in for the Weibo SDK's log helper (com.sina.weibo.sdk.utils.LogUtil).
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
