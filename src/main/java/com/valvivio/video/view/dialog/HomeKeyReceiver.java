/*
 * Listens for the system close-dialogs broadcast and reads its "reason" extra to detect home and
 * recent-apps presses. Either press hides the float window through the manager with isByActivity
 * false.
 */
package com.valvivio.video.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("Chosen", "物理按键被点击了" + action);
        if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
            String reason = intent.getStringExtra("reason");
            Log.i("Chosen", "点击的物理按键" + reason);
            // Home and recent-apps take the same action. The "lock" reason and any other reason
            // leave the window unchanged.
            if (TextUtils.equals("homekey", reason)) {
                FloatWindowManager.getInstance().runBackground(false);
            } else if (TextUtils.equals("recentapps", reason)) {
                FloatWindowManager.getInstance().runBackground(false);
            } else if (TextUtils.equals("lock", reason)) {
            }
        }
    }
}
