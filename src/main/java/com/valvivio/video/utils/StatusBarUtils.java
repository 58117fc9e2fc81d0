/*
 * Sets the status bar color or icon mode by delegating to a modern helper on Lollipop and later
 * and to a legacy helper on KitKat. On older versions both calls do nothing.
 */
package com.valvivio.video.utils;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class StatusBarUtils {
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarModernHelper.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarLegacyHelper.setStatusBarColor(activity, color);
        }
    }

    public static void setStatusBarDefault(@NonNull Activity activity) {
        setStatusBarMode(activity, false);
    }

    public static void setStatusBarMode(@NonNull Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarModernHelper.setStatusBarMode(activity, dark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The legacy helper takes no dark flag, so on KitKat both modes make the same call.
            StatusBarLegacyHelper.setStatusBarMode(activity);
        }
    }
}
