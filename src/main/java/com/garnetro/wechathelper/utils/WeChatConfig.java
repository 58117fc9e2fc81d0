package com.garnetro.wechathelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WeChat app id and secret, kept in preferences so the WeChat entry activities can read them
 * after a process restart.
 */
public class WeChatConfig {
    private static final String PREFS = "wechat_helper";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_SECRET = "app_secret";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAppId(Context context) {
        return prefs(context).getString(KEY_APP_ID, "");
    }

    public static void setAppId(Context context, String appId) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
    }

    public static String getAppSecret(Context context) {
        return prefs(context).getString(KEY_APP_SECRET, "");
    }
}
