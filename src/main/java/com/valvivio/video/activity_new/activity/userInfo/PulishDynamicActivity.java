/*
 * Composes and publishes a post made of text plus either uploaded images or one uploaded video.
 * The user picks or shoots a file through SmartMediaPicker. onActivityResult classifies the first
 * returned path, puts it alone in pendingMedia and starts an OSS upload. handleUploadResult then
 * stores the server filename on that item and moves it into selectedMedia, which backs the grid
 * adapter. The publish button is switched by the text watcher, the adapter's empty callback and a
 * successful upload, and its throttled clicks call publish, which splits selectedMedia into a JSON
 * array of image paths and one video path for the post request.
 */
package com.valvivio.video.activity_new.activity.userInfo;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter_new.GridImageAdapter;
import com.valvivio.video.bean.LocalMedia;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.GlideImageLoader;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxView;
import com.valvivio.video.view.dialog.FloatWindowManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 发布动态：该界面比较特别，只可以选择一张图片或一个视频
 *         若选择的是图片发送正常发表文字动态,且最多可以选择六张图片; 若选择的是一个视频则是发表视频动态,选中视频后不可以再添加图片
 */
public class PulishDynamicActivity extends BaseInjectActivity {
    /**
     * These six view fields are assigned by PulishDynamicActivity_ViewBinding from the layout, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.ll_image)
    View mLlImage;

    /**
     * Media type codes stored on each LocalMedia; the type also decides the grid's max count and
     * which request field a path is sent in.
     */
    private static int TYPE_IMAGE = 1;// 图片
    private static int TYPE_VIDEO = 2;// 视频
    /**
     * Codes for how the last file was added; addMode makes the grid's add button reopen the same
     * source.
     */
    private static int MODE_CAMERA = 2;// 拍摄
    private static int MODE_PICKER = 1;// 选择

    private int addMode = MODE_PICKER;
    private List<LocalMedia> selectedMedia;// 已经选择上传成功的媒体文件数据
    /**
     * pendingMedia holds at most one item, because every picker result clears it before adding;
     * handleUploadResult copies it into selectedMedia without clearing it.
     */
    private List<LocalMedia> pendingMedia;// 可能选择了图片或视频，但是还没有上传成功的媒体文件数据
    private GridImageAdapter imageAdapter;
    private File mediaFile;
    /**
     * Kept so onDestroy can cancel the last upload that was started.
     */
    private OssUploader uploader;
    /**
     * Disposable of the publish-click subscription, disposed in onDestroy.
     */
    private Disposable publishSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pulish_dynamic;
    }

    @Override
    protected void initViews() {
        FloatWindowManager.getInstance().closeWindow();
        setStatusHeight(vStatusSpace);
        // Publish starts disabled and dimmed; across this class alpha 0.5 goes with disabled and
        // 1.0 with enabled.
        btnPublish.setAlpha(0.5f);
        btnPublish.setEnabled(false);
        // throttleFirst passes the first click and drops any further clicks in the next 2000 ms,
        // so a quick double tap calls publish once.
        RxView.clicks(btnPublish).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                publishSubscription = disposable;
            }

            @Override
            public void onNext(Object aLong) {
                publish();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw length, spaces included, out of 200; for example
                // typing "ab " shows 3/200.
                int count = editable.length();
                tvTextNumber.setText(count + "/200");
                if (count > 0) {
                    // Text made only of whitespace disables publishing in this branch, whether or
                    // not media has been selected.
                    if (editable.toString().trim().isEmpty()) {
                        btnPublish.setEnabled(false);
                        btnPublish.setAlpha(0.5f);
                    } else {
                        btnPublish.setAlpha(1.0f);
                        btnPublish.setEnabled(true);
                    }
                } else {
                    // 输入内容为空，没有选择媒体文件才让发布按钮不可点击
                    if (selectedMedia == null || selectedMedia.size() == 0) {
                        // When media is selected this branch changes nothing, so the button keeps
                        // the state the last event gave it.
                        btnPublish.setAlpha(0.5f);
                        btnPublish.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        KeyboardUtils.showKeyboard(etContent);
        selectedMedia = new ArrayList<>();
        pendingMedia = new ArrayList<>();
        // onEmpty runs when the adapter's list becomes empty: the grid is swapped back for the
        // add-media panel, and the button follows whether the field holds any text, whitespace
        // included.
        imageAdapter = new GridImageAdapter(mActivity, addListener, new GridImageAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                rvImage.setVisibility(View.GONE);
                mLlImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    btnPublish.setAlpha(0.5f);
                    btnPublish.setEnabled(false);
                } else {
                    btnPublish.setAlpha(1f);
                    btnPublish.setEnabled(true);
                }
            }
        });
        // The adapter is given selectedMedia itself; handleUploadResult hands the same list over
        // again after adding to it.
        imageAdapter.setMediaList(selectedMedia);
        // Three columns; the item decoration below uses the same count of 3 to find each cell's
        // column and the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rvImage.setLayoutManager(layoutManager);
        rvImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onItemClick);
        rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets half of 10dp on the left and right, so neighbouring cells end up
                // 10dp apart.
                int gridOffset = ScreenUtils.dpToPx(mActivity, 10);
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                if (column == 0) {
                    outRect.right = outRect.left = gridOffset / 2;
                } else if (column == 1) {
                    outRect.right = outRect.left = gridOffset / 2;
                } else if (column == 2) {
                    outRect.right = outRect.left = gridOffset / 2;
                }
                // One cell beyond selectedMedia is counted for the add button, and only cells
                // above the last row get a bottom gap. With 4 media, totalCount is 5 and lineCount
                // 2, so positions 0 to 2 get 10dp below; with 5 media, totalCount is 6 and
                // lineCount 0, so again only positions 0 to 2 do.
                int totalCount = selectedMedia.size() + 1;// 加上添加按钮项
                if (totalCount > 3) {
                    int lineCount = totalCount % 3;
                    if (position < totalCount - (lineCount != 0 ? lineCount : 3)) {
                        // 除最底部一行外，其余每一项底部都有间隙
                        outRect.bottom = gridOffset;
                    } else {
                        outRect.bottom = 0;
                    }
                } else {
                    // Three or fewer cells fit in one row, so no cell needs a bottom gap.
                    outRect.bottom = 0;
                }
            }
        });
    }

    /**
     * 图片、视频文件数据的Item点击事件回调
     */
    private void onItemClick(int position, View view) {
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
        }
    }

    /**
     * Hides the soft keyboard before a picker opens, using the decor view's window token; if the
     * decor view does not exist yet, nothing is done.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.ll_select_iamge, com.magic.channel.R.id.iv_close, R.id.ll_take_photo})
    public void onClick(View view) {
        // The same three ids are wired to this method by the view binding class.
        switch (view.getId()) {
            case com.magic.channel.R.id.iv_close:
                finish();
                break;
            case R.id.ll_select_iamge:
                // 选择图片
                hideKeyboard();
                addMode = MODE_PICKER;
                openPicker();
                break;
            case R.id.ll_take_photo:
                // 拍摄
                hideKeyboard();
                openCamera();
                addMode = MODE_CAMERA;
                break;
        }
    }

    /**
     * 封面或者图片展示的Item 添加按钮点击事件回调
     */
    private GridImageAdapter.OnAddClickListener addListener = new GridImageAdapter.OnAddClickListener() {
        // Reopens whichever source was used last; addMode stays MODE_PICKER until the take-photo
        // panel has been used.
        @Override
        public void onAddClick() {
            hideKeyboard();
            if (addMode == MODE_CAMERA) {
                openCamera();
            } else {
                openPicker();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, and only the first returned path is used, since both
        // pickers are set up for a single file.
        if (resultCode == RESULT_OK) {
            List<String> paths = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                if (!TextUtils.isEmpty(path)) {
                    // The encoded path is used only to look up the file type, while the LocalMedia
                    // and the File keep the raw path; if encoding throws, an empty string is
                    // passed to getFileType.
                    String newPaths = "";
                    try {
                        newPaths = URLEncoder.encode(path, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String fileType = SmartMediaPicker.getFileType(newPaths);
                    if (!TextUtils.isEmpty(fileType)) {
                        boolean isUpload;
                        LocalMedia media = new LocalMedia();
                        media.setPath(path);
                        // The type is matched by prefix: a type starting with image becomes an
                        // image item, one starting with video a video item, and anything else
                        // shows file_error.
                        if (fileType.startsWith("image")) {
                            media.setMediaType(TYPE_IMAGE);
                            mediaFile = new File(path);
                            // Clearing first leaves pendingMedia holding only the file now being
                            // uploaded, which handleUploadResult reads at index 0.
                            pendingMedia.clear();
                            pendingMedia.add(media);
                            // Passing false makes uploadFile use upload type 1.
                            uploadFile(mediaFile, false);
                        } else if (fileType.startsWith("video")) {
                            isUpload = true;
                            long videoDuration = SmartMediaPicker.getVideoDuration(path);
                            // A duration below 5000 (for example 4999) shows invalid_video and
                            // returns before anything is queued or uploaded.
                            if (videoDuration < 5000) {
                                ToastUtils.showToast(mActivity, R.string.invalid_video);
                                return;
                            }
                            media.setMediaType(TYPE_VIDEO);
                            media.setPath(path);
                            // 这里是获取视频文件缩略图
                            media.setVideoPhoto(SmartMediaPicker.getVideoPhoto(path));
                            mediaFile = new File(path);
                            pendingMedia.clear();
                            pendingMedia.add(media);
                            // isUpload is true here, so the upload goes out with type 2.
                            uploadFile(mediaFile, isUpload);
                        } else {
                            ToastUtils.showToast(mActivity, R.string.file_error);
                        }
                    } else {
                        ToastUtils.showToast(mActivity, R.string.file_error);
                    }
                }
            }
        }
    }

    /**
     * 打开文件库获取文件
     */
    private void openPicker() {
        // Video is offered only when nothing is selected yet or the first selected item is not an
        // image; once an image is in, the picker allows zero videos.
        boolean isAddVideo = true;
        if (selectedMedia.size() > 0 && selectedMedia.get(0).getMediaType() == TYPE_IMAGE) {
            // 之前已经有添加图片，则不可以再添加视频，只能再添加图片
            isAddVideo = false;
        }
        // Each call allows one image and at most one video, so files are added one per picker
        // round trip.
        SmartMediaPicker
                .builder(new WeakReference<>(this).get())
                //设置选择图片最大可选数量
                .withMaxImageSelectable(1)
                //设置视频选择最大数量  要可以选择视频 设置为1否则设置为0
                .withMaxVideoSelectable(isAddVideo ? 1 : 0)
                .withCountable(true)
                //设置拍摄视频最大时长
                .withMaxVideoLength(15000)
                //设置拍摄视频最大文件大小
                .withMaxVideoSize(100)
                //设置裁剪图片最大高度
                .withMaxHeight(30000)
                //设置裁剪图片最大宽度
                .withMaxWidth(30000)
                //设置图片选择最大文件大小
                .withMaxImageSize(50)
                //自定义图片加载引擎 glide
                .withImageEngine(new GlideImageLoader())
                .withIsMirror(false)
                //设置进入类型为PHOTO_PICKER  相册选择模式
                .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                .build()
                .show();
    }

    /**
     * 直接打开相机获取文件
     */
    private void openCamera() {
        // Same video rule as openPicker; the camera builder differs in mirroring, a 3000 crop
        // limit and an image size limit of 5 instead of 30000 and 50.
        boolean isAddVideo = true;
        if (selectedMedia.size() > 0 && selectedMedia.get(0).getMediaType() == TYPE_IMAGE) {
            // 之前已经有添加图片，则不可以再添加视频，只能再添加图片
            isAddVideo = false;
        }
        SmartMediaPicker
                .builder(new WeakReference<>(this).get())
                //设置选择图片最大可选数量
                .withMaxImageSelectable(1)
                //设置视频选择最大数量  要可以选择视频 设置为1否则设置为0
                .withMaxVideoSelectable(isAddVideo ? 1 : 0)
                .withCountable(true)
                //设置拍摄视频最大时长
                .withMaxVideoLength(15000)
                //设置拍摄视频最大文件大小
                .withMaxVideoSize(100)
                //设置裁剪图片最大高度
                .withMaxHeight(3000)
                //设置裁剪图片最大宽度
                .withMaxWidth(3000)
                //设置图片选择最大文件大小
                .withMaxImageSize(5)
                //自定义图片加载引擎 glide
                .withImageEngine(new GlideImageLoader())
                .withIsMirror(true)
                //设置进入类型为CAMERA  拍摄模式
                .withMediaPickerType(MediaPickerEnum.CAMERA)
                .build()
                .show();
    }


    private void uploadFile(File file, boolean isVideo) {
        // 1：图片，2：视频
        int type = 1;
        if (isVideo) {
            type = 2;
        }
        // The loading dialog follows the uploader's showProgress and hideProgress callbacks. A
        // success arriving while the activity is finishing is dropped, and onError does nothing,
        // so pendingMedia is then not moved into selectedMedia.
        uploader = OssUploader.create(mActivity, "").setShowProgress(true).setFile(file).setUploadType(type).upload(new OssUploader.UploadCallback() {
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
                if (!isFinishing()) {
                    handleUploadResult(result);
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    private void handleUploadResult(PutObjectResult result) {
        // The server callback body is parsed into OssUploadResult; a null result or an empty
        // filename shows upload_error and leaves selectedMedia unchanged.
        OssUploadResult clipboardData = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
        if (clipboardData == null || TextUtils.isEmpty(clipboardData.getFilename())) {
            ToastUtils.showToast(mActivity, getString(R.string.upload_error));
            return;
        }
        if (pendingMedia != null && pendingMedia.size() > 0) {
            // The server filename becomes the network path that publish later sends.
            pendingMedia.get(0).setNetworkPath(clipboardData.getFilename());
            // addAll appends, so images from separate picks add up in selectedMedia.
            selectedMedia.addAll(pendingMedia);
            if (selectedMedia != null && selectedMedia.size() > 0) {
                // Only the first item's type is checked to choose the grid's limit.
                if (selectedMedia.get(0).getMediaType() == TYPE_VIDEO) {
                    // 已选择视频
                    imageAdapter.setMaxCount(1);
                } else {
                    // 已选择图片，可以再继续选择最多六张图片
                    imageAdapter.setMaxCount(6);
                }
            }
            // Passing the list again and calling notifyDataSetChanged redraws the grid with the
            // new item and limit.
            imageAdapter.setMediaList(selectedMedia);
            imageAdapter.notifyDataSetChanged();
            // Any selected media enables publishing even with no text, which publish also accepts.
            if (selectedMedia.size() > 0) {
                rvImage.setVisibility(View.VISIBLE);
                mLlImage.setVisibility(View.GONE);
                btnPublish.setAlpha(1f);
                btnPublish.setEnabled(true);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the uploader kept by the last uploadFile call.
        if (uploader != null) {
            uploader.cancelUpload();
        }
        if (!publishSubscription.isDisposed()) {
            publishSubscription.dispose();
        }
    }

    private void publish() {
        // 若是不发送正常发表文字动态,则不能为空, 若是发表视频动态,不需要输入文字,有视频就允许发送动态
        if (TextUtils.isEmpty(etContent.getText()) && (selectedMedia == null || selectedMedia.size() == 0)) {
            ToastUtils.showToast(mActivity, R.string.upload_image);
            return;
        }
        JSONArray mediaArray = new JSONArray();
        String videoUrl = "";
        // Image paths are collected into a JSON array and a video path goes into videoUrl, where a
        // later video would replace an earlier one. For example two images give mediaUrl ["a","b"]
        // and an empty videoUrl.
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            if (media.getMediaType() == TYPE_VIDEO) {
                videoUrl = media.getNetworkPath();
            } else {
                mediaArray.put(media.getNetworkPath());
            }
        }
        String mediaUrl = "";
        // With no images mediaUrl stays an empty string rather than "[]".
        if (mediaArray.length() > 0) {
            mediaUrl = mediaArray.toString();
        }
        // The text is sent untrimmed. The loading dialog opens in onStart and closes in onFinish;
        // onLotusError also closes it before showing the server message.
        ApiHelper.getInstance(mActivity).postFind(etContent.getText().toString(), mediaUrl, videoUrl, this, new LotusCallback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, false);
            }
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(mActivity, R.string.publish_success);
                // 发送发布成功事件
                EventBus.getDefault().post(new EventBusMessage(50));
                // The activity closes only after a successful post; on errors it stays open with
                // the selected media.
                finish();
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                dismissLoadingDialog();
                ToastUtils.showToast(mActivity, msg);
            }
            @Override
            public void onErrorInfo(String message, String msg) {
                super.onErrorInfo(message, msg);
                ToastUtils.showToast(mActivity, msg);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

}
