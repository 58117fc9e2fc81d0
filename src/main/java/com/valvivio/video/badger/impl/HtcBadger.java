/*
 * Sends a badge count to the one launcher package it lists, through two broadcast intents: one
 * keyed by the app's launcher component and one by its package name. Both are sent after the
 * inherited applyNotification call.
 */
package com.valvivio.video.badger.impl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valvivio.video.badger.Badger;

import java.util.Arrays;
import java.util.List;

public class HtcBadger extends Badger {

    @Override
    public void showBadge(Context context, Notification notification, int id, int flags, int count) {
        applyNotification(notification, id, context);
        // Without a launcher activity class there is no component to name, so no broadcast is
        // sent.
        if (getLauncherClassName(context) == null) {
            return;
        }
        ComponentName componentName = new ComponentName(context.getPackageName(), getLauncherClassName(context));
        Intent notificationIntent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        // flattenToShortString gives package/class, with the class shortened when it starts with
        // the package name.
        notificationIntent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
        notificationIntent.putExtra("com.htc.launcher.extra.COUNT", count);
        context.sendBroadcast(notificationIntent);
        Intent shortcutIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        shortcutIntent.putExtra("packagename", context.getPackageName());
        shortcutIntent.putExtra("count", count);
        context.sendBroadcast(shortcutIntent);
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.htc.launcher");
    }

}
