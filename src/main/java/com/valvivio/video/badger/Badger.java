package com.valvivio.video.badger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * One launcher family's way of showing the unread count on the app icon.
 */
public abstract class Badger {

    public abstract void showBadge(Context context, Notification notification, int id, int flags, int count);

    public abstract List<String> getSupportedLaunchers();

    /**
     * Posts the notification, if any, under the given id.
     */
    protected void applyNotification(Notification notification, int id, Context context) {
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    /**
     * The class name of this app's launcher activity, or null when there is none.
     */
    protected String getLauncherClassName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        return infos.get(0).activityInfo.name;
    }
}
