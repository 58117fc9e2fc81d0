/*
 * A plain View created from inflation attributes, with a private helper that sets its background
 * from a drawable resource id.
 */
package com.valvivio.video.view.focusindicatorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FocusIndicatorView extends View {
    public FocusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setDrawable(int resid) {
        setBackgroundDrawable(getResources().getDrawable(resid));
    }


}
