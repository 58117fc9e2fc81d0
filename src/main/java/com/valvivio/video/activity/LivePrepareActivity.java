/*
 * Runs the screen where a host gets a live broadcast ready. It shows a camera preview through a
 * KSYStreamer and gathers title, topic, cover, viewing permission, share target, location, audio
 * mode and solo options into one LivePrepareConfig. onCreate fills the config from intent extras
 * and stored preferences and may offer to resume an interrupted live. onResume starts the preview
 * and, on its first networked call, asks the server for a push address; that reply enables the
 * start button. Picker screens return through onActivityResult by request code. Start goes through
 * onStartClick, which may first register a solo call, and startLive saves several preferences
 * before it opens RecorderActivity with the config and finishes.
 */
package com.valvivio.video.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.fragment.BeautyFragment;
import com.bytedance.utils.BeautyManager;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.common.util.ActivityInitializer;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.list.LiveTopicSetActivity;
import com.valvivio.video.activity.list.VideoLimitSetListActivity;
import com.valvivio.video.adapter.recycler.ChooseTitleRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo2.AnchorCallEntity2;
import com.valvivio.video.bean.video.LivePrepareConfig;
import com.valvivio.video.bean.video2.LivePrepareEntity;
import com.valvivio.video.live.solo.HeartbeatScheduler;
import com.valvivio.video.live.st.beauty.utils.Accelerometer;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.BeautyConfig;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LivePrepareActivity extends BaseActivity {

    private static final String TAG = "LivePrepareActivity";
    /**
     * Filled by the topic request with the entities whose id is above zero. topicTitles holds
     * their titles in the same order, so the index that the topic picker returns points into both.
     */
    private List<TopicEntity> topicList;
    private String[] topicTitles;

    private GLSurfaceView previewView;
    private KSYStreamer streamer;
    private TextView startButton;
    private ProgressBar progressBar;
    private TextView tipsText;

    private CheckBox weiboBox;
    private CheckBox weixinBox;
    private CheckBox qqBox;
    private CheckBox weixinCircleBox;
    /**
     * Share box that is checked at the moment; updateShareSelection uses it so that at most one
     * share box stays checked.
     */
    private CheckBox selectedShareBox;
    private CheckBox limitBox;
    /**
     * State the limit box is forced back to on every toggle. Only the chat-user branch of onCreate
     * and the permission result (request 2) change it.
     */
    private boolean limitSelected;
    private CheckBox gpsBox;
    private TextView coverText;
    private ImageView coverImage;
    private LinearLayout coverLayout;

    /**
     * Cropped cover file from the gallery or external-storage crop path; the request-1 result
     * displays it once the file exists.
     */
    private File thumbFile = null;
    private WeakHandler handler = null;

    private boolean uploadDone = false;
    private boolean initialLoad = true;

    private BottomSheet bottomSheet;

    private CheckBox beautyBox;
    private View boardContainer;
    private RelativeLayout settingLayout;
    private View setThumbLayout;

    /**
     * Each dialog is built on first use, then reused, and dismissed in onDestroy if it is still
     * showing.
     */
    private Dialog bindPhoneDialog, certificationDialog;

    private LivePrepareConfig config;
    private List<String> titleList = new ArrayList<>();
    private TextView titleEdit;
    private RecyclerView titleRecyclerView;
    private TextView topicText;
    private View lineView;
    private ImageView arrowView;

    private CheckBox soloCheckBox;
    private RelativeLayout soloLayout;
    private CheckBox liveTipsCheckBox;
    /**
     * Read from the application. startLive sets it to the solo price, so onStartClick can skip the
     * solo server call when the price has not changed.
     */
    private int pkStatus = 0;
    private boolean soloMode = false;
    private TextView soloPriceText;
    private TextView changePriceText;
    /**
     * Starting price, replaced in bindViews by the last price stored under
     * key_last_set_solo_price.
     */
    private int soloPrice = 10;

    private PreferenceStore prefs;

    private Accelerometer accelerometer;
    private BeautyManager beautyManager;
    /**
     * Counts consecutive settings-area clicks that meet the toggle condition; any other settings
     * click resets it to zero.
     */
    private int settingClickCount;
    /**
     * Counts onResume calls made with network available so requestLiveInfo runs on the first of
     * them only.
     */
    private int resumeCount = 0;
    /**
     * Makes sure the runtime permission prompt appears at most once per activity instance,
     * although checkPermissions runs from both onResume and the preview post.
     */
    private boolean permissionRequested = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsCancelRequestAfterDestroy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preapre);
        setFullscreen();
        setStatusBarColor(android.R.color.transparent);
        ActivityInitializer.init(this);
        // When the application reports foreground, the screen toasts and closes. The early return
        // skips all setup, and finish inside onCreate leads straight to onDestroy, whose null
        // checks cover streamer and beautyManager never being created.
        if (YZBApplication.getInstance().isForeground()) {
            ToastUtils.showToast(this, R.string.push_not_living_massage_advise);
            finish();
            return;
        }
        prefs = PreferenceStore.getInstance(this);
        accelerometer = new Accelerometer(this);
        soloMode = YZBApplication.getInstance().isSoloMode();
        pkStatus = YZBApplication.getInstance().getPkStatus();
        // The config starts with limit type 0 and location shown. Extras supply notice id,
        // activity id, chat type (default 1), allowed name list and chat user data.
        config = new LivePrepareConfig();
        final Intent intent = getIntent();
        config.setNoticeId(intent.getStringExtra("extra_live_notice_id"));
        config.setActivityId(intent.getStringExtra("extra_live_activity_id"));
        config.setChatType(intent.getIntExtra("chatType", 1));
        config.setVideoAllowNameList(intent.getStringExtra("chat_group_names"));
        config.setIsContinueRecord(false);
        config.setChatImUsername(intent.getStringExtra("username"));
        config.setChatUserId(intent.getStringExtra("extra_user_id"));
        config.setVideoLimitType(0);
        config.setIsShowLocation(true);
        // bindViews must run before the boxes below are touched. It also attaches checkedListener,
        // so the setChecked calls that follow already run that listener.
        bindViews();

        // Created before onResume can call requestLiveInfo, which posts its progress steps on this
        // handler.
        handler = new WeakHandler<>(this);

        final CheckBox limitCheckBox = findViewById(R.id.live_limit_cb);
        // A live tied to an activity id or a notice id is locked to public: the limit box is
        // unchecked, disabled and not clickable.
        if (!TextUtils.isEmpty(config.getActivityId())) {
            limitCheckBox.setText(R.string.permission_public);
            limitCheckBox.setChecked(false);
            limitCheckBox.setEnabled(false);
            limitCheckBox.setClickable(false);
        }
        if (!TextUtils.isEmpty(config.getNoticeId())) {
            limitCheckBox.setText(R.string.permission_public);
            limitCheckBox.setChecked(false);
            limitCheckBox.setEnabled(false);
            limitCheckBox.setClickable(false);

        }
        // A live started from a chat with one user uses limit type 4 and keeps the box checked.
        // limitSelected = true lets checkedListener re-check it if anything toggles it.
        if (!TextUtils.isEmpty(config.getChatImUsername())) {
            config.setVideoLimitType(4);
            limitCheckBox.setText(R.string.permission_part_friends_tip);
            limitSelected = true;
            limitCheckBox.setChecked(true);
            limitCheckBox.setEnabled(false);
            limitCheckBox.setClickable(false);

            qqBox.setEnabled(true);
            weiboBox.setEnabled(true);
            weixinBox.setEnabled(true);
            weixinCircleBox.setEnabled(true);
        }

        // The stored value is the menu id of the last share target, -1 after one was unchecked,
        // and defaults to the circle-share id. Checking a box here runs checkedListener, which
        // sets the config share type, writes the same id back and records the box as selected; for
        // -1 no case matches and no box is checked.
        int lastShareType = prefs.getInt("key_last_share_live_type", R.id.menu_share_weixin_circle);
        switch (lastShareType) {
            case R.id.menu_share_qq:
                qqBox.setChecked(true);
                break;

            case R.id.menu_share_weibo:
                weiboBox.setChecked(true);
                break;

            case R.id.menu_share_weixin:
                weixinBox.setChecked(true);
                break;

            case R.id.menu_share_weixin_circle:
                weixinCircleBox.setChecked(true);
                break;
        }

        if (TextUtils.isEmpty("")) {
            qqBox.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("")) {
            weiboBox.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            weixinBox.setVisibility(View.GONE);
            weixinCircleBox.setVisibility(View.GONE);
        }

        // Cover-source menu; every choice goes to onThumbMenuClick.
        bottomSheet = new BottomSheet.Builder(this)
                .sheet(R.menu.select_thumb)
                .listener(LivePrepareActivity.this::onThumbMenuClick).build();
        // The runnable posted in bindViews uses streamer, but it runs only after onCreate returns,
        // so this assignment is in place by then. The preset resolution 2 is later replaced by the
        // preview view's measured size.
        streamer = new KSYStreamer(this);
        streamer.setTargetResolution(2);
        streamer.setPreviewResolution(2);
        streamer.setDisplayPreview(previewView);
        streamer.enableDebugLog(false);
        // Any GL error from the image filters goes to onBeautyError, which turns the filter off.
        streamer.getImgTexFilterMgt().setOnErrorListener(LivePrepareActivity.this::onBeautyError);
        // BeautyManager shares the streamer and preview view; showBeautyPanel takes its fragment
        // from here.
        beautyManager = new BeautyManager(this, streamer, previewView);

        DialogUtils.showGagTips(LivePrepareActivity.this);

        // 检查是否有恢复直播数据
        if (prefs.contains("last_live_interrupt_vid")) {
            // A stored vid means the last live did not end normally. Confirm resumes it straight
            // away through startLive, and cancel clears the stored data and asks for a new live.
            DialogUtils.showContinueRecordDialog(this, LivePrepareActivity.this::onResumeInterruptConfirm, LivePrepareActivity.this::onResumeInterruptCancel);
        }

        // loadTopics writes to topicText, so it has to run after bindViews.
        loadTopics();
    }

    /**
     * Gallery opens a content picker under request 11, and its result is cropped in
     * onActivityResult. Camera opens the overlay where a frame of the preview is captured. Cancel
     * only dismisses the sheet.
     */
    private void onThumbMenuClick(DialogInterface crDialog, int which) {
        switch (which) {
            case R.id.menu_select_thumb_by_gallery:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 11);
                AnalyticsUtils.logEvent("live_prepare_cover_by_gallery");
                break;
            case R.id.menu_select_thumb_by_camera:
                showSetThumbLayout();
                AnalyticsUtils.logEvent("live_prepare_cover_by_camera");
                break;
            case R.id.menu_cancel:
                crDialog.dismiss();
                break;
        }
    }

    /**
     * Filter id 0 on the stream's GL render removes the beauty filter, so the preview keeps
     * running without it.
     */
    private void onBeautyError(ImgTexFilterBase filter, int glError) {
        ToastUtils.showToast(this, "当前机型不支持美颜");
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
    }

    /**
     * Rebuilds the config from the three stored values and goes straight to the recorder without a
     * prepare request. isContinueRecord = true also stops startLive from resetting the pay flag.
     */
    private void onResumeInterruptConfirm(DialogInterface crDialog, int which) {
        config.setIsContinueRecord(true);
        config.setVid(prefs.getString("last_live_interrupt_vid"));
        config.setIsAudioOnly(prefs.getBoolean("last_live_is_audio_mode", false));
        config.setLiveUrl(prefs.getString("last_live_interrupt_push_url"));
        startLive();
    }

    /**
     * The keys are removed first, so the contains check below is false and requestLiveInfo runs
     * when the network is up. onResume skipped the request earlier: it ran while the key was still
     * there and used up resumeCount 1, so later resumes will not request either.
     */
    private void onResumeInterruptCancel(DialogInterface crDialog, int which) {
        prefs.remove("last_live_interrupt_vid");
        prefs.remove("last_live_is_audio_mode");
        prefs.remove("last_live_interrupt_push_url");
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 重新请求
            if (!prefs.contains("last_live_interrupt_vid")) {
                requestLiveInfo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview restarts here through checkPermissions on every resume, because onPause
        // stops it.
        accelerometer.start();
        checkPermissions();
        streamer.onResume();
        settingLayout.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.live_check_network);
        // Example: on the first resume with network and no interrupt key, resumeCount becomes 1
        // and the request runs. Coming back from a picker makes it 2, so the push address is kept.
        // Without network the counter does not move, so the next networked resume still sends the
        // request.
        if (NetworkUtil.isNetworkAvailable(this)) {
            resumeCount++;
            // 中断的直播优先，此处不重复请求
            if (!prefs.contains("last_live_interrupt_vid") && 1 == resumeCount) {
                requestLiveInfo();
            }
        } else {
            tipsText.setText(R.string.msg_network_invalid);
            progressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setBackgroundResource(R.drawable.ic_live_btn_bg_failed_shape);
            startButton.setText(R.string.msg_network_invalid);
            startButton.setEnabled(false);
            startButton.setClickable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview and the sensor, and collapses the beauty board so the settings are
        // visible again on return.
        streamer.onPause();
        streamer.stopCameraPreview();
        accelerometer.stop();
        setPreviewOverlay(false);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the streamer and the beauty resources, and closes any dialogs still
        // shown so they do not outlive the window.
        super.onDestroy();
        if (streamer != null) {
            streamer.stopStream();
            streamer.release();
        }

        if (beautyManager != null) {
            beautyManager.release();
        }

        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
            bindPhoneDialog.dismiss();
        }
        if (certificationDialog != null && certificationDialog.isShowing()) {
            certificationDialog.dismiss();
        }

        bottomSheet = null;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 10 is what hideSetThumbLayout sends to handler after 500 ms. If the main
            // camera box no longer matches the streamer's facing, the camera was switched from the
            // overlay, which updates neither the config nor that box. The overlay's box is then
            // set to config.isUseFrontCamera with its listener detached, so the camera does not
            // switch again.
            case 10:
                if (isFinishing()) {
                    return;
                }
                boolean uiFront = ((CheckBox) findViewById(R.id.live_prepare_switch_camera_cb)).isChecked();
                if (uiFront != streamer.isFrontCamera()) {
                    CheckBox checkBox = setThumbLayout.findViewById(R.id.live_set_thumb_camera_cb);
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(config.isUseFrontCamera());
                    checkBox.setOnCheckedChangeListener(checkedListener);
                }
                break;

            case 111:
                // Switches the camera and records it as front, without checking which camera was
                // active before.
                if (streamer != null && config != null) {
                    streamer.switchCamera();
                    config.setIsUseFrontCamera(true);
                }
                break;
        }
    }

    /**
     * Checks camera and microphone access. If either is missing, it asks once, or on versions
     * below M only shows a toast. If both are granted, it starts the preview and records which
     * camera faces the user.
     */
    private void checkPermissions() {
        int cameraPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int recordPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED ||
                recordPerm != PackageManager.PERMISSION_GRANTED) {
            // Below M permissions are granted at install time, so a missing one can only be
            // reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(this, "No CAMERA or AudioRecord permission, please check",
                        Toast.LENGTH_LONG).show();
            } else if (!permissionRequested) {
                permissionRequested = true;
                // Request code 1. Storage read access is asked for in the same prompt, although
                // the check above does not test it.
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1
                );
            }
        } else {
            streamer.startCameraPreview();
            config.setIsUseFrontCamera(streamer.isFrontCamera());
        }
    }

    private void bindViews() {
        previewView = findViewById(R.id.camera_preview);
        // Any touch on the preview hides the beauty board; onPreviewTouch does not consume the
        // event.
        previewView.setOnTouchListener(LivePrepareActivity.this::onPreviewTouch);
        boardContainer = findViewById(R.id.board_container);
        findViewById(R.id.live_ready_close).setOnClickListener(clickListener);
        findViewById(R.id.live_start_btn).setOnClickListener(clickListener);
        limitBox = findViewById(R.id.live_limit_cb);
        if (limitBox != null) {
            limitBox.setOnCheckedChangeListener(checkedListener);
            limitBox.setOnClickListener(clickListener);
        }
        coverText = findViewById(R.id.live_cover_tv);
        coverText.setOnClickListener(clickListener);

        gpsBox = findViewById(R.id.live_gps_cb);
        if (gpsBox != null) {
            gpsBox.setOnCheckedChangeListener(checkedListener);
        }

        // The audio-only mode box may be missing from the layout, hence the null check.
        if (findViewById(R.id.live_pre_live_mode) != null) {
            ((CheckBox) findViewById(R.id.live_pre_live_mode)).setOnCheckedChangeListener(checkedListener);
        }

        topicText = findViewById(R.id.live_prepare_topic_tv);
        // In fixed-topic channels the topic label takes no clicks; loadTopics fills it instead.
        if (!ChannelConfig.isFixedTopicChannel()) {
            topicText.setOnClickListener(clickListener);
        }
        ((CheckBox) findViewById(R.id.live_prepare_switch_camera_cb)).setOnCheckedChangeListener(checkedListener);

        titleEdit = findViewById(R.id.live_title_et);
        progressBar = findViewById(R.id.live_prepare_pb);
        tipsText = findViewById(R.id.live_tips_tv);
        startButton = findViewById(R.id.live_start_btn);
        titleRecyclerView = findViewById(R.id.cv_title);

        weiboBox = findViewById(R.id.share_weibo_cb);
        weixinBox = findViewById(R.id.share_weixin_cb);
        weixinCircleBox = findViewById(R.id.share_weixin_circle_cb);
        qqBox = findViewById(R.id.share_qq_cb);

        weiboBox.setOnCheckedChangeListener(checkedListener);
        weixinBox.setOnCheckedChangeListener(checkedListener);
        weixinCircleBox.setOnCheckedChangeListener(checkedListener);
        qqBox.setOnCheckedChangeListener(checkedListener);

        coverLayout = findViewById(R.id.live_cover_ll);
        coverImage = findViewById(R.id.live_pre_cover_rv);
        coverImage.setOnClickListener(clickListener);
        beautyBox = findViewById(R.id.live_pre_beauty);
        beautyBox.setOnCheckedChangeListener(checkedListener);
        findViewById(R.id.live_ready_setting_rl).setOnClickListener(clickListener);
        settingLayout = findViewById(R.id.live_ready_setting_rl);
        arrowView = findViewById(R.id.iv_arrow);
        arrowView.setOnClickListener(clickListener);
        lineView = findViewById(R.id.view_line);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleEdit.setOnClickListener(clickListener);

        // Posted so it runs after layout, when the measured size is real rather than 0 × 0. The
        // preview resolution then matches the view before the preview starts.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                streamer.setPreviewResolution(previewView.getMeasuredWidth(), previewView.getMeasuredHeight());
                checkPermissions();
            }
        });

        //根据配置判断是否显示“开启solo直播的选项”
        soloLayout = findViewById(R.id.rl_solo);
        // The solo row shows only when isMiLiaoControlled returns true; the permission result
        // applies the same rule again.
        if (!YZBApplication.getInstance().isMiLiaoControlled()) {
            soloLayout.setVisibility(View.GONE);
        }
        //solo模式的主播，需要在第二次直播前还原到上次设置的solo模式价格
        soloPrice = prefs.getInt("key_last_set_solo_price", soloPrice);
        soloCheckBox = findViewById(R.id.cb_soloLive);
        liveTipsCheckBox = findViewById(R.id.cb_liveTips);

        //根据key_living_tips_control取值，判断是否显示im的开关
        //初始化看是否满足solo直播的checkbox条件
        soloCheckBox.setChecked(YZBApplication.getInstance().isSoloMode() || prefs.getBoolean("key_solo_in_live_checked", false));
        // The tips box keeps its last stored state only while key_living_tips_control has a value;
        // otherwise it is hidden and false, so startLive sends false.
        if (!TextUtils.isEmpty(prefs.getString("key_living_tips_control"))) {
            //key_living_tips_control不为空，则checkbox显示
            liveTipsCheckBox.setVisibility(View.VISIBLE);
            liveTipsCheckBox.setChecked(prefs.getBoolean("key_living_im_checked", false));
        } else {
            //key_living_tips_control为空，则checkbox隐藏，选中状态为false
            liveTipsCheckBox.setChecked(false);
            liveTipsCheckBox.setVisibility(View.GONE);
        }
        soloCheckBox.setOnCheckedChangeListener(checkedListener);
        soloPriceText = findViewById(R.id.tv_soloPrice);
        // Label text comes from R.string.solo_price_every_minute formatted with the current price,
        // for example the default 10.
        soloPriceText.setText(getString(R.string.solo_price_every_minute, soloPrice));
        changePriceText = findViewById(R.id.tv_changePrice);
        changePriceText.setOnClickListener(LivePrepareActivity.this::onChangePriceClick);
    }

    /**
     * Returns false so the touch still reaches the view normally.
     */
    private boolean onPreviewTouch(View v, MotionEvent event) {
        setPreviewOverlay(false);
        return false;
    }

    private void onChangePriceClick(View v) {
        // The dialog opens with the current price, and the chosen value comes back through
        // setSoloPrice.
        DialogUtils.showSetSoloPriceDialog(LivePrepareActivity.this, soloPrice, 0, LivePrepareActivity.this::setSoloPrice);
    }

    /**
     * Updates only the field and the label. The price reaches the server later through
     * getAnchorCall and is stored as pkStatus in startLive.
     */
    private void setSoloPrice(final int price) {
        soloPrice = price;
        soloPriceText.setText(getString(R.string.solo_price_every_minute, soloPrice));
    }

    private void showSetThumbLayout() {
        // The inflated layout has its own id, so this lookup is null only before the first
        // inflate; listeners are wired just that one time.
        setThumbLayout = findViewById(R.id.live_prepare_set_thumb_rl);
        if (setThumbLayout == null) {
            // ViewStub的Inflate只会执行一次
            setThumbLayout = ((ViewStub) findViewById(R.id.live_prepare_set_thumb_view_stub)).inflate();
            ((CheckBox) setThumbLayout.findViewById(R.id.live_set_thumb_camera_cb)).setOnCheckedChangeListener(checkedListener);
            setThumbLayout.findViewById(R.id.live_ready_shoot_thumb_btn).setOnClickListener(clickListener);
            setThumbLayout.findViewById(R.id.live_ready_set_thumb_close).setOnClickListener(clickListener);
            // Consumes every touch so presses on the overlay do not reach the preview and settings
            // behind it.
            setThumbLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Settings stay hidden while the overlay is open; each caller of hideSetThumbLayout shows
        // them again.
        findViewById(R.id.live_ready_setting_rl).setVisibility(View.GONE);
        setThumbLayout.setVisibility(View.VISIBLE);
    }

    private void hideSetThumbLayout() {
        setThumbLayout.setVisibility(View.GONE);
        // After 500 ms, message 10 reconciles the overlay's camera box with the real camera
        // facing.
        handler.sendEmptyMessageDelayed(10, 500);
    }

    private void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            // The 3 matches the request code that onActivityResult handles for phone binding.
            bindPhoneDialog = DialogUtils.showBindPhoneDialog(this, 3);
        }
        bindPhoneDialog.show();
    }

    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = DialogUtils.showCertificationDialog(this);
        }
        certificationDialog.show();
    }

    private void loadTopics() {
        // Fixed-topic channels show one fixed label at once. The request only looks for the entity
        // with that title to fill the topic id; if none matches, the config keeps no topic.
        if (ChannelConfig.isFixedTopicChannel()) {
            topicText.setText("#颜控#");
            ApiHelper.getInstance(mActivity);
            ApiHelper.getTopicEntities(mActivity, new LotusCallback<List<TopicEntity>>() {
                @Override
                public void onSuccess(Response<List<TopicEntity>> response) {
                    List<TopicEntity> entityList = response.body();
                    if (isFinishing() || entityList == null) {
                        return;
                    }
                    for (TopicEntity topicEntity : entityList) {
                        final long topicId = topicEntity.getId();
                        final String title = topicEntity.getTitle();
                        if ("颜控".equals(title)) {
                            config.setTopicId(topicId);
                            config.setTopicTitle(title);
                        }
                    }
                }

                @Override
                protected boolean enableErrorToast() {
                    return false;
                }
            });
        } else {
            // The label below shows the saved title at once, and the request callback overwrites
            // it when the list arrives.
            final String topicTitle = prefs.getString("key_live_pre_last_setting_topic_title");
            // Fetches only while no list is held.
            if (topicList == null || topicList.isEmpty()) {
                ApiHelper.getInstance(mActivity);
                ApiHelper.getTopicEntities(mActivity, new LotusCallback<List<TopicEntity>>() {
                    @Override
                    public void onSuccess(Response<List<TopicEntity>> response) {
                        List<TopicEntity> entityList = response.body();
                        if (isFinishing() || entityList == null) {
                            return;
                        }
                        // Fallback id comes from getDefaultTopicId and the fallback name from a
                        // string resource. The first item's title replaces the name, and an item
                        // marked default replaces both.
                        long defTopicId = getDefaultTopicId();
                        String defTopicName = getString(R.string.accompanyWithMe);
                        topicList = new ArrayList<>();
                        for (TopicEntity topicEntity : entityList) {
                            // Entries with id 0 or below are dropped, so they can be neither
                            // picked nor used as the default.
                            if (topicEntity.getId() > 0) {
                                topicList.add(topicEntity);
                            }
                        }
                        if (topicList.size() > 0 && topicList.get(0) != null) {
                            defTopicName = topicList.get(0).getTitle();
                        }
                        topicTitles = new String[topicList.size()];
                        for (int i = 0, count = topicList.size(); i < count; i++) {
                            TopicEntity item = topicList.get(i);
                            topicTitles[i] = topicList.get(i).getTitle();
                            // With no saved title, the item marked default is chosen and saved as
                            // the new last title. With a saved title, the item with the same title
                            // is chosen.
                            if (TextUtils.isEmpty(topicTitle)) {
                                if (item.isDefault()) {
                                    prefs.putString("key_live_pre_last_setting_topic_title", item.getTitle());
                                    config.setTopicId(item.getId());
                                    config.setTopicTitle(item.getTitle());
                                }
                            } else {
                                if (item.getTitle().equals(topicTitle)) {
                                    config.setTopicId(item.getId());
                                    config.setTopicTitle(item.getTitle());
                                }
                            }
                            if (item.isDefault()) {
                                defTopicId = item.getId();
                                defTopicName = item.getTitle();
                            }
                        }
                        // Example: saved title "X" is not in [A(id 5), B(id 7, default)], so
                        // nothing is chosen in the loop and B with id 7 is used. Without a default
                        // item, the title is A's while the id stays at getDefaultTopicId().
                        if (TextUtils.isEmpty(config.getTopicTitle())) {
                            config.setTopicId(defTopicId);
                            config.setTopicTitle(defTopicName);
                        }
                        topicText.setText("#" + config.getTopicTitle() + "#");
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return false;
                    }
                });
            }
            if (TextUtils.isEmpty(topicTitle)) {
                topicText.setText("#" + getString(R.string.accompanyWithMe) + "#");
            } else {
                topicText.setText("#" + topicTitle + "#");
            }
        }
    }

    private long getDefaultTopicId() {
        // Returns 85 when the current server equals the primary one, otherwise 220.
        return ApiUrls.currentServer.equals(ApiUrls.primaryServer) ? 85 : 220;
    }

    private void requestLiveInfo() {
        // Fake progress: every second adds 10 while the bar is below 80. From 0 it reaches 80
        // after eight steps and stops, and onPushUrlReady completes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getProgress() < 80) {
                    progressBar.setProgress(progressBar.getProgress() + 10);
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        ApiHelper.prepareLive(LivePrepareActivity.this, false, new LotusCallback<LivePrepareEntity>() {
            @Override
            public void onSuccess(Response<LivePrepareEntity> response) {
                LivePrepareEntity prepareEntity = response.body();
                if (isFinishing() || prepareEntity == null) {
                    return;
                }
                // The vid and share URL go to the config. The push URL is also saved under
                // key_latest_url_publish_publish, and best-IP use is turned off.
                config.setVid(prepareEntity.getVid());
                prefs.putString("key_latest_url_publish_publish", prepareEntity.getPushUrl());
                config.setLiveShareUrl(prepareEntity.getShareUrl());
                config.setIsUseBestIP(false);
                config.setLiveUrl(prepareEntity.getPushUrl());
                config.setBestIP("");
                onPushUrlReady(prepareEntity.getPushUrl());

                // Server title templates: "%s" becomes the current user's nickname, and empty
                // entries are skipped. With no templates the title field gets the default title
                // built from the stored nickname.
                List<String> entities = prepareEntity.getTitles();
                if (entities != null && !entities.isEmpty()) {
                    String userName = YZBApplication.getCurrentUser().getNickname();
                    for (String item : entities) {
                        if (!TextUtils.isEmpty(item)) {
                            if (item.contains("%s")) {
                                titleList.add(item.replace("%s", userName));
                            } else {
                                titleList.add(item);
                            }
                        }
                    }
                } else {
                    titleEdit.setText(String.format(getString(R.string.live_title_default), prefs.getNickname()));
                }

                // The limit box needs this list; while it is null, a click only shows a network
                // error toast.
                config.setPermissionList(prepareEntity.getPermissionList());

                setupTitleList();
            }

            @Override
            public void onLotusError(int errorCode, String message) {
                super.onLotusError(errorCode, message);

                if (isFinishing()) {
                    return;
                }

                // 返回用户未绑定手机错误码
                if (errorCode == 19301) {
                    showBindPhoneDialog();
                } else if (errorCode == 19213) {
                    showCertificationDialog();
                } else {
                    showStartFailed();
                }
            }

            @Override
            public void onError(Response<LivePrepareEntity> response) {
                super.onError(response);
                // Transport failures lock the start button too.
                showStartFailed();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    private void setupTitleList() {
        // Picking a title fills the field, collapses the list and enables start again; the click
        // listener disables it while the list is open.
        ChooseTitleRvAdapter adapter = new ChooseTitleRvAdapter(this, titleList);
        titleRecyclerView.setAdapter(adapter);
        adapter.setTitleListener(new ChooseTitleRvAdapter.TitleClickListener() {
            @Override
            public void onTitleClick(String title) {
                titleEdit.setText(title);
                lineView.setVisibility(View.VISIBLE);
                titleRecyclerView.setVisibility(View.INVISIBLE);
                startButton.setEnabled(true);
                arrowView.setImageResource(R.drawable.icon_arrow_title);
            }
        });

        // Toggles from the current visibility: a list that was open is closed, and a closed one is
        // opened. Either way start stays enabled.
        if (titleList.size() > 0) {
            if (titleRecyclerView.getVisibility() == View.VISIBLE) {
                lineView.setVisibility(View.VISIBLE);
                titleRecyclerView.setVisibility(View.INVISIBLE);
                arrowView.setImageResource(R.drawable.icon_arrow_title);
                startButton.setEnabled(true);
            } else {
                lineView.setVisibility(View.INVISIBLE);
                titleRecyclerView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.icon_arrow_title_top);
                startButton.setEnabled(true);
            }
        }
    }

    private void onPushUrlReady(String pushUrl) {
        config.setLiveUrl(pushUrl);
        // With a max of 100 this sets 80 and then 100 before the bar is hidden. After this the
        // start button is visible, enabled and clickable.
        int progress = (int) (progressBar.getMax() * 0.8f);
        progressBar.setProgress(progress);
        uploadDone = true;
        progressBar.setProgress(progressBar.getMax());
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.live_prepare_to_start);
        startButton.setEnabled(true);
        startButton.setClickable(true);
    }

    private void showStartFailed() {
        // The start, limit and location controls are disabled. Only a successful phone binding,
        // which calls requestLiveInfo again, can re-enable start.
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.live_prepare_to_start);
        limitBox.setEnabled(false);
        gpsBox.setEnabled(false);
        startButton.setBackgroundResource(R.drawable.ic_live_btn_bg_failed_shape);
        startButton.setTextColor(getResources().getColor(R.color.text_white));
        startButton.setText(R.string.live_prepare_to_start);
        startButton.setEnabled(false);
        startButton.setClickable(false);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                case R.id.live_title_et:
                    // 展开或收起标题列表
                    if (titleList.size() > 0) {
                        if (titleRecyclerView.getVisibility() == View.VISIBLE) {
                            lineView.setVisibility(View.VISIBLE);
                            titleRecyclerView.setVisibility(View.INVISIBLE);
                            arrowView.setImageResource(R.drawable.icon_arrow_title);
                            startButton.setEnabled(true);
                        } else {
                            lineView.setVisibility(View.INVISIBLE);
                            titleRecyclerView.setVisibility(View.VISIBLE);
                            arrowView.setImageResource(R.drawable.icon_arrow_title_top);
                            startButton.setEnabled(false);
                        }
                    }
                    break;

                case R.id.live_cover_tv:
                    // Falls through, so the text and the image both open the cover sheet, but only
                    // while the start button is enabled.
                    AnalyticsUtils.logEvent("live_prepare_cover");
                case R.id.live_pre_cover_rv:
                    if (bottomSheet != null && startButton.isEnabled()) {
                        bottomSheet.show();
                    }
                    break;

                case R.id.live_ready_close:
                    AnalyticsUtils.logEvent("live_prepare_close");
                    finish();
                    break;

                case R.id.live_prepare_topic_tv:
                    // The picker gets the titles array, and its result (request 12) is an index
                    // into topicList.
                    Intent intent = new Intent(LivePrepareActivity.this, LiveTopicSetActivity.class);
                    intent.putExtra("extra_key_classify_titles", topicTitles);
                    startActivityForResult(intent, 12);
                    break;

                case R.id.live_ready_shoot_thumb_btn:
                    // Falls through: the screenshot is requested, then the overlay closes and
                    // settings come back. The bitmap arrives later in screenShotListener.
                    streamer.requestScreenShot(screenShotListener);
                case R.id.live_ready_set_thumb_close:
                    hideSetThumbLayout();
                    findViewById(R.id.live_ready_setting_rl).setVisibility(View.VISIBLE);
                    break;

                case R.id.live_start_btn:
                    AnalyticsUtils.logEvent("live_prepare_start");
                    if (config.isAudioOnly()) {
                        AnalyticsUtils.logEvent("live_prepare_mode_audio_only");
                    }
                    onStartClick();
                    break;

                case R.id.live_limit_cb:
                    // The picker gets the current type, allow list and allowed type ids; its
                    // choice returns under request 2.
                    AnalyticsUtils.logEvent("live_prepare_permission");
                    if (config.getPermissionList() == null) {
                        ToastUtils.showToast(LivePrepareActivity.this, getResources().getString(R.string.permission_video_network_err));
                        return;
                    }
                    Intent playerAuthoritySetIntent = new Intent(getApplicationContext(), VideoLimitSetListActivity.class);
                    playerAuthoritySetIntent.putExtra("extra_video_limit_type", config.getVideoLimitType());
                    playerAuthoritySetIntent.putExtra("extra_video_limit_allow_list", config.getVideoAllowNameList());
                    playerAuthoritySetIntent.putIntegerArrayListExtra("extra_video_limit_types_id", config.getPermissionList());
                    startActivityForResult(playerAuthoritySetIntent, 2);
                    break;

                case R.id.live_ready_setting_rl:
                    // Example: with limit type 2 and location hidden, the fifth click in a row
                    // raises the count to 5, which is above 4, and flips
                    // key_is_live_beauty_enabled and the beauty box visibility. Each further click
                    // flips it again.
                    if (config.getVideoLimitType() == 2 && !config.isShowLocation()) {
                        settingClickCount++;
                    } else {
                        settingClickCount = 0;
                    }
                    if (settingClickCount > 4) {
                        boolean enabled = prefs.getBoolean("key_is_live_beauty_enabled", false);
                        prefs.putBoolean("key_is_live_beauty_enabled", !enabled);
                        beautyBox.setVisibility(enabled ? View.GONE : View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // 直播相关设置保存
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        // Cached on first use; cameraBox is simply the last camera box that changed.
        CheckBox cameraBox = null, locationBox = null;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                // 是否分享到微信朋友圈
                case R.id.share_weixin_circle_cb:
                    // Each share case follows one rule: checking sets the config share type and
                    // stores that menu id, and unchecking stores -1. updateShareSelection then
                    // unchecks any other share box.
                    if (isChecked) {
                        AnalyticsUtils.logEvent("live_prepare_weixin_circle");
                        config.setShareType(R.id.menu_share_weixin_circle);
                        prefs.putInt("key_last_share_live_type", R.id.menu_share_weixin_circle);
                    } else {
                        prefs.putInt("key_last_share_live_type", -1);
                    }
                    updateShareSelection(buttonView, isChecked, getString(R.string.weixin_circle));
                    break;

                case R.id.share_weixin_cb:
                    if (isChecked) {
                        AnalyticsUtils.logEvent("live_prepare_weixin");
                        config.setShareType(R.id.menu_share_weixin);
                        prefs.putInt("key_last_share_live_type", R.id.menu_share_weixin);
                    } else {
                        prefs.putInt("key_last_share_live_type", -1);
                    }
                    updateShareSelection(buttonView, isChecked, getString(R.string.weixin));
                    break;

                case R.id.share_qq_cb:
                    if (isChecked) {
                        AnalyticsUtils.logEvent("live_prepare_qq");
                        config.setShareType(R.id.menu_share_qq);
                        prefs.putInt("key_last_share_live_type", R.id.menu_share_qq);
                    } else {
                        prefs.putInt("key_last_share_live_type", -1);
                    }
                    updateShareSelection(buttonView, isChecked, getString(R.string.qq));
                    break;

                case R.id.share_weibo_cb:
                    if (isChecked) {
                        AnalyticsUtils.logEvent("live_prepare_weibo");
                        config.setShareType(R.id.menu_share_weibo);
                        prefs.putInt("key_last_share_live_type", R.id.menu_share_weibo);
                    } else {
                        prefs.putInt("key_last_share_live_type", -1);
                    }
                    updateShareSelection(buttonView, isChecked, getString(R.string.weibo));
                    break;

                case R.id.live_prepare_switch_camera_cb:
                    AnalyticsUtils.logEvent("live_prepare_switch_camera");
                case R.id.live_set_thumb_camera_cb:
                    // Both camera boxes switch the camera, but only the main one records
                    // front-camera use in the config. The state is set again with the listener
                    // detached, so it cannot start another switch.
                    streamer.switchCamera();
                    if (buttonView.getId() == R.id.live_prepare_switch_camera_cb) {
                        config.setIsUseFrontCamera(isChecked);
                        cameraBox = (CheckBox) buttonView;
                    } else {
                        cameraBox = (CheckBox) buttonView;
                    }
                    cameraBox.setOnCheckedChangeListener(null);
                    cameraBox.setChecked(isChecked);
                    cameraBox.setOnCheckedChangeListener(this);
                    break;

                case R.id.live_gps_cb:
                    // Location visibility goes to the config, and the box text shows the new
                    // state.
                    config.setIsShowLocation(isChecked);
                    if (locationBox == null) {
                        locationBox = findViewById(R.id.live_gps_cb);
                    }
                    if (isChecked) {
                        locationBox.setText(R.string.tip_gps_share_open);
                        AnalyticsUtils.logEvent("live_prepare_location_on");
                    } else {
                        locationBox.setText(R.string.tip_gps_share_close);
                        AnalyticsUtils.logEvent("live_prepare_location_off");
                    }
                    break;

                case R.id.live_limit_cb:
                    // Forces the box back to limitSelected, so a tap cannot change it; the real
                    // state comes from the permission picker.
                    limitBox.setChecked(limitSelected);
                    break;

                case R.id.live_pre_beauty:
                    // Any change, check or uncheck, opens the beauty panel.
                    showBeautyPanel();
                    break;

                case R.id.live_pre_live_mode:
                    // Audio-only hides the camera switch and, when beauty is enabled, the beauty
                    // box with INVISIBLE, which keeps their layout space.
                    config.setIsAudioOnly(isChecked);
                    if (BeautyConfig.isLiveBeautyEnabled(LivePrepareActivity.this)) {
                        beautyBox.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        beautyBox.setVisibility(View.GONE);
                    }
                    findViewById(R.id.live_prepare_switch_camera_cb).setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                    break;
            }
        }
    };

    private void onStartClick() {
        // Example: a solo host who last went live at price 10 has pkStatus 10. At price 10
        // startLive runs directly; at 20, startSoloLive registers the call first. Hosts not in
        // solo mode go through startSoloLiveDirect.
        if (soloMode) {
            if (soloCheckBox.isChecked()) {
                if (pkStatus != soloPrice) {
                    startSoloLive();
                } else {
                    startLive();
                }
            } else {
                startLive();
            }
        } else {
            startSoloLiveDirect();
        }

    }

    private void startSoloLive() {
        // Requests a solo vid, then registers the anchor call at soloPrice, stores the returned id
        // under key_solo_id and starts the live. Error paths toast and close the loading dialog;
        // the inner onFinish closes it after success.
        showLoadingDialog(R.string.loading_data, false, true);
        ApiHelper.getSoloVid(mActivity, config.getVid(), new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // The old solo id is removed before the new call, so a failed call leaves none
                // stored.
                prefs.remove("key_solo_id");
                ApiHelper.getAnchorCall(mActivity, soloPrice, config.getVid(), new LotusCallback<AnchorCallEntity2>() {
                    @Override
                    public void onSuccess(Response<AnchorCallEntity2> response) {
                        AnchorCallEntity2 entity = response.body();
                        if (entity != null) {
                            prefs.putString("key_solo_id", String.valueOf(entity.getMlId()));
                        }
                        startLive();
                    }

                    @Override
                    public void onLotusError(int errorCode, String message) {
                        super.onLotusError(errorCode, message);
                        ToastUtils.showToast(LivePrepareActivity.this, message);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<AnchorCallEntity2> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onLotusError(int errorCode, String message) {
                super.onLotusError(errorCode, message);
                ToastUtils.showToast(LivePrepareActivity.this, message);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
            }
        });

    }

    private void startSoloLiveDirect() {
        //初始化开播
        if (soloCheckBox.isChecked()) {
            showLoadingDialog(R.string.loading_data, false, true);
            ApiHelper.getAnchorCall(mActivity, soloPrice, config.getVid(), new LotusCallback<AnchorCallEntity2>() {
                @Override
                public void onSuccess(Response<AnchorCallEntity2> response) {
                    AnchorCallEntity2 entity = response.body();
                    if (entity != null) {
                        try {
                            // The heartbeat interval is stored and the scheduler started with the
                            // same value, and event 23 is posted before startLive. Any exception
                            // is only printed, and onFinish still closes the loading dialog.
                            prefs.putInt("heart_beat_interval", entity.getHeartBtInt());
                            prefs.putString("key_solo_id", String.valueOf(entity.getMlId()));
                            HeartbeatScheduler.getInstance().start(entity.getHeartBtInt());
                            EventBus.getDefault().post(new EventBusMessage(23));
                            startLive();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onLotusError(int errorCode, String message) {
                    super.onLotusError(errorCode, message);
                    ToastUtils.showToast(LivePrepareActivity.this, message);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Response<AnchorCallEntity2> response) {
                    super.onError(response);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } else {
            startLive();
        }

    }


    private void startLive() {
        // These two states seed the boxes on the next prepare screen, and the solo price becomes
        // pkStatus for the next onStartClick.
        prefs.putBoolean("key_solo_in_live_checked", soloCheckBox.isChecked());
        prefs.putBoolean("key_living_im_checked", liveTipsCheckBox.isChecked());
        if (soloCheckBox.isChecked()) {
            YZBApplication.getInstance().setPkStatus(soloPrice);
        }

        // A blank or whitespace-only title is replaced by the default built from the stored
        // nickname, with an audio variant for audio-only lives.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            final int titleResId = config.isAudioOnly() ? R.string.live_audio_title_default : R.string.live_title_default;
            config.setLiveTitle(getString(titleResId, prefs.getNickname()));
            AnalyticsUtils.logEvent("live_prepare_title");
        } else {
            config.setLiveTitle(titleEdit.getText().toString());
        }
        // A resumed live keeps its stored pay flag. A new one stores true only for limit type 7,
        // and is_open_conver is reset to false.
        if (!config.isContinueRecord()) {
            if (config.getVideoLimitType() == 7) {
                prefs.putBoolean("last_live_interrupt_pay", true);
            } else {
                prefs.putBoolean("last_live_interrupt_pay", false);
            }
            prefs.putBoolean("is_open_conver", false);
        }
        // Facing is read from the streamer at start, because the overlay's switch does not update
        // the config.
        config.setIsUseFrontCamera(streamer.isFrontCamera());
        config.setSendMessage(liveTipsCheckBox.isChecked());
        Intent recorderIntent = new Intent(LivePrepareActivity.this, RecorderActivity.class);
        recorderIntent.putExtra("extra_live_config_bean", config);
        startActivity(recorderIntent);
        // Finishing here means going back from the recorder does not return to this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, except a cancelled phone binding (request 3), which
        // reopens the binding dialog.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // Crop result: the placeholder is hidden and the cropped file is decoded here,
                    // then drawn with rounded corners once the image view has been laid out.
                    if (thumbFile != null && thumbFile.exists()) {
                        coverLayout.setVisibility(View.GONE);
                        coverImage.setVisibility(View.VISIBLE);
                        final Bitmap cropBitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                        coverImage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (coverImage != null) {
                                    ImageLoader.INSTANCE.loadRounded(coverImage, 5, cropBitmap);
                                }
                            }
                        });
                    }
                    break;

                case 3:
                    // A bound phone number allows a new prepare request.
                    String userPhone = data.getStringExtra("extra_user_phone");
                    Logger2.debug(TAG, "bind phone: " + userPhone);
                    if (!TextUtils.isEmpty(userPhone)) {
                        requestLiveInfo();
                    }
                    break;

                case 11:
                    // Crops the picked image to 480 × 480; the last argument, 1, matches the case
                    // that displays the crop.
                    thumbFile = ShareUtils.cropImage(this, data.getData(), 480, 480, 1);
                    if (thumbFile != null) {
                        config.setCustomThumbPath(thumbFile.getAbsolutePath());
                    }
                    break;

                case 12: {
                    int selected = data.getIntExtra("extra_key_selected_topic_index", -1);
                    // Indexes outside topicList are ignored; the picker's -1 default falls here.
                    if (selected >= 0 && selected < topicList.size()) {
                        TopicEntity topicEntity = topicList.get(selected);
                        String title = "#" + topicEntity.getTitle() + "#";
                        config.setTopicId(topicEntity.getId());
                        config.setTopicTitle(topicEntity.getTitle());
                        topicText.setText(title);
                    }
                    break;
                }
                case 10:
                    // Crops a file named video_thumb from external storage root when storage is
                    // mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File imagePath = new File(Environment.getExternalStorageDirectory(), "video_thumb");
                        thumbFile = ShareUtils.cropImage(this, Uri.fromFile(imagePath), 480, 480, 1);
                        if (thumbFile != null) {
                            config.setCustomThumbPath(thumbFile.getAbsolutePath());
                        }
                    } else {
                        ToastUtils.showToast(LivePrepareActivity.this, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                    break;

                case 2:
                    int videoLimitType = data.getIntExtra("extra_video_limit_type", 0);
                    String payMoney = data.getStringExtra("extra_key_pay_money");
                    String videoAllowList = data.getStringExtra("extra_video_limit_allow_list");
                    // Type, pay amount and allowed names are copied into the config. Type 0
                    // unchecks the limit box, and any other type checks it and sets limitSelected
                    // to match.
                    config.setVideoLimitType(videoLimitType);
                    config.setPayMoney(payMoney);
                    config.setVideoAllowNameList(videoAllowList);
                    CheckBox limitCheckBox = findViewById(R.id.live_limit_cb);
                    if (videoLimitType == 0) {
                        limitSelected = false;
                        limitCheckBox.setChecked(false);
                    } else {
                        limitSelected = true;
                        limitCheckBox.setChecked(true);
                    }
                    //收费房间solo模式不开启
                    if (videoLimitType == 7) {
                        if (limitCheckBox.isChecked()) {
                            soloLayout.setVisibility(View.GONE);
                            soloCheckBox.setChecked(false);
                        } else {
                            soloLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        soloLayout.setVisibility(View.VISIBLE);
                    }

                    if (!YZBApplication.getInstance().isMiLiaoControlled()) {
                        soloLayout.setVisibility(View.GONE);
                    }


                    // Labels: 0 public, 3 friends, 7 pay, 2 private, 4 part of friends. Any other
                    // value keeps the previous text.
                    switch (videoLimitType) {
                        case 0:
                            limitCheckBox.setText(R.string.permission_public);
                            break;
                        case 3:
                            limitCheckBox.setText(R.string.permission_friends);
                            break;
                        case 7:
                            limitCheckBox.setText(R.string.permission_pay);
                            break;
                        case 2:
                            limitCheckBox.setText(R.string.permission_private);
                            break;
                        case 4:
                            limitCheckBox.setText(R.string.permission_part_friends_tip);
                            break;
                    }
                    break;
            }
        } else if (requestCode == 3) {
            showBindPhoneDialog();
        }
    }


    @Override
    public void onBackPressed() {
        // While the cover overlay is shown, back only closes it and brings back settings.
        if (setThumbLayout != null && setThumbLayout.isShown()) {
            hideSetThumbLayout();
            findViewById(R.id.live_ready_setting_rl).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void updateShareSelection(CompoundButton buttonView, boolean isChecked, String type) {
        // Keeps share boxes exclusive. Unchecking the current box clears the share type. Checking
        // another box unchecks the old one with its listener detached, so the -1 written for an
        // unchecked box does not replace the new id in preferences.
        if (selectedShareBox == buttonView) {
            if (isChecked) {
                getString(R.string.live_share_to, type);
            } else {
                getString(R.string.live_share_to, "...");
                config.setShareType(0);
            }
        } else if (isChecked) {
            if (selectedShareBox != null) {
                selectedShareBox.setOnCheckedChangeListener(null);
                selectedShareBox.setChecked(false);
                selectedShareBox.setOnCheckedChangeListener(checkedListener);
            }
            getString(R.string.live_share_to, type);
            selectedShareBox = (CheckBox) buttonView;
        }
    }

    private GLRender.ScreenShotListener screenShotListener = new GLRender.ScreenShotListener() {
        @Override
        public void onBitmapAvailable(Bitmap bitmap) {
            // The frame is mirrored for the front camera, saved under a millisecond-stamped name
            // and set as the custom cover, then decoded back from disk. View updates go through
            // runOnUiThread so they run on the main thread whatever thread delivers the bitmap.
            if (bitmap != null) {
                bitmap = mirrorBitmap(bitmap);
                final String fileName = FileUtil.SHARE_DIR + File.separator + "tmp_screenshot_" + System.currentTimeMillis() + ".jpg";
                ShareUtils.saveBitmap(bitmap, fileName);
                config.setCustomThumbPath(fileName);
                final Bitmap thumbBitmap = BitmapFactory.decodeFile(fileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverLayout.setVisibility(View.GONE);
                        coverImage.setVisibility(View.VISIBLE);
                        coverImage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (coverImage != null) {
                                    ImageLoader.INSTANCE.loadRounded(coverImage, 5, thumbBitmap);
                                }
                            }
                        });
                    }
                });
            }
        }
    };

    private Bitmap mirrorBitmap(Bitmap bmp) {
        // Front-camera frames are flipped horizontally with a scale of -1 on x; frames from the
        // back camera are returned as they are.
        if (streamer.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } else {
            return bmp;
        }
    }

    protected void showBeautyPanel() {
        // Adds the fragment under its tag only the first time and shows the existing one after
        // that. commitNow applies it synchronously before the overlay switch.
        if (previewView == null || beautyManager == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction t = manager.beginTransaction();
        t.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        BeautyFragment fragment = (BeautyFragment) manager.findFragmentByTag("tag_beauty_fragment");
        if (fragment == null) {
            fragment = beautyManager.getBeautyFragment();
            t.add(R.id.board_container, fragment, "tag_beauty_fragment").show(fragment).commitNow();
        } else {
            t.show(fragment).commitNow();
        }
        setPreviewOverlay(true);
    }


    private void setPreviewOverlay(final boolean isShowBeauty) {
        if (settingLayout == null || boardContainer == null) {
            return;
        }
        // True hides settings and shows the beauty board, and false does the opposite. Either way
        // the cover overlay is closed.
        settingLayout.setVisibility(isShowBeauty ? View.GONE : View.VISIBLE);
        if (setThumbLayout != null) {
            setThumbLayout.setVisibility(View.GONE);// 收起照片拍摄选项
        }
        boardContainer.setVisibility(isShowBeauty ? View.VISIBLE : View.GONE);
    }
}
