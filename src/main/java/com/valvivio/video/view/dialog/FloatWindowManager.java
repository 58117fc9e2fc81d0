/*
 * Holds one process-wide, lazily created manager that owns at most one FloatingPkVideo and the
 * flags that decide whether a restore dialog is owed. tryShowFloat is the entry point from a
 * PlayerActivity context. When the preference is on and overlay permission is granted, it starts
 * playback at once. Without permission it asks for it, and the result goes to
 * handlePermissionResult, which only stores the play data. closeWindow, runBackground and
 * runForeground do nothing until a window has been created.
 */
package com.valvivio.video.view.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.bean.pk.PkInInfoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.view.floatwindow.permission.check.FloatPermissionChecker;

public  class FloatWindowManager {

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private volatile static FloatWindowManager instance = null;
    private FloatingPkVideo floatWindow;
    /**
     * Set by the first successful show and cleared by clearRestoreFlag. hasBeenShown is never
     * reset, so this happens at most once per process.
     */
    private boolean needRestore = false;
    private boolean hasBeenShown = false;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private FloatWindowManager() {
    }

    /**
     * Returns false only when the preference is off. It returns true in every other case,
     * including while a permission request is still pending. ctx must be a PlayerActivity, or the
     * cast throws ClassCastException.
     */
    public boolean tryShowFloat(Context ctx, VideoEntity2 entity, String liveId, String zoneId, ActivityFinisher activityFinisher) {
        boolean videoFloatEnable = PreferenceStore.getInstance().getBoolean("video_float_enable", true);
        if (videoFloatEnable) {
            PlayerActivity activity = (PlayerActivity) ctx;
            PkInInfoEntity pkInInfo = activity.pkInInfo;
            // A full-screen PK with mode 0 counts as horizontal even in portrait. For example,
            // isFullScreen true with mode 0 gives horizontal true.
            boolean isPkIn = (activity.isFullScreen && pkInInfo != null && pkInInfo.getMode() == 0);
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isHorizontal = isPkIn || isLandscape;
            if (FloatPermissionChecker.hasPermission(ctx)) {
                Log.i("Chosen", "");
                showWindow(ctx, entity, liveId, zoneId, isHorizontal, activity.getLocalLikeCount());
                if (activityFinisher != null) {
                    activityFinisher.finishActivity();
                }
                // Only the first shown window asks for restoration on the home screen
                if (!hasBeenShown) {
                    needRestore = true;
                    hasBeenShown = true;
                }
            } else {
                // After more than one recorded permission result (for example, a count of 2), it
                // stops asking. It finishes the activity and returns true without showing a
                // window.
                if (PreferenceStore.getInstance().getVideoFloatShowCount() > 1) {
                    if (activityFinisher != null) {
                        activityFinisher.finishActivity();
                    }
                    return true;
                }
                // The callback keeps the isHorizontal value computed now, not the value when the
                // result arrives.
                FloatPermissionChecker.requestPermission(ctx, res -> handlePermissionResult(ctx, entity, liveId, zoneId, isHorizontal, activity, activityFinisher, res));
            }
        }
        return videoFloatEnable;
    }

    private void handlePermissionResult(Context ctx, VideoEntity2 entity, String liveId, String zoneId, boolean isHorizontal, PlayerActivity activity, ActivityFinisher activityFinisher, boolean res) {
        // When permission is granted, the window only receives play data. It does not start
        // playback, finish the activity or set needRestore.
        if (res) {
            Log.i("Chosen", "");
            setVideoPlayInfo(ctx, entity, liveId, zoneId, isHorizontal, activity.getLocalLikeCount());
        } else {
            if (activityFinisher != null) {
                activityFinisher.finishActivity();
            }
            // res is false here, so this turns the feature off and later tryShowFloat calls return
            // false.
            PreferenceStore.getInstance().putBoolean("video_float_enable", res);
        }
        // Counted for both outcomes, and this count feeds the check in tryShowFloat.
        PreferenceStore.getInstance().incrementVideoFloatShowCount();
    }

    private void showWindow(Context context, VideoEntity2 entity, String liveId, String zoneId, boolean horizontal, int localLikeCounter) {
        try {
            // An existing window is reused, so it keeps the context it was first created with.
            if (floatWindow == null) {
                floatWindow = new FloatingPkVideo(context);
            }
            floatWindow.setVideoEntity(entity);
            floatWindow.startPlay(liveId, zoneId, horizontal, localLikeCounter);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Chosen", "showWindow异常", e);
        }
    }

    private void setVideoPlayInfo(Context context, VideoEntity2 entity, String liveId, String zoneId, boolean horizontal, int localLikeCounter) {
        try {
            if (floatWindow == null) {
                floatWindow = new FloatingPkVideo(context);
            }
            // Unlike showWindow, play data is set before the entity and startPlay is not called.
            floatWindow.setPlayData(liveId, zoneId, horizontal, localLikeCounter);
            floatWindow.setVideoEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Chosen", "setVideoPlayInfo异常", e);
        }
    }

    boolean isRestoreNeeded() {
        return needRestore;
    }

    void clearRestoreFlag() {
        needRestore = false;
    }

    public void closeWindow() {
        if (floatWindow != null) {
            // The view is hidden but the reference is kept, so a later show reuses the same
            // window.
            floatWindow.hideFloatingView();
        }
    }

    /**
     * Lifecycle keep-list resumes pass true. Activity stops and home or recent-apps presses pass
     * false.
     */
    public void runBackground(boolean isByActivity) {
        try {
            if (floatWindow != null) {
                floatWindow.hideContainer(isByActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Chosen", "runBackground异常", e);
        }
    }

    public void runForeground() {
        try {
            if (floatWindow != null) {
                floatWindow.showContainer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Chosen", "runForeground异常", e);
        }
    }

    public interface ActivityFinisher {
        void finishActivity();
    }


}
