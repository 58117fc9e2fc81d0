// Stand-in for the private SystemBarTint-style TintManager (com.systembar.tint): colours the status
// bar with the theme's primary dark colour (or primary colour) when enabled.
package com.systembar.tint;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.Window;

public class TintManager {

    private final Activity activity;
    private final int originalColor;

    public TintManager(Activity activity) {
        this.activity = activity;
        this.originalColor = activity.getWindow().getStatusBarColor();
    }

    public void setTintEnabled(boolean enabled) {
        Window window = activity.getWindow();
        if (!enabled) {
            window.setStatusBarColor(originalColor);
            return;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.colorPrimaryDark, android.R.attr.colorPrimary});
        try {
            int color = a.getColor(0, a.getColor(1, originalColor));
            window.setStatusBarColor(color);
        } finally {
            a.recycle();
        }
    }
}
