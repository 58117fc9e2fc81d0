package com.valvivio.video.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * What follows the permission tips dialog: the app's system settings page, where the user can
 * grant what was refused.
 */
public class PermissionUtils {

    /**
     * Opens this app's settings page; finishActivity also closes the asking screen.
     */
    public static void onTipsConfirmed(Activity activity, boolean finishActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (finishActivity) {
            activity.finish();
        }
    }
}
