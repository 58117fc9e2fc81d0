/*
 * A RelativeLayout whose clickable flag decides whether its children receive touches. When the
 * flag is false, the layout intercepts every gesture before it reaches a child.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ClickableRelativeLayout extends RelativeLayout {
    private boolean clickable;

    public ClickableRelativeLayout(Context context) {
        super(context);
        clickable = true;
    }

    public ClickableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickable = true;
    }

    public ClickableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickable = true;
    }

    @Override
    public void setClickable(boolean clickable) {
        // super is not called, so the flag changes only interception, not the view's own clickable
        // state.
        this.clickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children.
        return !clickable;
    }
}
