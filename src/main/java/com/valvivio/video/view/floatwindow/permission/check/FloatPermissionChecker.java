package com.valvivio.video.view.floatwindow.permission.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The permission to draw the floating video window over other apps.
 */
public class FloatPermissionChecker {

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user can allow the floating window. When the asking
     * activity comes back, the callback hears whether the permission is now granted; from a
     * context that is not an activity it hears at once.
     */
    public static void requestPermission(final Context context, final ConfirmCallback callback) {
        if (hasPermission(context)) {
            if (callback != null) {
                callback.confirmResult(true);
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity resumed) {
                    if (resumed == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        if (callback != null) {
                            callback.confirmResult(hasPermission(activity));
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.confirmResult(hasPermission(context));
            }
        }
    }

    public interface ConfirmCallback {
        void confirmResult(boolean confirmResult);
    }
}
