// Stand-in for the keyboard library's DisplayUtils.
package com.keyboard.utils;

import android.content.Context;

public class DisplayUtils {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width of a bottom panel: the shorter screen side, px. */
    public static int getPanelWidth(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }
}
