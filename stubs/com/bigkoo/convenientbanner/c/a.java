// Stand-in for ConvenientBanner 2.x utils.ScreenUtil (obfuscated name c.a).
package com.bigkoo.convenientbanner.c;

import android.content.Context;

public class a {

    /** Screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
