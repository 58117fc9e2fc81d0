// Stand-in for an unnamed private status-bar helper (obfuscated name com.a.a.b).
package com.a.a;

import android.app.Activity;

import com.statusbar.util.StatusBarHelper;

public class b {

    /** Lets the activity's layout run under a transparent status bar. */
    public static void a(Activity activity) {
        StatusBarHelper.setTransparent(activity);
    }
}
