package com.valvivio.video.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

/**
 * The distribution channel and build kind. The channel is the manifest meta-data
 * "UMENG_CHANNEL", and "yzb_channel" (ChannelConfig's default) when there is none.
 */
public class ChannelUtil {

    private static final String META_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "yzb_channel";
    private static final String KEY_CHANNEL = "key_channel_name";

    private static String channelName;

    public static String getChannelName(Context context) {
        if (channelName == null) {
            String name = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    name = metaData.getString(META_CHANNEL);
                }
            } catch (Exception e) {
                Logger2.warn("ChannelUtil", "read channel failed", e);
            }
            channelName = TextUtils.isEmpty(name) ? DEFAULT_CHANNEL : name;
        }
        return channelName;
    }

    /**
     * Stores the channel, so server requests and reports can name it.
     */
    public static void saveChannelInfo(Context context) {
        PreferenceStore.getInstance(context).putString(KEY_CHANNEL, getChannelName(context));
    }

    public static String getAppName() {
        Context context = YZBApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isGoogleChannel(Context context) {
        return getChannelName(context).toLowerCase().contains("google");
    }

    public static boolean isGreenChannel(Context context) {
        return getChannelName(context).toLowerCase().contains("green");
    }

    /**
     * A debuggable build counts as a debug (or beta) build; any other is a release build.
     */
    public static boolean isReleaseBuild() {
        Context context = YZBApplication.getInstance();
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isNotReleaseBuild() {
        return !isReleaseBuild();
    }

    public static boolean isDebugOrBetaBuild() {
        return !isReleaseBuild();
    }

    public static boolean isAnyDebugBuild() {
        return !isReleaseBuild();
    }
}
