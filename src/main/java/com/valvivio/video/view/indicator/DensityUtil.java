/*
 * Converts dp to pixels using the display density, adding 0.5 before truncating so the result
 * rounds.
 */
package com.valvivio.video.view.indicator;

import android.content.Context;

public final class DensityUtil
{
    public static int dpToPx(Context context, double dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }
}
