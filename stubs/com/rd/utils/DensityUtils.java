// Stand-in for PageIndicatorView's utils.DensityUtils.
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {

    /** dp to pixels. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
