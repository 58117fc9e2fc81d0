package com.valvivio.video.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Leaves the app or the signed-in screens by finishing the activities in ActivityStack.
 */
public class AppExitHelper {

    private static final AppExitHelper INSTANCE = new AppExitHelper();

    public static AppExitHelper getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        ActivityStack.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    /**
     * Finishes the screens left behind, e.g. the login screens once home has opened.
     */
    public void finishActivities() {
        ActivityStack.getInstance().finishAll();
    }

    public void onLogout() {
        finishActivities();
    }

    public void exitApp() {
        finishActivities();
    }

    public void exitApp(Context context) {
        exitApp();
    }
}
