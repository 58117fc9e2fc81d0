// Stand-in for the guide library's Component: a view shown
// beside the highlighted target.
package com.garnetro.guide;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    int FIT_CENTER = 16, FIT_START = 32, FIT_END = 48;

    View getView(LayoutInflater inflater);

    /** Which side of the target: ANCHOR_*. */
    int getAnchor();

    /** Horizontal offset, dp. */
    int getXOffset();

    /** Alignment along that side: FIT_*. */
    int getFitPosition();

    /** Vertical offset, dp. */
    int getYOffset();
}
