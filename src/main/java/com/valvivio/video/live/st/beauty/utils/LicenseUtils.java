package com.valvivio.video.live.st.beauty.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The beauty SDK's licence check: the licence file ships in the app's assets. The SDK that would
 * verify its signature is not bundled, so a licence is only accepted when the file is present
 * and not empty; without it the check fails.
 */
public class LicenseUtils {

    private static final String LICENSE_NAME = "SenseME.lic";

    public static boolean checkLicense(Context context) {
        try (InputStream in = context.getAssets().open(LICENSE_NAME)) {
            return in.read() != -1;
        } catch (IOException e) {
            return false;
        }
    }
}
