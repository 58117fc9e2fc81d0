/*
 * Publishes a short video in three chained steps: upload the video file to OSS, upload the
 * thumbnail, then post the filled VideoPushBean to the server. Each upload's server callback body
 * is parsed as OssUploadResult, and its filename is written onto the shared bean (playUrl, then
 * thumb) before the next step starts, so pushVideo must run only after both uploads. A failure
 * shows a toast and stops the chain; a successful push asks the view to refresh.
 */
package com.valvivio.video.mvp.contributor;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.VideoPushBean;
import com.valvivio.video.mvp.contract.RefreshContract;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;

public class VideoPushPresenter extends BasePresenter<RefreshContract.RefreshView> {

    /**
     * 上传视频
     */
    public void uploadClipsVideo(final Activity activity, final File videoFile, final File thumbFile, final VideoPushBean bean) {
        // No upload starts without an attached view. The video goes under the "clipsVideo" key
        // with upload type 2 and a visible progress display.
        if (getView() != null) {
            OssUploader.create(activity, "clipsVideo")
                    .setFile(videoFile)
                    .setShowProgress(true)
                    .setUploadType(2)
                    .upload(new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(PutObjectResult result) {
                            OssUploadResult uploadResult = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                            // A missing result or an empty filename ends the chain here with no
                            // toast or view update.
                            if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getFilename())) {
                                bean.playUrl = uploadResult.getFilename();
                                // The thumbnail upload starts only now, so the bean already
                                // carries playUrl when pushVideo later runs.
                                uploadThumb(activity, thumbFile, bean);
                            }
                        }

                        @Override
                        public void onError() {
                            if (getView() != null) {
                                ToastUtils.showToast(getView().getContext(), getView().getContext().getString(R.string.upload_error));
                            }
                        }

                        @Override
                        public void showProgress() {

                        }

                        @Override
                        public void hideProgress() {

                        }
                    });
        }
    }

    /**
     * 上传封面
     */
    public void uploadThumb(final Activity activity, File thumbFile, final VideoPushBean bean) {
        if (getView() != null) {
            // The thumbnail uses the "clipsThumb" key, upload type 1 and no progress display.
            OssUploader.create(activity, "clipsThumb")
                    .setFile(thumbFile)
                    .setShowProgress(false)
                    .setUploadType(1)
                    .upload(new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(PutObjectResult result) {
                            OssUploadResult uploadResult = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                            if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getFilename())) {
                                bean.thumb = uploadResult.getFilename();
                                // pushVideo is reached only after both filenames are set on the
                                // same bean.
                                pushVideo(bean);
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed thumbnail upload leaves playUrl set on the bean, but no
                            // push is made.
                            if (getView() != null) {
                                ToastUtils.showToast(getView().getContext(), getView().getContext().getString(R.string.upload_error));
                            }
                        }

                        @Override
                        public void showProgress() {

                        }

                        @Override
                        public void hideProgress() {

                        }
                    });
        }
    }

    /**
     * 上传小视频文件和封面地址
     */
    public void pushVideo(VideoPushBean bean) {
        // The bean is posted with both uploaded filenames; success asks the view to refresh.
        ApiHelper.pushShortVideo(this, bean, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() != null) {
                    getView().refresh();
                }
            }

            // onError shows the generic upload-error text, while onLotusError below shows the
            // server's message; neither calls the base implementation.
            @Override
            public void onError(Response<String> response) {
                if (getView() != null) {
                    ToastUtils.showToast(getView().getContext(), getView().getContext().getString(R.string.upload_error));
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                if (getView() != null) {
                    ToastUtils.showToast(getView().getContext(), msg);
                }
            }
        });
    }

}
