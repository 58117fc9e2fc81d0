package com.valvivio.video.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered by YZBApplication for every activity's lifecycle; remembers which activity is in
 * front, so crash reports and global dialogs can name or use it.
 */
public class CrashHandler implements Application.ActivityLifecycleCallbacks {

    private static final CrashHandler INSTANCE = new CrashHandler();

    /** Class name of the activity last resumed, "" before any. */
    public static String currentActivityName = "";

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The activity last resumed, or null when it is gone.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
