package com.valvivio.video.badger;

import android.app.Notification;
import android.content.Context;

import com.valvivio.video.badger.impl.HtcBadger;
import com.valvivio.video.badger.impl.MiuiBadger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks the badger whose launchers include the current home app.
 */
public class BadgerType {

    /**
     * A launcher none of the badgers knows gets one that only posts the notification.
     */
    public static Badger getBadgerByLauncherName(String launcherName) {
        for (Badger badger : Arrays.asList(new MiuiBadger(), new HtcBadger())) {
            if (badger.getSupportedLaunchers().contains(launcherName)) {
                return badger;
            }
        }
        return new Badger() {
            @Override
            public void showBadge(Context context, Notification notification, int id, int flags, int count) {
                applyNotification(notification, id, context);
            }

            @Override
            public List<String> getSupportedLaunchers() {
                return Collections.emptyList();
            }
        };
    }
}
