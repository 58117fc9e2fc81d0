package com.valvivio.video.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * API 19 and 20 cannot colour the status bar; it is made translucent so the content's own
 * colour shows through.
 */
public class StatusBarLegacyHelper {

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        setStatusBarMode(activity);
    }

    public static void setStatusBarMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
