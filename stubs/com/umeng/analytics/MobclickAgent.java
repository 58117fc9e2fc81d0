// Stand-in for Umeng analytics 6.x (com.umeng.analytics.MobclickAgent): no reports are sent; the settings are kept.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.social.UMPlatformData;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channelId;
        public final EScenarioType scenarioType;
        public final boolean catchUncaughtExceptions;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType,
                boolean catchUncaughtExceptions) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
            this.catchUncaughtExceptions = catchUncaughtExceptions;
        }
    }

    static UMAnalyticsConfig config;
    static boolean encrypt, debugMode, checkDevice, activityDurationTrack = true;
    static String profileProvider, profileUser;

    public static void startWithConfigure(UMAnalyticsConfig c) { config = c; }
    public static void enableEncrypt(boolean on) { encrypt = on; }
    public static void setDebugMode(boolean on) { debugMode = on; }
    public static void setCheckDevice(boolean on) { checkDevice = on; }
    public static void openActivityDurationTrack(boolean on) { activityDurationTrack = on; }
    public static void onResume(Context context) { }
    public static void onPause(Context context) { }
    public static void onPageStart(String page) { }
    public static void onPageEnd(String page) { }
    public static void onEvent(Context context, String eventId) { }
    public static void reportError(Context context, String error) { }
    public static void reportError(Context context, Throwable error) { }
    public static void onSocialEvent(Context context, UMPlatformData data) { }

    public static void onProfileSignIn(String provider, String userId) {
        profileProvider = provider;
        profileUser = userId;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileUser = null;
    }
}
