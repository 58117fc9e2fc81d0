// Stand-in for the private ActivityInitializer (com.common.util): the per-activity setup of an SDK
// that is not part of this build, so there is nothing to set up.
package com.common.util;

import android.app.Activity;

public class ActivityInitializer {

    public static void init(Activity activity) {
        // The SDK this prepared is not present; nothing to prepare.
    }
}
