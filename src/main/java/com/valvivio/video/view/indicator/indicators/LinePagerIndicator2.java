package com.valvivio.video.view.indicator.indicators;

import android.content.Context;

/**
 * The bar indicator as used by the player's tab strip; it behaves like {@link LinePagerIndicator}.
 */
public class LinePagerIndicator2 extends LinePagerIndicator {

    public LinePagerIndicator2(Context context) {
        super(context);
    }
}
