/*
 * Chronometer that keeps counting whatever the visibility of its window.
 */
package com.valvivio.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Every visibility change is passed to Chronometer as VISIBLE, so the base class never
        // treats the window as hidden and keeps updating its text.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
