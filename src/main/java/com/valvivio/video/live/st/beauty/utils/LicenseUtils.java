package com.valvivio.video.live.st.beauty.utils;

import android.content.Context;

/**
 * The beauty SDK's licence check. The SDK that would verify a licence is not bundled, so no
 * licence can be verified here and the check always refuses.
 */
public class LicenseUtils {

    public static boolean checkLicense(Context context) {
        return false;
    }
}
