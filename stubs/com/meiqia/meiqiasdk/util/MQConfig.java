// Stand-in for Meiqia's settings and init (com.meiqia.meiqiasdk.util.MQConfig): the service is out of reach, so init reports failure.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    /** Whether the client's own avatar is shown in the chat. */
    public static boolean isShowClientAvatar;

    static String appKey;

    public static class ui {
        public enum MQTitleGravity { LEFT, CENTER }

        public static MQTitleGravity titleGravity = MQTitleGravity.CENTER;
        /** Drawable of the title bar's back arrow. */
        public static int backArrowIconResId;
    }

    /** Starts the service for appKey; without the Meiqia servers it answers failure. */
    public static void init(Context context, String key, OnInitCallback callback) {
        appKey = key;
        if (callback != null) {
            callback.onFailure(-1, "Meiqia service not reachable");
        }
    }
}
