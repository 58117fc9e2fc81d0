// Stand-in for the guide library's Component (obfuscated name com.garnetro.guide.b): a view shown
// beside the highlighted target.
package com.garnetro.guide;

import android.view.LayoutInflater;
import android.view.View;

public interface b {

    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    int FIT_CENTER = 16, FIT_START = 32, FIT_END = 48;

    View a(LayoutInflater inflater);

    /** Which side of the target: ANCHOR_*. */
    int a();

    /** Horizontal offset, dp. */
    int b();

    /** Alignment along that side: FIT_*. */
    int c();

    /** Vertical offset, dp. */
    int d();
}
