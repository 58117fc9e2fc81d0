/*
 * Keeps the shared float window in step with the app's screens, using activity lifecycle callbacks
 * and matching each activity by its simple class name. Creating a listed activity closes the
 * window. Every resume either shows the window container or, for the keep list, hides it with
 * isByActivity true. A stop while ActivityUtils reports the activity as not in the foreground
 * hides it with false. Resuming the home tab activity can show a one-time restore dialog, and
 * destroying that activity closes the window.
 */
package com.valvivio.video.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.rx.BaseLifecycleCallbacks;
import com.valvivio.video.utils.ActivityUtils;
import com.valvivio.video.utils.DialogUtils;

import java.util.Arrays;
import java.util.List;

class FloatWindowLifecycle extends BaseLifecycleCallbacks {

    // Activities during which the float window is kept in the background
    private static final List<String> keepFloatActivities = Arrays.asList("TrendsVideoActivity","StartLivingSettingActivity");
    // Activities whose creation closes the float window
    private static final List<String> closeFloatActivities = Arrays.asList("LivePrepareActivity", "LiveWaitingCallActivity", "PlayerActivity");

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        String activityName = activity.getClass().getSimpleName();
        // The match uses only getSimpleName, so a class with the same simple name in any package
        // also closes the window.
        if (closeFloatActivities.contains(activityName)) {
            FloatWindowManager.getInstance().closeWindow();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        Log.i("Chosen", "onActivityResumed=====" + activityName);
        if (TextUtils.equals(activityName, HomeTabActivity.class.getSimpleName())) {
            // The flag is cleared before the dialog is shown, so later resumes of the home tab do
            // not show it again until the manager sets the flag anew.
            if (FloatWindowManager.getInstance().isRestoreNeeded()) {
                FloatWindowManager.getInstance().clearRestoreFlag();
                DialogUtils.showVideoFloatWindowDialog(activity);
            }
        }
        // This runs on every resume, the home tab included, so a resumed activity outside the keep
        // list always brings the container back.
        if (keepFloatActivities.contains(activityName)) {
            FloatWindowManager.getInstance().runBackground(true);
        } else {
            FloatWindowManager.getInstance().runForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        Log.i("Chosen", "onActivityPaused=====" + ActivityUtils.getState(activity) + "======" + ActivityUtils.isForeground(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        Log.i("Chosen", "onActivityStopped=====" + ActivityUtils.getState(activity) + "======" + ActivityUtils.isForeground(activity));
        // Passing false marks the hide as caused by leaving the app, not by a keep-list activity.
        if (!ActivityUtils.isForeground(activity)) {
            FloatWindowManager.getInstance().runBackground(false);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (TextUtils.equals(activity.getClass().getSimpleName(),HomeTabActivity.class.getSimpleName())) {
            FloatWindowManager.getInstance().closeWindow();
        }
    }
}
