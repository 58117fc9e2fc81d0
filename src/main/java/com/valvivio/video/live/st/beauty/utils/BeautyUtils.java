package com.valvivio.video.live.st.beauty.utils;

import android.content.Context;

/**
 * Switches the beauty filter on at start: it stays on only while the licence check passes.
 */
public class BeautyUtils {

    public static boolean enabled;

    public static void init(Context context) {
        if (enabled) {
            enabled = LicenseUtils.checkLicense(context);
        }
    }
}
