/*
 * Parses an int from a string Intent extra, returning defaultValue for a null intent, a rejected
 * key or text that ShareUtils.isNumeric refuses.
 */
package com.valvivio.video.utils;

import android.content.Intent;

public class IntentUtils {

    public static Integer getIntExtra(Intent intent, String key, int defaultValue) {
        if (null == intent ||
                TextFormatUtils.isEmptyOrZero(key)) {
            return defaultValue;
        }
        String value = intent.getStringExtra(key);
        if (ShareUtils.isNumeric(value)) {
            return Integer.valueOf(value);
        }
        return defaultValue;
    }
}
