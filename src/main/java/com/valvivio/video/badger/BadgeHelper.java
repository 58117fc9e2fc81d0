/*
 * Puts a number on the app icon: the count is clamped, the home-screen package is found by
 * resolving the HOME intent, and a Badger picked for that package is cached in a static field and
 * told to show the count.
 */
package com.valvivio.video.badger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BadgeHelper {

    private final static String TAG = "a";
    private static Badger badger;
    private static List<Integer> badgeCounts = new ArrayList<>();

    public static void setBadgeCount(Context context, int count){
        int badgeCount = count;
        // Clamps to 0..99, e.g. -3 becomes 0 and 150 becomes 99.
        if (badgeCount <= 0) {
            badgeCount =0;
        }else {
            badgeCount = Math.max(0, Math.min(badgeCount, 99));
        }
        String currentHomePackage = getLauncherPackage(context);
        Log.d(TAG, "currentHomePackage:" + currentHomePackage);

        // The Badger is chosen on the first call only, so a later change of launcher does not swap
        // it.
        if (badger == null) {
            badger = BadgerType.getBadgerByLauncherName(currentHomePackage);
        }
        badger.showBadge(context, null, 0, 0, badgeCount);
    }

    private static String getLauncherPackage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.packageName;
        }
        return "";
    }

    public static void clear(Context context) {
    }

}
