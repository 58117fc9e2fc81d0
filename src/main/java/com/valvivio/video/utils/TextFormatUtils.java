/*
 * String helpers for splitting underscore-joined values, parsing integers with a fallback, and
 * formatting counts and distances through localized unit strings.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ccvideo.R;

public class TextFormatUtils {
    public static boolean isEmptyOrZero(String data) {
        return data == null || "".equals(data) || "0".equals(data);
    }

    public static String getSecondPart(String data) {

        String[] quoalityArray = null;

        if (!TextUtils.isEmpty(data)) {
            quoalityArray = data.split("_");
        }

        String quoality = "";

        // For example, "720_hd" gives "hd", while "720" or empty input gives "".
        if (quoalityArray != null && quoalityArray.length > 1) {
            quoality = quoalityArray[1];
        }

        return quoality;
    }

    public static String formatCount(Context context, int number) {

        String result = "";


        if (number <= 0) {
            result = "0";
        } else if (number < 100000) {
            result = "" + number;
        } else if (number >= 100000) {
            result = context.getString(R.string.unit_100k, (float) number / 10000);
        } else {
            result = "0";
        }

        return result;
    }

    public static String formatDistance(Context context, float dist) {

        String result = "";
        // Non-positive distances give an empty string. Below 1000 the value is passed as meters,
        // and below 10000000 it is divided by 1000, so 2500 passes 2.5 to unit_km. Larger values
        // are divided by 10000000.
        if (dist <= 0) {
            result = "";
        } else if (dist < 1000) {
            result = context.getString(R.string.unit_m, dist);
        } else if (dist < 10000000) {
            result = context.getString(R.string.unit_km, dist / 1000);
        } else {
            result = context.getString(R.string.unit_10k_km, dist / 10000000);
        }

        return result;
    }

    public static String[] splitByUnderscore(String data) {
        if (TextUtils.isEmpty(data)) {
            return new String[0];
        }
        if (!data.contains("_")) {
            return new String[]{data};
        }
        // String.split drops trailing empty parts, so "a_b_" gives ["a","b"], while "a__b" keeps
        // an empty middle part.
        return data.split("_");
    }

    public static int parseIntOrDefault(String data, int defaultValueIfParseNumberFormatExceptionOccurs) {
        int result = defaultValueIfParseNumberFormatExceptionOccurs;
        try {
            // Null or non-numeric input keeps the default after the stack trace is printed.
            result = Integer.parseInt(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
