/*
 * Keeps one shared orientation listener and can switch it off.
 */
package com.bytedance.utils;

import android.view.OrientationEventListener;

/**
 * The type Orientation utils.
 */
public class OrientationUtils {
    private static OrientationEventListener orientationListener;

    /**
     * Disable orientation listener.
     */
    public static void disableOrientationListener() {
        // Disables before clearing the reference; with no listener set, the call only leaves the
        // field null.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = null;
    }
}
