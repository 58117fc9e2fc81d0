// Stand-in for PageIndicatorView's utils.DensityUtils (obfuscated name com.rd.b.b).
package com.rd.b;

import android.content.res.Resources;

public class b {

    /** dp to pixels. */
    public static int a(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
