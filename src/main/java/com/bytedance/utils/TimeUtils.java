/*
 * Time helpers for click debouncing and timestamp-based file names.
 */
package com.bytedance.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long lastClickTime;

    /**
     * Is fast click boolean.
     *
     * @return the boolean
     */
    public static boolean isFastClick() {
        // Both branches store the new time, so calls at 0, 200 and 450 ms after an idle start give
        // false, true, true.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    public static synchronized String timestampName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // Names have millisecond resolution, so two calls within the same millisecond get the same
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String format = sdf.format(date);
        return format + suffix;
    }
}
