/*
 * Shows, in a one-column list, either videos or personal images for the name held in the settings
 * store, and loads them 20 at a time through the base class's loadData hook. Which list is shown
 * comes from the "extra_type" intent extra read in initViews. Tapping a video row's action button
 * opens a permission sheet, and a long press opens a sheet to delete, share or change the
 * thumbnail. Each action calls the server first and only then patches the in-memory list and the
 * adapter. The fields currentVideo and thumbVid carry the chosen video across those sheets into
 * onActivityResult, where picked, cropped and uploaded thumbnails and pay prices arrive.
 */
package com.valvivio.video.sister;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.activity.SetLivePayActivity;
import com.valvivio.video.activity.list.SelectPersonalImageActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo.PersonalImageArrayEntity;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.bean.solo.UserCertificationResult;
import com.valvivio.video.bean.video2.UserVideoArrayEntity;
import com.valvivio.video.bean.video2.UserVideoEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVideoActivity extends BaseRefreshListActivity {
    private Dialog deleteDialog;
    private BottomSheet permissionSheet;
    private BottomSheet operationSheet;
    private Dialog certDialog;
    private BottomSheet shareSheet;
    /**
     * Set by the adapter's action and long-click callbacks; read later by showPermissionMenu,
     * setVideoMoney and the upload branch of onActivityResult.
     */
    private UserVideoEntity currentVideo;
    private BottomSheet thumbPicker;
    /**
     * Crop output returned by ShareUtils.cropImage for request codes 0 and 1; request code 2
     * uploads it only if the file exists.
     */
    private File thumbFile;
    /**
     * Vid whose thumbnail is being replaced; set when the change-thumb item is chosen and reset to
     * "" when updateThumb's request finishes, so an empty value makes request code 2 do nothing.
     */
    private String thumbVid;
    /**
     * Read from preferences in initRecyclerView and handed to the bind-phone dialog in
     * showCertDialog.
     */
    private String certificationUrl;

    /**
     * Holds UserVideoEntity items, or the single string "null" that loadVideos adds when the list
     * would be empty, which is why the element type is Object.
     */
    private List<Object> videoList = new ArrayList<>();
    /**
     * Holds PersonalImageEntity items plus the placeholder entities of types 3 and 1 that
     * loadPersonalImages appends when few images exist.
     */
    private List<Object> imageList = new ArrayList<>();
    private int listType; // 0 视频  1 照片
    private UserCenterRvAdapter adapter;

    @Override
    protected void loadData(boolean isAppend, int start) {
        // start is the paging offset supplied by the base class; isAppend false makes the loader
        // replace the list instead of adding to it.
        if (listType == 1) {
            loadPersonalImages(start, isAppend);
        } else {
            loadVideos(start, isAppend);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // Defaults to 0, so a missing extra or any value other than 1 shows videos.
        listType = getIntent().getIntExtra("extra_type", 0);
        if (listType == 1) {
            setTitle3(R.string.image_display);
        } else {
            setTitle3(R.string.video);
        }
    }


    /**
     * When the image list is shown, codes 5 and 20 reload it from offset 0 and replace its contents,
     * since append is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        if (isFinishing()) return;
        if (msg != null) {
            Logger2.error("cai===", msg.getWhat() + "");
            if (listType == 1 && (5 == msg.getWhat() || 20 == msg.getWhat())) {
                loadPersonalImages(0, false);
            }
        }
    }


    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        certificationUrl = PreferenceStore.getInstance(mActivity).getString("key_param_certifacation_url");
        // The sheet is built once and shown from the operation menu; the file name user_thumb.jpg
        // matches the file that request code 1 reads from external storage.
        thumbPicker = ShareUtils.createPhotoSheet(new WeakReference<FragmentActivity>(this).get(), "user_thumb.jpg", 1, 0);
        adapter = new UserCenterRvAdapter(mActivity, true);
        // A grid with a span count of 1 lays rows out as a single vertical column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(adapter);
        adapter.setListener(new UserCenterRvAdapter.UserCenterListener() {


            @Override
            public void onLiveNoticeClick(LiveNoticeEntity liveNoticeEntity) {

            }

            @Override
            public void onLiveNoticeLongClick(LiveNoticeEntity liveNoticeEntity) {

            }

            @Override
            public void onShortVideoClick(ShortVideoListBean shortVideoListBean) {

            }

            @Override
            public void onShortVideoActionAt(ShortVideoListBean shortVideoListBean, int index) {

            }


            @Override
            public void onLiveNoticeAction(LiveNoticeEntity liveNoticeEntity) {

            }

            // 内容点击事件 回放
            @Override
            public void onUserVideoClick(UserVideoEntity entity) {

                // Playback is refused while solo mode is on.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(mActivity, R.string.is_waiting_cant_watching);
                    return;
                }

                ShareUtils.watchVideo(mActivity, entity.getVideoEntity2());
            }

            // 设置按钮点击事件【类型 视频】
            @Override
            public void onUserVideoAction(UserVideoEntity userVideoEntity) {
                currentVideo = userVideoEntity;
                showPermissionMenu(userVideoEntity);
            }

            @Override
            public void onUserVideoLongClick(UserVideoEntity userVideoEntity) {
                currentVideo = userVideoEntity;
                showOperationMenu(userVideoEntity);
            }


            @Override
            public void onRefresh() {
                // This callback does not reload the list: once the solo-mode check passes, it
                // starts the certification check that decides whether the image selection screen
                // opens.
                if (YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(mActivity, getString(R.string.solo_waiting_upload_file_error));
                    return;
                }
                checkCertification();
            }


            //图片点击事件
            @Override
            public void onPersonalImageClick(PersonalImageEntity personalImageEntity) {
                if (YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(mActivity, getString(R.string.solo_waiting_upload_file_error));
                    return;
                }

                // Entries without a play URL are ignored, since the display screen would have
                // nothing to show.
                if (personalImageEntity == null || TextUtils.isEmpty(personalImageEntity.getPlay_url())) {
                    return;

                }

                Intent displayIntent = new Intent(mActivity, DisplayPersonalImageActivity.class);
                // Marked as the user's own before being passed to the display screen.
                personalImageEntity.setMine(true);
                displayIntent.putExtra(DisplayPersonalImageActivity.personalImageKey, personalImageEntity);
                displayIntent.putExtra(DisplayPersonalImageActivity.userKey, YZBApplication.getCurrentUser().getName());
                mActivity.startActivity(displayIntent);

            }

            //图片设置按钮点击事件
            @Override
            public void onPersonalImageAction(int type, PersonalImageEntity personalImageEntity) {

            }


            @Override
            public void onLoadMore() {
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.onResume();
    }

    /**
     * Builds and shows the permission sheet for a video; the chosen item is sent to the server by
     * setPermission, or, for the money item, by setVideoMoney once SetLivePayActivity returns.
     */
    private void showPermissionMenu(final UserVideoEntity item) {
        AnalyticsUtils.logEvent("mine_video_set_permission_button");
        permissionSheet = new BottomSheet.Builder(mActivity).sheet(R.menu.video_permission_awesome)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (item == null) {
                            return;
                        }

                        switch (which) {
                            // The price comes back in onActivityResult under request code 102 as
                            // the "extra_key_pay_money" extra.
                            case R.id.menu_money:
                                Intent intent = new Intent(mActivity, SetLivePayActivity.class);
                                startActivityForResult(intent, 102);
                                break;
                            case R.id.menu_public:
                                setPermission(item, 0);
                                break;
                            case R.id.menu_private:
                                setPermission(item, 2);
                                break;
                            default:
                                break;
                        }
                    }
                }).build();
        // The menu is trimmed by the video's current permission: 0 removes the public item, 2
        // removes both private and money, and any other value, such as 7, removes only money.
        Menu menu = permissionSheet.getMenu();
        if (currentVideo.getPermission() == 0) {
            menu.removeItem(R.id.menu_public);
        } else if (currentVideo.getPermission() == 2) {
            menu.removeItem(R.id.menu_private);
            menu.removeItem(R.id.menu_money);
        } else {
            menu.removeItem(R.id.menu_money);
        }
        permissionSheet.show();
        // Clears the field on dismiss so a closed sheet is not kept.
        permissionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (permissionSheet != null) {
                    permissionSheet = null;
                }
            }
        });
    }

    /**
     * Builds and shows the operations sheet; each item logs its own analytics event before acting
     * on the long-pressed video.
     */
    private void showOperationMenu(final UserVideoEntity item) {
        AnalyticsUtils.logEvent("mine_video_menu_button");
        operationSheet = new BottomSheet.Builder(mActivity).sheet(R.menu.video_operation)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (item == null) {
                            return;
                        }

                        switch (which) {
                            case R.id.menu_remove:
                                AnalyticsUtils.logEvent("mine_video_menu_delete");
                                confirmDelete(item);
                                break;
                            case R.id.menu_share:
                                AnalyticsUtils.logEvent("mine_video_menu_share");
                                // shareVideo must run first because it builds and assigns
                                // shareSheet, which the next line shows.
                                shareVideo(item);
                                shareSheet.show();
                                break;

                            case R.id.menu_change_thumb:
                                AnalyticsUtils.logEvent("mine_video_menu_set_thumb");
                                // Recorded before the picker opens so the later upload in
                                // onActivityResult knows which video to update.
                                thumbVid = item.getVid();
                                thumbPicker.show();
                                break;
                            default:
                                break;
                        }
                    }
                }).build();

        operationSheet.show();
    }


    /**
     * Asks for confirmation; deleteVideo runs only when the positive button is pressed, and the
     * dialog is then dismissed.
     */
    private void confirmDelete(final UserVideoEntity item) {
        deleteDialog = DialogUtils.createConfirmDialog(mActivity, getString(R.string.dialog_confirm_delete_video),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteVideo(item);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        deleteDialog.show();
    }


    /**
     * Sends the removal request with the video's vid; on success the entity is removed from
     * videoList and the list is pushed to the adapter again.
     */
    private void deleteVideo(final UserVideoEntity entity) {
        if (entity == null) {
            return;
        }
        OkGo.<String>get(ApiUrls.VIDEO_REMOVE)
                .tag(this)
                .params("vid", entity.getVid())
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A finishing activity or an empty body leaves the list unchanged.
                        if (isFinishing() || response.body() == null) return;
                        ToastUtils.showToast(mActivity, R.string.msg_remove_success);
                        videoList.remove(entity);
                        adapter.setList(videoList);
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }


                });
    }

    /**
     * Sends permission 7 with the price for currentVideo; after success the local entity is set to
     * 7 as well, which VideoItemHolder shows with a "¥" before the count.
     */
    private void setVideoMoney(final String money) {
        AnalyticsUtils.logEvent("mine_setting_video_money");
        ApiHelper.setVideoPermission(mActivity, currentVideo.getVid(), 7, money, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isFinishing()) return;
                currentVideo.setPermission(7);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

        });
    }


    /**
     * Branches on retval: "ok" with is_cert opens the image selection screen, "ok" without it or
     * any unknown retval shows the certification hint, E_USER_PHONE_NOT_EXISTS opens the
     * bind-phone dialog, and E_REAL_NAME_AUTHENTICATION_WAITING toasts the server's error text.
     */
    private void checkCertification() {

        OkGo.<UserCertificationResult>get(ApiUrls.USER_CERTIFICATION).tag(this)
                .execute(new WholeAnswerCallback<UserCertificationResult>() {
                    @Override
                    public void onSuccess(Response<UserCertificationResult> response) {
                        UserCertificationResult result = response.body();
                        if (isFinishing() || result == null) return;
                        if ("ok".equals(result.getRetval())) {
                            UserCertificationResult.ResultEntity resultEntity = result.getRetinfo();
                            if (resultEntity != null && resultEntity.isIs_cert()) {
                                Intent it = new Intent(mActivity, SelectPersonalImageActivity.class);
                                startActivity(it);
                            } else {
                                DialogUtils.showCertificationHintDialog(mActivity).show();
                            }
                        } else if ("E_USER_PHONE_NOT_EXISTS".equals(result.getRetval())) {
                            showCertDialog();
                        } else if ("E_REAL_NAME_AUTHENTICATION_WAITING".equals(result.getRetval())) {
                            ToastUtils.showToast(mActivity, result.getReterr());
                        } else {
                            DialogUtils.showCertificationHintDialog(mActivity).show();
                        }


                    }
                });
    }

    private void showCertDialog() {
        // Built once with code 111 and the stored URL, then reused on later calls.
        if (certDialog == null) {
            certDialog = DialogUtils.showBindPhoneDialog(mActivity, 111, certificationUrl);
        }
        certDialog.show();

    }


    /**
     * Sends the permission with an empty price; the item's local permission changes only after the
     * server succeeds, and the adapter then redraws every row.
     */
    private void setPermission(final UserVideoEntity item, final int permission) {
        ApiHelper.setVideoPermission(mActivity, item.getVid(), permission, "", new LotusCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                if (isFinishing()) return;
                item.setPermission(permission);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }


        });
    }

    /**
     * Builds the share sheet without showing it. When a target is picked, share text is built with
     * type 14, and the thumbnail is downloaded to serve as the share icon; which is passed on as
     * the share target.
     */
    private void shareVideo(final UserVideoEntity entity) {
        shareSheet = ShareMenuUtils.createShareMenu(new WeakReference<Activity>(this).get())
                .grid().title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {

                        final String[] shareInfo = ShareUtils.buildShareContent(
                                mActivity, 14,
                                entity.getNickName(), entity.getTitle(),
                                entity.getName(), "");
                        // Captured before the asynchronous download so that the callback uses this
                        // entity's URL.
                        final String shareUrl = entity.getShareUrl();

                        ShareUtils.downloadImage(entity.getThumbUrl(), new ValueCallback2<File>() {
                            @Override
                            public void onValue(File imageFile) {

                                String iconUrl;
                                // A failed download falls back to the app logo file in the app's
                                // files directory.
                                if (imageFile == null) {
                                    iconUrl = mActivity.getFilesDir()
                                            + File.separator + FileUtil.APP_LOGO_NAME;
                                } else {
                                    iconUrl = imageFile.getAbsolutePath();
                                }
                                String url = ShareMenuUtils.appendAppName(shareUrl);
                                ShareContentFull shareContent = new ShareContentFull(
                                        shareInfo[0], shareInfo[1],
                                        url, iconUrl
                                );
                                ShareUtils.share(mActivity,
                                        which,
                                        shareContent,
                                        "video");
                            }
                        });
                    }
                }).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result stops here, so every branch below may read data and the fields set
        // before the screen was left.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case 0:
                // Request code 0 delivers the picked image's URI; it is cropped to 320 by 320.
                Uri uri = data.getData();
                thumbFile = ShareUtils.cropImage(mActivity, uri, 320, 320, 2);
                break;
            case 1:
                // Request code 1 reads user_thumb.jpg from external storage, which requires
                // mounted storage; otherwise only a toast is shown.
                if (Environment.getExternalStorageState().
                        equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "user_thumb.jpg");
                    Uri uri1 = Uri.fromFile(file);
                    thumbFile = ShareUtils.cropImage(mActivity, uri1, 320, 320, 2);
                } else {
                    ToastUtils.showToast(mActivity, getResources().getString(R.string.msg_alert_no_sd_card));
                }
                break;
            case 2:
                // Request code 2 matches the last argument of both cropImage calls above; it
                // uploads the cropped file for thumbVid.
                if (currentVideo == null) {
                    return;
                }
                if (thumbFile != null && thumbFile.exists()) {
                    if (TextUtils.isEmpty(thumbVid)) {
                        return;
                    }
                    // The upload callbacks show and hide the loading dialog, and on success
                    // updateThumb registers the uploaded file with the video.
                    OssUploader ossUploader = OssUploader.create(mActivity, "videoThumb");
                    ossUploader.setShowProgress(true)
                            .setUploadType(1)
                            .setFile(thumbFile)
                            .setVid(thumbVid)
                            .upload(new OssUploader.UploadCallback() {
                                @Override
                                public void showProgress() {
                                    showLoadingDialog("", false, true);
                                }

                                @Override
                                public void hideProgress() {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onSuccess(PutObjectResult result) {
                                    if (isFinishing()) return;
                                    updateThumb(result, thumbVid);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
                break;
            case 102:
                // The price chosen in SetLivePayActivity, applied to currentVideo.
                String money = data.getStringExtra("extra_key_pay_money");
                setVideoMoney(money);
                break;
        }
    }


    /**
     * Parses the upload service's callback body as OssUploadResult; a missing result or an empty
     * URL shows the failure toast without calling the server, otherwise the URL is set as the
     * video's thumbnail.
     */
    private void updateThumb(PutObjectResult result, String vid) {
        OssUploadResult result1 = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
        if (result1 == null || TextUtils.isEmpty(result1.getUrl())) {
            ToastUtils.showToast(mActivity, R.string.msg_set_video_thumb_failed);
            return;
        }
        ApiHelper.setVideoThumb(mActivity, vid, result1.getUrl(),
                new LotusCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isFinishing()) return;
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.post_main_success));

                    }

                    @Override
                    public void onErrorInfo(String errCode, String errInfo) {
                        super.onErrorInfo(errCode, errInfo);
                        ToastUtils.showToast(mActivity, R.string.msg_set_video_thumb_failed);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Reset on every finish so a later crop result without a new selection is
                        // ignored.
                        thumbVid = "";
                    }
                });
    }


    /**
     * Posts name, start and count 20 for one page of personal images.
     */
    private void loadPersonalImages(int start, final boolean append) {
        PostRequest request = OkGo.post(ApiUrls.PERSONAL_IMAGE_LIST)
                .tag(this)
                .params("name", YZBApplication.getSettingsStore().getName2())
                .params("start", start)
                .params("count", 20);
        request.executeLotus(new LotusCallback<PersonalImageArrayEntity>() {
            @Override
            public void onSuccess(Response<PersonalImageArrayEntity> response) {
                PersonalImageArrayEntity personalImageArrayEntity = response.body();
                if (isFinishing() || personalImageArrayEntity == null) {
                    return;
                }
                // A fresh load from offset 0 replaces the list; paging appends to it.
                if (!append) {
                    imageList.clear();
                }
                imageList.addAll(personalImageArrayEntity.getImages());
                // next and count go to the base class, which manages further paging.
                onDataLoaded(append, personalImageArrayEntity.getNext(),
                        personalImageArrayEntity.getCount());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) {
                    return;
                }
                // Pads the list before showing it: with no images it becomes placeholders of types
                // 3 and 1, and with exactly one entry it becomes that entry plus a type 1
                // placeholder.
                if (imageList.size() <= 0) {
                    imageList.add(new PersonalImageEntity(3));
                    imageList.add(new PersonalImageEntity(1));
                } else if (imageList.size() == 1) {
                    imageList.add(new PersonalImageEntity(1));
                }

                adapter.setList(imageList);
                onLoadFinished(append);
            }

            @Override
            public void onErrorInfo(String e, String se) {
                super.onErrorInfo(e, se);
                // Hands the failed page back to the base class's loading state with the same
                // append flag.
                markLoading(append);
            }

            @Override
            public void onError(Response<PersonalImageArrayEntity> response) {
                super.onError(response);
                markLoading(append);
            }

        });
    }


    /**
     * Loads one page of 20 videos; the parameters are sent as strings through ApiHelper.
     */
    private void loadVideos(final int start, final boolean append) {
        Map<String, String> params = new HashMap<>();
        params.put("name", YZBApplication.getSettingsStore().getName2());
        params.put("start", start + "");
        params.put("count", "20");
        ApiHelper.getUserVideos(this, params, new LotusCallback<UserVideoArrayEntity>() {
            @Override
            public void onSuccess(Response<UserVideoArrayEntity> response) {
                UserVideoArrayEntity videos = response.body();
                if (isFinishing() || videos == null) return;
                if (!append) {
                    videoList.clear();
                }
                videoList.addAll(videos.getList());
                // If nothing is left after the merge, a "null" string is added, so a first page
                // with no videos becomes the list ["null"].
                if (videoList.size() <= 0) { //空布局
                    videoList.add("null");
                }
                adapter.setList(videoList);
                // Loading more stays enabled only while a page returns items, so an empty page
                // ends paging.
                if (videos.getList().size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                onDataLoaded(append, videos.getNext(), videos.getCount());
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                // Marks the loading state and then finishes the load for this append flag.
                super.onLotusError(errorCode, errorInfo);
                markLoading(append);
                onLoadFinished(append);
            }

            @Override
            public void onError(Response<UserVideoArrayEntity> response) {
                super.onError(response);
                onLoadFinished(append);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(append);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Lets the adapter release whatever it holds once the activity is gone.
            adapter.onDestroy();
        }
    }
}
