package com.valvivio.video.utils;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.f;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.net.ApiUrls;

import java.io.File;

/**
 * The app's version check at start-up (ApiUrls.CHECK_UPDATE) and the update prompt.
 */
public class AppStartupHelper {

    /** Where the camera writes a photo taken for the app (request code 101). */
    public static final String cameraPath = FileUtil.IMAGE_DIR + File.separator + "camera.jpg";

    /** This build's version code, as the home screen's own check sends it. */
    private static final String VERSION_CODE = "220";

    private static final AppStartupHelper INSTANCE = new AppStartupHelper();

    private boolean newVersion;
    private boolean checking;
    private File cameraResult;

    public static AppStartupHelper getInstance() {
        return INSTANCE;
    }

    public abstract static class UpdateCallback {
        public abstract void onUpdateChecked(UpdateInfoEntity updateInfo);

        public void onUpdateFailed() {
        }
    }

    public interface ActionCallback {
        void onAction(int action);
    }

    /**
     * Checks for a new version in the background; hasNewVersion() tells the result.
     */
    public void start() {
        checkForUpdate(null, null);
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public boolean isUpdateInProgress() {
        return checking;
    }

    /**
     * Asks the server for a newer version. A newer one is shown in the update dialog on the
     * activity in front when actionCallback is given.
     */
    public void checkForUpdate(final UpdateCallback callback, final ActionCallback actionCallback) {
        checking = true;
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.CHECK_UPDATE).tag(this))
                .params("versionCode", VERSION_CODE, new boolean[0])).executeLotus(new f<UpdateInfoEntity>() {
            @Override
            public void onSuccess(Response<UpdateInfoEntity> response) {
                checking = false;
                UpdateInfoEntity info = response.body();
                newVersion = info != null && info.getUpdate();
                if (callback != null) {
                    callback.onUpdateChecked(info);
                }
                Activity activity = CrashHandler.getInstance().getCurrentActivity();
                if (newVersion && actionCallback != null && activity != null && !activity.isFinishing()) {
                    DialogUtils.showUpdateDialog(activity, info);
                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                failed(callback);
            }

            @Override
            public void onError(Response<UpdateInfoEntity> response) {
                super.onError(response);
                failed(callback);
            }
        });
    }

    private void failed(UpdateCallback callback) {
        checking = false;
        if (callback != null) {
            callback.onUpdateFailed();
        }
    }

    /**
     * Keeps the photo the camera returned.
     */
    public void handleResult(File file) {
        if (file != null && file.exists()) {
            cameraResult = file;
        }
    }

    public void release() {
        OkGo.getInstance().cancelTag(this);
    }
}
