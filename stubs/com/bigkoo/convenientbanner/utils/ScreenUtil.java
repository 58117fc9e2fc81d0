// Stand-in for ConvenientBanner 2.x utils.ScreenUtil.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
