// Stand-in for the keyboard library's KeyboardUtils: keeps the emoji keyboard's keys.
package com.keyboard.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KeyboardUtils {

    /** The emoji keys the keyboard offers, in order; empty until init. */
    public static final List<String> keyboardList = new ArrayList<>();

    /** Loads the keys; again only when reload is true or none are loaded. */
    public static synchronized void init(Context context, boolean reload) {
        if (!keyboardList.isEmpty() && !reload) {
            return;
        }
        keyboardList.clear();
        keyboardList.addAll(SmileUtils.keys().keySet());
    }
}
