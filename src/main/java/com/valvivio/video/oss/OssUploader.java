/*
 * Uploads one local file to object storage in two async stages, for an Activity and a named app
 * module. upload first posts the file suffix, upload type and module to the config endpoint; the
 * response supplies bucket, directory, file name, endpoint and callback URL and is kept in
 * ossConfig. uploadToOss then builds an OSS client whose credentials come from a blocking STS
 * token request, attaches server-callback parameters read from ossConfig, and starts an async put.
 * Completion is posted back to the UI thread, where the progress dialog closes and the
 * UploadCallback hears the result. setFile must be called before upload, because getFileSuffix
 * reads the file name during the first stage.
 */
package com.valvivio.video.oss;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo.OssConfigBean;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.cirleprogressbar.CircleProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OssUploader {

    private Activity activity;
    private File file;
    private String vid;
    private int uploadType;
    private boolean showProgress;
    /**
     * Kept so cancelUpload can stop the put; it stays null until the config request succeeds.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Set in the config response before uploadToOss runs; buildCallbackParams and
     * buildCallbackVars read it, so they depend on that order.
     */
    private OssConfigBean ossConfig;
    private UploadCallback listener;
    /**
     * Created only when showProgress is true, so it may stay null for the whole upload.
     */
    private Dialog progressDialog;
    private String appModule;

    public static OssUploader create(@NonNull Activity activity, @NonNull String appModule) {
        return new OssUploader(activity, appModule);
    }

    private OssUploader(Activity activity, String appModule) {
        this.activity = activity;
        this.appModule = appModule;
    }

    public OssUploader setFile(File file) {
        this.file = file;
        return this;
    }

    public OssUploader setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public OssUploader setUploadType(int uploadType) {
        this.uploadType = uploadType;
        return this;
    }

    public OssUploader setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * Returns at once; the config request and the upload run asynchronously and report back
     * through listener.
     */
    public OssUploader upload(UploadCallback listener) {
        this.listener = listener;
        requestOssConfig();
        return this;
    }

    protected void requestOssConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("fileSuffix", getFileSuffix());
        params.put("uploadType", String.valueOf(uploadType));
        params.put("appModule", appModule);
        // The video id is sent only for the videoThumb module; other modules never send it, even
        // when one was set.
        if("videoThumb".equals(appModule)){
            params.put("vid",vid);
        }
        ((PostRequest)OkGo.post(ApiUrls.ossConfigUrl).tag(activity)).params(params).executeLotus(new LotusCallback<OssConfigBean>() {

            // showProgress and hideProgress bracket only this config request; upload progress is
            // shown by the dialog instead.
            @Override
            public void onStart(Request<OssConfigBean, ? extends Request> request) {
                super.onStart(request);
                if(listener != null){
                    listener.showProgress();
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<OssConfigBean> response) {
                // When the activity is finishing, nothing else happens, and hideProgress is not
                // called either.
                if (activity.isFinishing()) {
                    return;
                }
                // Stored in the field before uploadToOss, because the callback builders read
                // ossConfig rather than the config argument.
                ossConfig =  response.body();
                if (!activity.isFinishing() && ossConfig != null) {
                    uploadToOss(ossConfig);
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.upload_error));
                }
                if(listener != null){
                    listener.hideProgress();
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<OssConfigBean> response) {
                super.onError(response);
                ToastUtils.showToast(activity, activity.getString(R.string.upload_error));
                if(listener != null){
                    listener.hideProgress();
                }
            }

        });
    }

    /**
     * The object key is uploadDir and fileName joined with no separator: a directory of "video/"
     * and a name of "a.mp4" give "video/a.mp4".
     */
    private void uploadToOss(OssConfigBean config) {
        final OSS oss = createOssClient(config);
        final PutObjectRequest putRequest = new PutObjectRequest(config.getBucketName(), config.getUploadDir() + config.getFileName(), file.getAbsolutePath());
        if (showProgress) {
            View progressView = activity.getLayoutInflater().inflate(R.layout.dialog_upload_file, null);
            final CircleProgressBar progressBar = (CircleProgressBar) progressView.findViewById(R.id.progress_view);
            progressBar.setProgress(0);
            showDialog(progressView);
            putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    updateProgress(request, currentSize, totalSize);
                }

                public void updateProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                    // OSS progress callbacks are not on the UI thread, so the bar is updated
                    // through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Float maths gives a percentage, for example 512000 of 2048000 bytes
                            // is 25. A totalSize of zero makes the division infinite or NaN, which
                            // the int cast turns into Integer.MAX_VALUE or 0.
                            int progress = (int) (currentSize * 100.0F / totalSize);
                            progressBar.setProgress(progress);
                        }
                    });
                }

            });
        }

        //设置回调参数
        putRequest.setCallbackParam(buildCallbackParams());
        // The vars fill the ${x:...} placeholders in the callbackBody template set just above.
        putRequest.setCallbackVars(buildCallbackVars());

        // The completion callbacks come off the UI thread, so each handler re-posts its work to
        // the activity.
        uploadTask = oss.asyncPutObject(putRequest, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure((PutObjectRequest) request, clientException, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            public void handleSuccess(PutObjectRequest request,
                                      final PutObjectResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debugClass(OssUploader.class, result.getServerCallbackReturnBody());
                        dismissDialog();
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }

            public void handleFailure(PutObjectRequest request,
                                      ClientException clientException,
                                      ServiceException serviceException) {
                // The messages are joined with a comma spacer, for example "timeout  ,  denied";
                // when only the client error is present, the spacer is left trailing.
                String errorMsg = "";
                if (clientException != null) {
                    errorMsg += clientException.getMessage();
                    errorMsg += "  ,  ";
                }
                if (serviceException != null) {
                    errorMsg += serviceException.getMessage();
                }
                Logger2.error(OssUploader.class, errorMsg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // The videoThumb module gets its own failure toast; every other module
                        // gets the generic upload error.
                        if("videoThumb".equals(appModule)){
                            ToastUtils.showToast(activity,R.string.msg_set_video_thumb_failed);
                        }else{
                            ToastUtils.showToast(activity, activity.getString(R.string.upload_error));
                        }
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }

        });
    }

    /**
     * The OSS SDK calls getFederationToken on its own worker thread, so the STS request there runs
     * synchronously. Any network or JSON failure, or a missing body, yields null.
     */
    private OSS createOssClient(OssConfigBean config) {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    okhttp3.Response response = ((PostRequest)OkGo.post(ApiUrls.stsTokenUrl).tag(activity)).params("uploadType", uploadType).executeLotus();
                    if (response != null && response.body() != null) {
                        String respString = response.body().string();
                        JSONObject response1 = new JSONObject(respString);
                        String accessKeyId = response1.getString("accessKeyId");
                        String accessKeySecret = response1.getString("accessKeySecret");
                        String securityToken = response1.getString("securityToken");
                        String expiration = response1.getString("expiration");
                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        // Zero retries means one failed request fails the whole upload straight away.
        conf.setMaxErrorRetry(0);
        OSS oss;
        String endpoint = config.getOssEndPoint();
        if (!endpoint.startsWith("http")) {
            endpoint = "http://" + endpoint;
        }
        oss = new OSSClient(activity.getApplicationContext(), endpoint, credentialProvider, conf);
        return oss;
    }

    private void showDialog(View view) {
        // The dialog cannot be closed by the back key or by outside taps; only dismissDialog
        // closes it, on success or on failure.
        progressDialog = new Dialog(activity, R.style.NoTitle_Dialog);
        progressDialog.setContentView(view);
        Window dialogWindow = progressDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Cancels only the OSS put. A config request still in flight is not cancelled here, and it
     * will start the upload when it returns. Nulling the task makes repeated calls do nothing.
     */
    public void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    /**
     * A name with no dot, or whose only dot is at index 0, falls back to a default by upload type.
     * "clip.final.mp4" gives "mp4", while "photo" gives "mp4" for type 2 and "jpg" otherwise.
     */
    private String getFileSuffix() {
        String fileName = file.getName();
        String suffix;
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") <= 0) {
            // upload type 2 is a video upload
            if (uploadType == 2) {
                suffix = "mp4";
            }else{
                suffix = "jpg";
            }
        } else {
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return suffix;
    }

    /**
     * Returns an empty string when the package lookup fails, so the version callback var is sent
     * empty rather than aborting the upload.
     */
    private String getAppVersion() {
        try {
            String pkName = activity.getPackageName();
            return activity.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            Logger2.error(OssUploader.class, e.toString());
        }
        return "";
    }

    /**
     * callbackBody is a form-encoded template. ${mimeType} and ${size} are OSS system variables,
     * and the ${x:...} entries are custom vars supplied by buildCallbackVars.
     */
    private Map<String, String> buildCallbackParams() {
        Map<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append("filename=${x:filename}");
        builder.append("&mimeType=${mimeType}");
        builder.append("&size=${size}");
        builder.append("&name=${x:name}");
        builder.append("&system=${x:system}");
        builder.append("&version=${x:version}");
        builder.append("&moduleName=${x:moduleName}");
        builder.append("&appName=${x:appName}");
        params.put("callbackBody", builder.toString());
        params.put("callbackUrl", ossConfig.getCallbackUrl());
        return params;
    }

    /**
     * Each key here must match an ${x:...} name in the callbackBody template for the value to
     * reach the callback.
     */
    private Map<String, String> buildCallbackVars() {
        Map<String, String> params = new HashMap<>();
        params.put("x:filename", ossConfig.getFileName());
        params.put("x:name", YZBApplication.getSettingsStore().getName2());
        //Android系统标识
        params.put("x:system", "android");
        //App版本号
        params.put("x:version", getAppVersion());
        //模块名
        params.put("x:moduleName", appModule);
        //渠道标识
        params.put("x:appName", ChannelUtil.getAppName());
        Logger2.info("cai", JsonUtils.toJson(params));
        return params;
    }

    /**
     * Nulling the dialog after dismissal makes a second call do nothing.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * onSuccess and onError are delivered on the UI thread after the upload; showProgress and
     * hideProgress are tied to the config request only.
     */
    public interface UploadCallback {
        void showProgress();
        void hideProgress();
        void onSuccess(PutObjectResult result);

        void onError();
    }

}
