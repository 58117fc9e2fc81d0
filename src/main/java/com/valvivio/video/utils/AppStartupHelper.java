package com.valvivio.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.net.ApiUrls;

import java.io.File;

/**
 * App update check: asks the server whether a newer version exists, remembers the answer for
 * the settings badge, and offers the update to the user on the activity in front.
 */
public class AppStartupHelper {

    /** Where a downloaded installer is kept; BaseActivity hands it back after request 101. */
    public static String cameraPath = "";

    /** User actions reported to ActionCallback. */
    public static final int ACTION_UPDATE = 4;
    public static final int ACTION_IGNORE = 5;
    public static final int ACTION_CANCEL = 6;

    private static AppStartupHelper instance;

    /** The application whose activities this helper follows. */
    private final YZBApplication app = YZBApplication.getInstance();

    private Activity topActivity;
    private UpdateInfoEntity lastInfo;
    private boolean updateInProgress;
    private AlertDialog updateDialog;

    public interface UpdateCallback {
        void onUpdateChecked(UpdateInfoEntity updateInfo);

        default void onUpdateFailed() {
        }
    }

    public interface ActionCallback {
        void onAction(int action);
    }

    private AppStartupHelper() {
        if (app != null) {
            File dir = app.getExternalFilesDir(null);
            cameraPath = new File(dir != null ? dir : app.getFilesDir(), "update.apk").getAbsolutePath();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    topActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    topActivity = activity;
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
                    if (topActivity == activity) {
                        topActivity = null;
                    }
                }
            });
        }
    }

    public static synchronized AppStartupHelper getInstance() {
        if (instance == null || instance.app != YZBApplication.getInstance()) { // one helper an application
            instance = new AppStartupHelper();
        }
        return instance;
    }

    /** A quiet check at home start, so the settings screen can show its new-version badge. */
    public void start() {
        checkForUpdate(null, null);
    }

    public boolean hasNewVersion() {
        return lastInfo != null && lastInfo.getUpdate();
    }

    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    public void checkForUpdate(final UpdateCallback callback, final ActionCallback actionCallback) {
        OkGo.<UpdateInfoEntity>post(ApiUrls.CHECK_UPDATE)
                .params("versionCode", "220")
                .executeLotus(new LotusCallback<UpdateInfoEntity>() {
                    @Override
                    public void onSuccess(Response<UpdateInfoEntity> response) {
                        lastInfo = response.body();
                        if (callback != null) {
                            callback.onUpdateChecked(lastInfo);
                        }
                        if (actionCallback != null && hasNewVersion()) {
                            showUpdateDialog(lastInfo, actionCallback);
                        }
                    }

                    @Override
                    public void onLotusError(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onUpdateFailed();
                        }
                    }

                    @Override
                    public void onError(Response<UpdateInfoEntity> response) {
                        if (callback != null) {
                            callback.onUpdateFailed();
                        }
                    }
                });
    }

    private void showUpdateDialog(UpdateInfoEntity info, final ActionCallback actionCallback) {
        Activity activity = topActivity;
        if (activity == null || activity.isFinishing()) {
            actionCallback.onAction(ACTION_CANCEL);
            return;
        }
        updateDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_new_version_name, info.getUpdateVersion()))
                .setMessage(info.getUpdateLog())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    actionCallback.onAction(ACTION_UPDATE);
                    download(info, actionCallback);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> actionCallback.onAction(ACTION_IGNORE))
                .setOnCancelListener(d -> actionCallback.onAction(ACTION_CANCEL))
                .show();
    }

    /**
     * Fetches the release into cameraPath, then installs it; where installing needs the user's leave, that screen is
     * asked for with request 101, whose answer hands cameraPath to handleResult. A failed download goes on as a cancel.
     * The update is in progress while the download runs; once the installer (or the screen that allows it) starts, or
     * the download fails, the next check or Cancel goes on.
     */
    private void download(UpdateInfoEntity info, final ActionCallback actionCallback) {
        final File apk = new File(cameraPath);
        updateInProgress = true;
        OkGo.<File>get(info.getUrl()).execute(new FileCallback(apk.getParent(), apk.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                updateInProgress = false;
                Activity activity = topActivity;
                if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !activity.getPackageManager().canRequestPackageInstalls()) {
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName())), 101);
                } else {
                    handleResult(response.body());
                }
            }

            @Override
            public void onError(Response<File> response) {
                updateInProgress = false;
                super.onError(response);
                actionCallback.onAction(ACTION_CANCEL);
            }
        });
    }

    /** Installs a downloaded package once the user has allowed it. */
    public void handleResult(File apk) {
        Activity activity = topActivity;
        if (activity == null || apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void release() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = null;
    }
}
