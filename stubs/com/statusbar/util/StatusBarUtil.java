// Stand-in for the private status-bar helper StatusBarUtil (com.statusbar.util).
package com.statusbar.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /** Dark status-bar icons, for light backgrounds. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
