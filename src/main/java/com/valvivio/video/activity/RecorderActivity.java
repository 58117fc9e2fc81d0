/*
 * Runs the anchor side of a live broadcast. A KSYStreamer captures the camera, or audio only, and
 * pushes to pushUrl; the inherited player engine takes over publishing during PK and link-mic
 * sessions. For a new broadcast, onCreate reads the LivePrepareConfig from the intent, inflates
 * the recorder views, builds the streamer and asks the server to start the live; the push, chat
 * connection and sharing begin only after that reply. Streamer errors feed a timed retry loop that
 * switches encoders and restarts the push after 3 s, and gives up once the errors span more than 6
 * s. A switch between public and paid rooms prepares a fresh live, restarts it under the new vid
 * and then asks the server to switch the paid video. Ending the live stops the push, any PK
 * session and the chat, reports the stop to the server, and then either exits or opens the solo
 * room.
 */
package com.valvivio.video.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bytedance.fragment.BeautyFragment;
import com.ccvideo.R;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.activity_new.dialog.AdjustLivingPriceDialog;
import com.valvivio.video.activity_new.dialog.AnchorTaskDialog;
import com.valvivio.video.activity_new.dialog.ChangeLivePermissionDialog;
import com.valvivio.video.activity_new.dialog.CustomContentDialog;
import com.valvivio.video.activity_new.dialog.GrabBenchAnchorSettingDialog;
import com.valvivio.video.activity_new.dialog.GrabBenchDialog;
import com.valvivio.video.activity_new.dialog.RecorderMoreDialog;
import com.valvivio.video.adapter.RecorderMoreDialogAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.GrabBenchPermission;
import com.valvivio.video.bean.LiveRoomConfig;
import com.valvivio.video.bean.ShowMoreBean;
import com.valvivio.video.bean.TaskMessageEntity;
import com.valvivio.video.bean.pk.PkChannelEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.JoinOk;
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2;
import com.valvivio.video.bean.statistics.LiveStateParams;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.video.LivePrepareConfig;
import com.valvivio.video.bean.video2.LiveParams;
import com.valvivio.video.bean.video2.LivePrepareEntity;
import com.valvivio.video.bean.video2.LiveStartEntity;
import com.valvivio.video.bean.video2.LiveStopEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.live.engine.agora.VideoFrameCallback;
import com.valvivio.video.live.link_mic.LinkMicManager;
import com.valvivio.video.live.pk.PkManager;
import com.valvivio.video.live.pk.PkViewManager;
import com.valvivio.video.live.pk.SineRotateAnimation;
import com.valvivio.video.live.pk.dialog.PkExitLimitDialog;
import com.valvivio.video.live.st.beauty.utils.Accelerometer;
import com.valvivio.video.live.st.beauty.utils.LicenseUtils;
import com.valvivio.video.mvp.view.dialog.PackageToolDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.heartbeat.LiveReporter;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;
import io.agora.rtc.video.AgoraImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecorderActivity extends PlayerActivity {

    private static final String TAG = "RecorderActivity";

    /**
     * Posted 2000 ms after each zoom button press or seek bar release, and removed while the bar
     * is dragged, so repeated touches keep pushing its delivery back.
     */
    private static final int WHAT_TOGGLE_GREETING_MESSAGE = 201;
    /**
     * Timer tick message: startPushStream removes any pending tick before it sends one, and every
     * stop path in this class removes it.
     */
    private static final int WHAT_TIMER_COUNT = 101;

    /**
     * Window in milliseconds for encodeErrorTimes: once the newest recorded error is more than
     * 6000 ms after the oldest, the error listener finishes the activity instead of retrying.
     */
    private static final int ENCODE_ERROR_MAX_TIME = 6000;

    /**
     * Sent LOAD_USER_INTERVAL (6000 ms) after a successful push or the live-start hook;
     * loadSelfUserInfo removes any pending copy first, so only one is ever queued.
     */
    private static final int WHAT_LOAD_USER_SUCCESS = 557;
    private static final long LOAD_USER_INTERVAL = 6000L;

    /**
     * Record and preview sizes are both copied from the streamer's preview size in onLiveStarted;
     * they only feed the stream-event reports.
     */
    private int recordWidth;
    private int recordHeight;
    private int previewWidth;
    private int previewHeight;

    /**
     * Current live id. It changes when a public/paid switch restarts the live, while roomVid keeps
     * the id the activity was opened with.
     */
    private String liveVid;
    /**
     * Push address, replaced by the prepare response when the room is switched. An empty value
     * makes startPushStream finish the activity and makes the mixing methods return early.
     */
    private String pushUrl;
    private String liveTitle;

    /**
     * True from shareVideo until onResume or the error dialog clears it; onPause reads it to
     * report a share pause instead of a background pause.
     */
    private boolean sharing;
    /**
     * Set when the prepare config names a chat IM user. initBottomPanels then calls
     * showKickoutDialog, which clears it once it runs with a thumbnail or in audio-only mode.
     */
    private boolean hasChatImUser;
    /**
     * Optional cover chosen before going live. It is uploaded after the start and is preferred
     * over the avatar as the share image.
     */
    private File customThumbFile;
    private View liveOptionsView;

    private Dialog stopLiveDialog;
    private Dialog errorDialog;
    private Dialog stopDialog;
    private Dialog confirmDialog2;

    private GLSurfaceView previewSurface;
    private ViewStub pkViewStub;

    /**
     * Zoom bar position. It moves in steps of 5 and is clamped to 0..maxZoomLevel, which
     * initRedPackPopups takes from the seek bar maximum of 300.
     */
    private int zoomLevel;
    private int maxZoomLevel;

    /**
     * Shared by the camera checkbox and the more-dialog camera item, so a switch from either one
     * within 500 ms of the last switch is dropped.
     */
    private long lastSwitchCameraTime;
    private long lastBeautyClickTime;
    /**
     * Elapsed live time, frozen when the push is stopped and sent as the video's sent time length
     * in stopLive.
     */
    private long liveDuration;

    /**
     * Set on the UI thread after a camera error; once it is true, onLiveStarted returns without
     * starting the push.
     */
    boolean cameraError;
    /**
     * Counts surfaceChanged calls on the preview surface. The first call is ignored and later
     * calls resize the preview to half the surface.
     */
    int surfaceChangeCount;
    PackageToolDialog inviteDialog;
    /**
     * Reused frame pushed to the player engine by frameListener. Each PK or link-mic teardown
     * clears it, so the next session builds it again with the streamer's current EGL context.
     */
    TTTVideoFrame videoFrame;

    private GrabBenchDialog benchDialog2;
    private RecorderMoreDialog moreDialog2;
    private AdjustLivingPriceDialog priceDialog;
    private com.bytedance.utils.BeautyManager beautyHelper;
    /**
     * Set after a successful server price change; from then on the more dialog's price item
     * refuses any further change.
     */
    private boolean priceChanged;

    private View pkView;
    /**
     * Created together with pkView from the PK stub on the first PK session, and reused for later
     * sessions.
     */
    private PkViewManager pkViewManager2;
    /**
     * The partner's renderer view, created by the engine afresh for each PK session.
     */
    private SurfaceView otherSurfaceView;
    private IVideoFrameConsumer frameConsumer;
    /**
     * localUid is the engine uid from the last onJoinChannelSuccess and remoteUid is the partner
     * uid from startRemoteMixing; both feed the Agora transcoding layout.
     */
    private int localUid;
    private int remoteUid;
    private View beautyContainer;
    private View recorderView;
    private FrameLayout.LayoutParams optionsLayoutParams;
    private RelativeLayout rightOptionsLayout;
    private RelativeLayout leftOptionsLayout;
    /**
     * Handler used only to post the delayed restart of the push after an error. onDestroy clears
     * its callbacks and nulls it, which also disables any later restart.
     */
    private Handler reconnectHandler;

    /**
     * Encoder fallback state. Each flag records that its encoder method has failed once, so
     * showMobileDataTip can move to the compat method after both have failed.
     */
    private boolean hwEncodeFailed;
    private boolean swEncodeFailed;

    private Accelerometer accelerometer;

    private ImageView letterIcon;
    private ImageView moreIcon;
    private AppCompatImageView anchorTaskUnread;
    private AnchorTaskDialog anchorTaskDialog2;

    /**
     * Written by the camera switch checkbox: 0 when the box is checked and 1 when it is not.
     */
    private int cameraFacing;
    private LiveEndReceiver liveEndReceiver;
    /**
     * vid from the prepare config when the live started; used as the room id for permission and
     * paid-video switches.
     */
    private String roomVid;
    private PkExitLimitDialog pkExitDialog;
    /**
     * Written by showMoreDialog during a PK and by showPayPreview, which setMicEnabled calls.
     */
    private boolean pkReady;
    private ChangeLivePermissionDialog permissionDialog;
    private CustomContentDialog contentDialog;
    private LiveStateParams stateParams;

    /**
     * liveStopped is set by stopLive. It lets onBackPressed leave and keeps the PK and link-mic
     * teardowns from resuming the push. liveStarted is set by the first successful push and gates
     * the pause and share reports.
     */
    private boolean isPreparing = false;
    private boolean liveStopped = false;
    private boolean liveReady = false;
    private boolean torchOn = false;
    private boolean liveStarted = false;

    private KSYStreamer streamer = null;
    /**
     * Flipped by the mirror button. It starts from LivePrepareConfig.isLiveMirror(), which
     * initStreamer also applies, so the first tap pushes the negated config value.
     */
    private boolean mirrorEnabled = true;
    /**
     * Device status sent by onLiveStartHook. Other calls to onLiveStatusChanged send 1 (reported
     * as bkg), 2 (share), 3 (stopped), 4 (server stop) and 6 (poor network).
     */
    private int deviceStatus = 0;

    //用于记录视频编码错误发生的时间，异常情况下用于避免不停的循环创建编码器
    private List<Long> encodeErrorTimes = new ArrayList<>();
    private boolean hasPreview = true;
    /**
     * Whether the room is in its paid-converted state. onCreate restores it from the
     * last_live_interrupt_pay preference, and each successful paid-video switch flips it and saves
     * it again.
     */
    private boolean isPayConvert = false;

    /**
     * Passed to RecorderMoreDialog when the dialog is first built, to decide whether the
     * permission item can change. It is also written by setMicEnabled, the permission dialogs and
     * a failed paid-video switch.
     */
    private boolean canChangeLimit = true;

    /**
     * Stores the flag only; the more dialog reads it the next time the dialog is built.
     */
    public void toggleMediaController(boolean canChangeLimit) {
        this.canChangeLimit = canChangeLimit;
    }

    /**
     * The bar only reschedules the delayed message; its progress is not sent to the streamer here,
     * because pinch zoom on the preview goes through CameraTouchHelper.
     */
    private SeekBar.OnSeekBarChangeListener zoomSeekListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // handler is null-checked because onDestroy nulls it.
            if (handler != null) {
                handler.removeMessages(WHAT_TOGGLE_GREETING_MESSAGE);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (handler != null) {
                // Releasing the bar re-posts the message with the 2000 ms delay.
                handler.sendEmptyMessageDelayed(WHAT_TOGGLE_GREETING_MESSAGE, 2000);
            }
        }
    };

    /**
     * Every click first dismisses the more dialog and then dispatches on the view id. An id with
     * no case, such as the mute checkbox, gets only that dismissal.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissMoreDialog();
            switch (v.getId()) {
                case R.id.live_close_iv:
                    AnalyticsUtils.logEvent("live_stop");
                    // Goes through the confirmation dialog, where the PK state decides which
                    // dialog appears.
                    showStopLiveDialog();
                    break;
                case R.id.anchor_task_iv:
                    // Hides the unread dot before showing the dialog. The dialog is built once per
                    // activity with the vid at that moment and then reused.
                    anchorTaskUnread.setVisibility(View.INVISIBLE);
                    if (anchorTaskDialog2 == null) {
                        anchorTaskDialog2 = new AnchorTaskDialog(RecorderActivity.this, liveVid);
                    }
                    anchorTaskDialog2.show();
                    refreshAnchorTask();
                    break;
                case R.id.live_share_iv:
                    AnalyticsUtils.logEvent("live_share");
                    ShareMenuUtils.createShareMoreMenu(activity).grid()
                            .title(R.string.share_to)
                            .listener(dialogClickListener)
                            .build()
                            .show();
                    break;
                case R.id.live_comment_iv:
                    resumeVideo();
                    break;
                case R.id.live_lottery:
                    if (videoEntity != null) {
                        lotteryDrawView.loadDraw(videoEntity.getVid());
                    }
                    break;
                case R.id.iv_mirror:
                    mirrorEnabled = !mirrorEnabled;
                    streamer.setFrontCameraMirror(mirrorEnabled);
                    break;
                case R.id.live_send_red_pack_iv:
                    DialogUtils.showCreateRedPackDialog(RecorderActivity.this, liveVid);
                    break;
                case R.id.live_letter:
                    openPrivateChat(null, YZBApplication.getCurrentUser().getNew_imuser(), false);
                    break;
                case R.id.live_options_right_arrow_iv:
                    showMoreDialog();
                    break;
                case R.id.camera_zoom_plus_btn:
                    // Example: at 298, a plus step gives 303, which is clamped to 300. Only the
                    // seek bar position is updated.
                    zoomLevel += 5;
                    if (zoomLevel < 0) {
                        zoomLevel = 0;
                    } else if (zoomLevel > maxZoomLevel) {
                        zoomLevel = maxZoomLevel;
                    }
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgress(zoomLevel);
                    }
                    // Removing the message first restarts the 2000 ms delay rather than queuing a
                    // second message.
                    if (handler != null) {
                        handler.removeMessages(WHAT_TOGGLE_GREETING_MESSAGE);
                        handler.sendEmptyMessageDelayed(WHAT_TOGGLE_GREETING_MESSAGE, 2000);
                    }
                    break;
                case R.id.camera_zoom_less_btn:
                    // Example: at 3, a minus step gives -2, which is clamped to 0.
                    zoomLevel -= 5;
                    if (zoomLevel < 0) {
                        zoomLevel = 0;
                    } else if (zoomLevel > maxZoomLevel) {
                        zoomLevel = maxZoomLevel;
                    }
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgress(zoomLevel);
                    }
                    if (handler != null) {
                        handler.removeMessages(WHAT_TOGGLE_GREETING_MESSAGE);
                        handler.sendEmptyMessageDelayed(WHAT_TOGGLE_GREETING_MESSAGE, 2000);
                    }
                    break;
                case R.id.live_options_left_arrow_iv:
                    // Fades the left group out, then fades the right group in.
                    crossFadeViews(rightOptionsLayout, leftOptionsLayout);
                    break;
                case R.id.live_game_iv:
                    showGrabBench();
                    break;
                case R.id.iv_game:
                    // the anchor's PK: a random match
                    if (pkInfoView != null) {
                        pkInfoView.startMatch(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Asks the server for this room's grab-bench state and opens the matching dialog. Status 0
     * opens the anchor setting dialog, which builds a fresh GrabBenchDialog on confirm. Status 1
     * only reshows an existing dialog and does nothing when there is none. Status 2 reuses the
     * dialog, or builds one and starts its countdown. Any other status reuses or builds one
     * without a countdown. A null body() is ignored.
     */
    private void showGrabBench() {
        // videoEntity.getName() is sent with the vid, so videoEntity must not be null when this
        // runs.
        ApiHelper.getGrabBench(this, videoEntity.getName(), getLiveVid(), new LotusCallback<GrabBenchPermission>() {
            @Override
            public void onSuccess(Response<GrabBenchPermission> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus() == 0) {
                    GrabBenchAnchorSettingDialog grabBenchAnchorSettingDialog = new GrabBenchAnchorSettingDialog(RecorderActivity.this, getLiveVid());
                    // The bench chosen in the setting dialog gives the start and end times for a
                    // fresh GrabBenchDialog, which replaces the field's earlier value.
                    grabBenchAnchorSettingDialog.setListener(bench -> {
                        benchDialog2 = new GrabBenchDialog(RecorderActivity.this, bench.getStartTime(), bench.getEndTime());
                        benchDialog2.updateBenchInfo(bench.getBenchNoList());
                        benchDialog2.syncServerTime();
                        benchDialog2.show();
                    });
                    grabBenchAnchorSettingDialog.show();
                } else if (response.body().getStatus() == 1) {
                    if (benchDialog2 != null) {
                        benchDialog2.syncServerTime();
                        benchDialog2.show();
                    }
                } else if (response.body().getStatus() == 2) {
                    if (benchDialog2 != null) {
                        if (response.body().getBench() != null) {
                            benchDialog2.setBenchInfo(response.body().getBench().getBenchNoList());
                        }
                        benchDialog2.show();
                    } else {
                        if (response.body().getBench() != null) {
                            benchDialog2 = new GrabBenchDialog(RecorderActivity.this, response.body().getBench().getStartTime(), response.body().getBench().getEndTime());
                            benchDialog2.startCountdown();
                            benchDialog2.setBenchInfo(response.body().getBench().getBenchNoList());
                            benchDialog2.show();
                        }
                    }
                } else {
                    if (benchDialog2 != null) {
                        benchDialog2.setBenchInfo(response.body().getBench().getBenchNoList());
                        benchDialog2.show();
                    } else {
                        if (response.body().getBench() != null) {
                            benchDialog2 = new GrabBenchDialog(RecorderActivity.this, response.body().getBench().getStartTime(), response.body().getBench().getEndTime());
                            benchDialog2.setBenchInfo(response.body().getBench().getBenchNoList());
                            benchDialog2.show();
                        }
                    }
                }

            }
        });
    }

    /**
     * Each toggle dismisses the more dialog first, then acts on the box that changed.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            dismissMoreDialog();
            switch (buttonView.getId()) {
                case R.id.live_mute_cb:
                    AnalyticsUtils.logEvent("live_mute");
                    if (streamer != null) {
                        // Mute reads the streamer's own state rather than isChecked, so this box
                        // and the more-dialog mute item flip the same state.
                        streamer.setMuteAudio(!streamer.isAudioMuted());
                    }
                    break;
                case R.id.live_flash_cb:
                    AnalyticsUtils.logEvent("live_flash");
                    // torchOn tracks the torch for this checkbox only; the more dialog's torch
                    // item follows its own check state instead.
                    if (streamer != null && streamer.isTorchSupported()) {
                        torchOn = !torchOn;
                        streamer.toggleTorch(torchOn);
                    }
                    break;
                case R.id.live_switch_camera_cb:
                    AnalyticsUtils.logEvent("live_switch");
                    // A switch within 500 ms of the last one returns here, leaving the flash box
                    // and the camera as they were.
                    if (System.currentTimeMillis() - lastSwitchCameraTime < 500) {
                        return;
                    }
                    lastSwitchCameraTime = System.currentTimeMillis();
                    CheckBox flashBox = (CheckBox) findViewById(R.id.live_flash_cb);
                    // Checked means the front camera, as set up in initRedPackPopups. Switching to
                    // the front disables and unchecks the flash box; switching to the back enables
                    // it again.
                    flashBox.setEnabled(!isChecked);
                    Logger2.error("live_switch_camera_cb", isChecked + "");
                    if (isChecked) {
                        cameraFacing = 0;
                        flashBox.setChecked(false);
                    } else {
                        cameraFacing = 1;
                    }
                    if (streamer != null) {
                        streamer.switchCamera();
                    }
                    break;
                case R.id.live_beauty_cb:
                    //快速点击控制
                    if (System.currentTimeMillis() - lastBeautyClickTime < 500) {
                        return;
                    }
                    lastBeautyClickTime = System.currentTimeMillis();
                    // Opens the beauty panel whatever the value of isChecked.
                    enableFadingMarquee();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Log events from the streamer are accepted and discarded.
     */
    private StatsLogReport.OnLogEventListener logListener = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLog) {
        }
    };

    private KSYStreamer.OnInfoListener infoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            Logger2.info(TAG, "OnInfoListener : " + what + " , " + msg1 + " , " + msg2);
            // The handling is moved onto the UI thread before any state changes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stateParams == null) {
                        stateParams = new LiveStateParams();
                    }
                    switch (what) {
                        // Info 0 is reported as a successful push. It clears the encode-error
                        // history so the 6 s window starts fresh, marks the live as started and
                        // schedules the user reload.
                        case 0:
                            LiveReporter.reportPushResult(RecorderActivity.this, liveVid, resetRedPackViews(), "successed");
                            if (encodeErrorTimes != null) {
                                encodeErrorTimes.clear();
                            }
                            liveStarted = true;
                            loadSelfUserInfo();
                            break;
                        // 3001 sends device status 6 and shows the poor-network toast.
                        case 3001:
                            onLiveStatusChanged(6);
                            ToastUtils.showToast(activity, R.string.network_poor);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };


    /**
     * Restarts the 6000 ms delay. It uses handler without a null check, so it must not run after
     * onDestroy.
     */
    private void loadSelfUserInfo() {
        handler.removeMessages(WHAT_LOAD_USER_SUCCESS);
        handler.sendEmptyMessageDelayed(WHAT_LOAD_USER_SUCCESS, LOAD_USER_INTERVAL);
    }

    private KSYStreamer.OnErrorListener errorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            // The error codes are handled on the calling thread; only the dialogs are posted to
            // the UI thread.
            Logger2.info(TAG, "OnErrorListener : " + what + " , " + msg1 + " , " + msg2);

            switch (what) {
                case -2002:
                    LiveReporter.reportPushResult(RecorderActivity.this, liveVid, resetRedPackViews(), "failed");
                    // falls through
                case -2006:
                // Camera errors end the live: cameraError stops a pending onLiveStarted from
                // pushing, and the non-cancelable dialog finishes the activity.
                case -2001:
                    Logger2.error(TAG, "stopStreamer() by call camera method error");
                    hideBubbleView();
                    LiveReporter.reportStop(RecorderActivity.this, liveVid, resetRedPackViews(), "cameraerror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraError = true;
                            DialogUtils.createAlertDialog(RecorderActivity.this, getResources().getString(R.string.title_call_camera_error), false, false, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }

                            }).show();
                        }
                    });
                    break;
                // Audio recorder errors also end with a non-cancelable dialog whose button
                // finishes the activity.
                case -2005:
                case -2003:
                case -1011:
                case -1008:
                    Logger2.error(TAG, "State error create AudioRecord: " + what);
                    LiveReporter.reportStop(RecorderActivity.this, liveVid, resetRedPackViews(), "audiorecorderror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.createAlertDialog(RecorderActivity.this, getResources().getString(R.string.title_audio_record_error), false, false, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }

                            }).show();
                        }
                    });
                    break;
                case -1004:
                case -1003: {
                    // Encoder errors switch the encoder method first, then go through the same
                    // timed retry as the default case.
                    showMobileDataTip();

                    LiveReporter.reportStreamEvent(RecorderActivity.this, "video-encoder-fallback", pushUrl, liveVid, recordWidth, recordHeight, previewWidth, previewHeight, resetRedPackViews());

                    // Example: errors at 0 ms, 2500 ms and 6500 ms give a delta of 6500, which is
                    // over 6000, so the third error finishes the activity. A single error gives 0
                    // and is retried. Only info 0 clears the list, so the window runs from the
                    // first error since the last successful push.
                    encodeErrorTimes.add(System.currentTimeMillis());

                    long deltaTime = encodeErrorTimes.get(encodeErrorTimes.size() - 1) - encodeErrorTimes.get(0);

                    if (deltaTime > ENCODE_ERROR_MAX_TIME) {
                        finish();
                        return;
                    }

                    initViews();
                    break;
                }
                default: {
                    // Any other code is treated as a dropped connection and retried through
                    // initViews, which stops the push and restarts it 3 s later.
                    Logger2.warn(TAG, "reconnect, state: " + what + ", msg: " + msg1);
                    LiveReporter.reportStreamEvent(RecorderActivity.this, "reconnect", pushUrl, liveVid, recordWidth, recordHeight, previewWidth, previewHeight, resetRedPackViews());

                    encodeErrorTimes.add(System.currentTimeMillis());

                    long deltaTime = encodeErrorTimes.get(encodeErrorTimes.size() - 1) - encodeErrorTimes.get(0);

                    if (deltaTime > ENCODE_ERROR_MAX_TIME) {
                        finish();
                        return;
                    }

                    initViews();
                    break;
                }
            }

        }
    };

    /**
     * Set once a solo handover begins, so a later server end message does not show the end view.
     */
    private boolean liveEnded = false;
    /**
     * Set only while it is 0, so the height from the first PK surface change is used for every
     * later layout adjustment.
     */
    int pkSurfaceHeight = 0;
    /**
     * Follows PixelTextureSource's capturer: true after it starts, false after it stops or closes.
     */
    private boolean textureStarted = true;
    /**
     * True means stopLive must run the PK teardown. onPlayerStop clears it, and enterPkMode and
     * startRemoteMixing set it again.
     */
    private boolean pkActive = true;

    /**
     * Passes beauty-processed textures to the player engine when the engine uses an external
     * source. onStreamReady and setChannelInfo install it on beautyHelper, and the teardown paths
     * remove it.
     */
    protected VideoFrameCallback frameListener = new VideoFrameCallback() {
        @Override
        public void onVideoFrame(byte[] data, int format, int width, int height, int rotation, long ts, int textureID, float[] matrix) {

            if (getPlayer().isExternalSource()) {
                // Built on the first frame with the streamer's GL context, so the engine receives
                // texture ids from that context.
                if (videoFrame == null) {
                    videoFrame = new TTTVideoFrame();
                    videoFrame.eglContext14 = streamer.getGLRender().getEGLContext();
                }
                videoFrame.format = format;
                videoFrame.rotation = rotation;
                videoFrame.height = height;
                videoFrame.stride = width;
                videoFrame.textureID = textureID;

                // The profile is set on every frame at 15 fps and 800 kbps, following the current
                // frame size.
                getPlayer().setVideoProfile(width, height, 15, 800);
                getPlayer().pushVideoFrame(videoFrame);
            }

        }

    };

    // 编码出错时在硬编、软编和兼容软编之间切换
    private void showMobileDataTip() {
        // Fallback order, as the log messages name it: hardware (2) falls back to software (3) and
        // software to hardware, and whichever fails second moves to software compat (1). Example:
        // 2 fails and becomes 3; when 3 then fails with hwEncodeFailed set, it becomes 1. Method 1
        // is never switched away from here.
        int encodeMethod = streamer.getVideoEncodeMethod();
        if (encodeMethod == 2) {
            hwEncodeFailed = true;

            if (swEncodeFailed) {
                streamer.setEncodeMethod(1);
                Logger2.error(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(3);
                Logger2.error(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }

        } else if (encodeMethod == 3) {
            swEncodeFailed = true;
            if (hwEncodeFailed) {
                streamer.setEncodeMethod(1);
                CheckBox beauty = ((CheckBox) liveOptionsView.findViewById(R.id.live_beauty_cb));
                // Re-applies the beauty choice, because applyBeautyFilter acts only in method 1.
                applyBeautyFilter(beauty.isChecked());
                Logger2.error(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(2);
                Logger2.error(TAG, "Got SW encoder error, switch to HARDWARE mode");
            }
        }
    }

    private void applyBeautyFilter(boolean isChecked) {
        // Only in encode method 1 is beauty applied, through the image-texture filter (19 on, 0
        // off) and the streamer's image-buffer beauty; in any other method nothing changes.
        if (streamer.getVideoEncodeMethod() == 1) {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(),
                    isChecked ? 19 : 0);
            streamer.setEnableImgBufBeauty(isChecked);
        }
    }

    // 停止推流，3秒后重新推流
    private void initViews() {
        // updateLiveViews stops the push and freezes liveDuration and the timers before the
        // restart.
        this.updateLiveViews();

        // Null after onDestroy, so a late error no longer schedules a restart.
        if (this.reconnectHandler != null) {
            reconnectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // false: a restart does not repeat the sharing done on the first push.
                    startPushStream(false);
                }
            }, 3000);
        }

    }

    @Override
    protected void releaseWakeLock() {
        super.releaseWakeLock();
    }

    @Override
    protected void onLiveStartHook() {
        super.onLiveStartHook();
        onLiveStatusChanged(deviceStatus);

        String currentUrl = streamer.getRtmpHostIP();
        if (livePrepareConfig.isUseBestIP()) {
            currentUrl = livePrepareConfig.getBestIP();
            if (currentUrl == null) {
                currentUrl = "";
            }
        }
        LiveStateParams params = new LiveStateParams();
        params.setData(streamer);
        LiveReporter.reportLiveState(this, liveVid, resetRedPackViews(), params, currentUrl);
        loadSelfUserInfo();

    }

    /**
     * Returns the config's extra text, or the literal string "null" when there is none; each
     * LiveReporter report call in this class passes it as the extra argument.
     */
    private String resetRedPackViews() {
        return livePrepareConfig.getExtra() == null ? "null" : livePrepareConfig.getExtra();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        checkProcessKilled(savedInstanceState);
        accelerometer = new Accelerometer(this);
        isFullScreen = true;
        liveStopped = false;
        liveReady = false;
        // The entity is seeded with the current user's IM id and name before super.onCreate runs.
        videoEntity = new VideoEntity2();
        String imUserId = YZBApplication.getCurrentUser().getNew_imuser();
        videoEntity.setImuser(imUserId);
        videoEntity.setName(YZBApplication.getCurrentUser().getName());

        this.imUserId = imUserId;
        super.onCreate(savedInstanceState);

        // The intent must carry the prepare config; the code below reads it without a null check.
        livePrepareConfig = (LivePrepareConfig) getIntent().getSerializableExtra("extra_live_config_bean");

        audioOnly = livePrepareConfig.isAudioOnly();
        // Handler for the delayed push restarts posted by initViews.
        reconnectHandler = new PlayerActivity.ActivityHandler(this);
        // Inflates the recorder views. It must run before tickPopularCountdown, because
        // initStreamer draws into the preview surface found here.
        initRedPackPopups();
        if (liveRoomConfig == null) {
            liveRoomConfig = new LiveRoomConfig();
        }
        liveRoomConfig.setLive(true);
        preferences.putBoolean("key_record_activity_is_live", true);
        YZBApplication.getInstance().setForeground(true);
        if (backgroundImage2 != null) {
            backgroundImage2.setVisibility(View.GONE);
        }

        // A live-room config only loads the video entity; otherwise the config is read and the
        // broadcast is started.
        if (liveRoomConfig.isLiveRoom()) {
            loadVideoEntity("");

        } else {
            tickPopularCountdown();
        }

        // Receives the "RecorderActivity" action and refreshes the more icon; onDestroy
        // unregisters it.
        liveEndReceiver = new LiveEndReceiver();
        IntentFilter filter = new IntentFilter("RecorderActivity");
        registerReceiver(liveEndReceiver, filter);

        isPayConvert = preferences.getBoolean("last_live_interrupt_pay", false);
    }

    /**
     * Shows a license toast only when the saved state marks the process as killed and the license
     * check fails; a fresh start with no saved state skips the check.
     */
    private void checkProcessKilled(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("process_killed") && !LicenseUtils.checkLicense(this)) {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_check_license), Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    /**
     * Loads the live from the prepare config and starts it. The vid and push URL are always read;
     * the title, share type, price, cover and chat user are read only for a new live, and a
     * continued live keeps the values already held. An empty vid finishes the activity before any
     * streamer exists. Streamer setup failures are only logged, and the start request is sent
     * anyway.
     */
    private void tickPopularCountdown() {
        audioOnly = livePrepareConfig.isAudioOnly();
        liveVid = livePrepareConfig.getVid();
        videoId = liveVid;
        roomVid = livePrepareConfig.getVid();
        pushUrl = livePrepareConfig.getLiveUrl();

        if (!livePrepareConfig.isContinueRecord()) {
            liveTitle = livePrepareConfig.getLiveTitle();
            shareType = livePrepareConfig.getShareType();
            lastPage = NumberUtils.toInt(livePrepareConfig.getPayMoney()); // the paid live's price, where a change of it starts

            if (!TextUtils.isEmpty(livePrepareConfig.getCustomThumbPath())) {
                customThumbFile = new File(livePrepareConfig.getCustomThumbPath());
            }
            hasChatImUser = !TextUtils.isEmpty(livePrepareConfig.getChatImUsername());
        }


        if (TextUtils.isEmpty(liveVid)) {
            finish();
            return;
        }
        try {
            this.initStreamer();
        } catch (Exception e) {
            e.printStackTrace();
        }


        requestStartLive(livePrepareConfig.getVid(), livePrepareConfig.isContinueRecord(), false);
        setupLiveUi();
    }

    /**
     * Builds a fresh KSYStreamer and releases any previous streamer and beauty manager first, so
     * only one streamer owns the camera and preview at a time.
     */
    private void initStreamer() {

        if (streamer != null) {
            streamer.stopStream();
            streamer.release();
        }
        if (beautyHelper != null) {
            beautyHelper.release();
        }
        streamer = new KSYStreamer(this);

        // 设置预览和推流分辨率
        streamer.setTargetResolution(2);
        streamer.setPreviewResolution(2);

        // previewSurface comes from initRedPackPopups, which must already have run.
        streamer.setDisplayPreview(previewSurface);

        // A callback is added on every call, and all of these callbacks share surfaceChangeCount.
        previewSurface.getHolder().addCallback(new SurfaceHolder.Callback2() {
            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                surfaceChangeCount++;
                // Example: a second change to 1080x2160 sets a 540x1080 preview; the first change
                // keeps the resolution set above.
                if (surfaceChangeCount > 1) {
                    streamer.setPreviewResolution(width / 2, height / 2);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // Pinch zoom and tap-to-focus on the preview go straight to the camera capture.
        CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(streamer.getCameraCapture());
        previewSurface.setOnTouchListener(cameraTouchHelper);
        cameraTouchHelper.setEnableZoom(true);
        cameraTouchHelper.setEnableTouchFocus(true);

        // 设置视频码率参数(kbps)：初始码率、最高码率、最低码率
        if (isH264Supported()) {
            // The method is 2 when H.264 is supported and 3 otherwise, with a bitrate of
            // 800/1200/500 kbps or 700/1000/400 kbps respectively.
            streamer.setEncodeMethod(2);
            streamer.setVideoKBitrate(800, 1200, 500);
        } else {
            streamer.setEncodeMethod(3);
            streamer.setVideoKBitrate(700, 1000, 400);
        }
        streamer.setAudioKBitrate(48);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioEncodeProfile(1);
        streamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
            @Override
            public void onError(ImgTexFilterBase filter, int error) {
                // A failing image filter is replaced by filter 0 instead of stopping the stream.
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            }
        });

        // 设置错误、信息等监听器
        streamer.setOnErrorListener(errorListener);
        streamer.setOnInfoListener(infoListener);
        streamer.setOnLogEventListener(logListener);

        // The beauty manager wraps this streamer and the preview surface, so it is rebuilt
        // together with each streamer.
        beautyHelper = new com.bytedance.utils.BeautyManager(this, streamer, previewSurface);

        // 设置摄像头和是否开启镜像
        if (livePrepareConfig.isUseFrontCamera()) {
            streamer.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            streamer.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        mirrorEnabled = livePrepareConfig.isLiveMirror();
        streamer.setFrontCameraMirror(mirrorEnabled);

        // 设置推流地址
        if (!TextUtils.isEmpty(livePrepareConfig.getLiveUrl())) {
            streamer.setUrl(livePrepareConfig.getLiveUrl());
        }

        streamer.setPreviewFps(15f);
        streamer.setTargetFps(15f);
        streamer.setAudioKBitrate(48);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioChannels(1);

        if (audioOnly) {
            streamer.setAudioOnly(true);
        }
    }

    /**
     * Reads the device capability table. A missing entry counts as unsupported, which makes
     * initStreamer choose encode method 3.
     */
    protected boolean isH264Supported() {
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.encode_h264 == 1;
        }
        return false;
    }


    /**
     * Inflates the recorder stub, finds the preview surface and the PK stub, and wires the option
     * buttons to clickListener and the checkboxes to checkListener. The switch box starts checked
     * for the front camera, and the flash box is disabled in that case.
     */
    private void initRedPackPopups() {
        if (bubbleView != null) {
            bubbleView.setEnabled(false);
        }

        recorderView = ((ViewStub) findViewById(R.id.recorder_view_stub)).inflate();
        previewSurface = (GLSurfaceView) recorderView.findViewById(R.id.gl_surface_view);

        beautyContainer = findViewById(R.id.player_beauty_container);

        if (panelFlipper != null) {
            // Touching the panel flipper hides the beauty panel and lets the touch continue.
            panelFlipper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    setBeautyVisible(false);
                    return false;
                }
            });
        }
        pkViewStub = (ViewStub) recorderView.findViewById(R.id.view_stub_pk);

        liveOptionsView = findViewById(R.id.live_options_ll);

        liveOptionsView.setVisibility(View.VISIBLE);


        optionsLayoutParams = (FrameLayout.LayoutParams) liveOptionsView.getLayoutParams();

        // The options area consumes every touch and hides the lottery view.
        liveOptionsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lotteryDrawView.hide();
                return true;
            }
        });

        coverImage = (ImageView) liveOptionsView.findViewById(R.id.live_game_iv);
        coverImage.setOnClickListener(clickListener);
        liveOptionsView.findViewById(R.id.live_comment_iv).setOnClickListener(clickListener);
        liveOptionsView.findViewById(R.id.live_share_iv).setOnClickListener(clickListener);

        // The mute box is both a click target and a checked-change target: the click only
        // dismisses the more dialog, and the checked change mutes.
        liveOptionsView.findViewById(R.id.live_mute_cb).setOnClickListener(clickListener);
        liveOptionsView.findViewById(R.id.iv_mirror).setOnClickListener(clickListener);
        liveOptionsView.findViewById(R.id.live_lottery).setOnClickListener(clickListener);
        liveOptionsView.findViewById(R.id.live_share_iv).setVisibility(View.GONE);

        letterIcon = (ImageView) liveOptionsView.findViewById(R.id.live_letter);
        moreIcon = (ImageView) liveOptionsView.findViewById(R.id.live_options_right_arrow_iv);
        anchorTaskUnread = (AppCompatImageView) liveOptionsView.findViewById(R.id.iv_anchor_task_unread);

        if (letterIcon != null) {
            letterIcon.setOnClickListener(clickListener);
        }

        // The "new" letter icon and the red more icon show while is_ignore_update is set;
        // refreshMoreIcons and updateMoreIcon apply the same rule later.
        if (preferences.getBoolean("is_ignore_update", false)) {
            Drawable positiveDrawable = getResources().getDrawable(R.drawable.living_icon_letter_new);
            letterIcon.setImageDrawable(positiveDrawable);
            moreIcon.setImageResource(R.drawable.living_icon_more_red);
        } else {
            Drawable positiveDrawable = getResources().getDrawable(R.drawable.living_icon_letter);
            letterIcon.setImageDrawable(positiveDrawable);
            moreIcon.setImageResource(R.drawable.living_icon_more);
        }


        moreIcon = (ImageView) liveOptionsView.findViewById(R.id.live_options_right_arrow_iv);
        ImageView task = (ImageView) liveOptionsView.findViewById(R.id.anchor_task_iv);
        if (task != null) {
            task.setOnClickListener(clickListener);
        }


        moreIcon.setOnClickListener(clickListener);
        CheckBox torchCb = (CheckBox) liveOptionsView.findViewById(R.id.live_flash_cb);
        CheckBox switchCb = (CheckBox) liveOptionsView.findViewById(R.id.live_switch_camera_cb);

        if (livePrepareConfig != null) {
            switchCb.setChecked(livePrepareConfig.isUseFrontCamera());
            torchCb.setEnabled(!livePrepareConfig.isUseFrontCamera());
        }

        torchCb.setOnCheckedChangeListener(checkListener);
        switchCb.setOnCheckedChangeListener(checkListener);
        CheckBox muteCb = (CheckBox) liveOptionsView.findViewById(R.id.live_mute_cb);
        muteCb.setOnCheckedChangeListener(checkListener);


        bottomBarView = recorderView.findViewById(R.id.camera_zoom_ll);
        // The zoom bar swallows touches, so they do not reach the views below it.
        bottomBarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bottomBarView.findViewById(R.id.camera_zoom_plus_btn).setOnClickListener(clickListener);
        bottomBarView.findViewById(R.id.camera_zoom_less_btn).setOnClickListener(clickListener);

        volumeSeekBar = (SeekBar) bottomBarView.findViewById(R.id.camera_zoom_bar);
        volumeSeekBar.setProgress(0);
        volumeSeekBar.setOnSeekBarChangeListener(zoomSeekListener);
        // maxZoomLevel is read from the bar after its maximum is set, so it is 300.
        volumeSeekBar.setMax(300);
        maxZoomLevel = volumeSeekBar.getMax();

        final CheckBox beautyBox = (CheckBox) liveOptionsView.findViewById(R.id.live_beauty_cb);
        beautyBox.setOnCheckedChangeListener(checkListener);

        // Audio-only lives hide every camera control.
        if (audioOnly) {
            torchCb.setVisibility(View.GONE);
            switchCb.setVisibility(View.GONE);
            beautyBox.setVisibility(View.GONE);
        }

        View sendRedPack = liveOptionsView.findViewById(R.id.live_send_red_pack_iv);
        if (livePrepareConfig != null) {
            // The red-pack button works only for limit types 0 and 7; for other types it is hidden
            // but keeps its space.
            if (livePrepareConfig.getVideoLimitType() == 0 | livePrepareConfig.getVideoLimitType() == 7) {

                sendRedPack.setOnClickListener(clickListener);
            } else {
                sendRedPack.setVisibility(View.INVISIBLE);
            }
        } else {
            sendRedPack.setVisibility(View.INVISIBLE);

        }

        CheckBox beautyCb = (CheckBox) liveOptionsView.findViewById(R.id.live_beauty_cb);
        beautyCb.setOnCheckedChangeListener(checkListener);
        if (livePrepareConfig != null) {
            switchCb.setChecked(livePrepareConfig.isUseFrontCamera());
            torchCb.setEnabled(!livePrepareConfig.isUseFrontCamera());
        }

        ImageView leftArrow = (ImageView) liveOptionsView.findViewById(R.id.live_options_left_arrow_iv);
        if (leftArrow != null) {
            leftArrow.setOnClickListener(clickListener);
        }
        ImageView game = (ImageView) liveOptionsView.findViewById(R.id.iv_game);
        if (game != null) {
            game.setOnClickListener(clickListener);
        }

        rightOptionsLayout = (RelativeLayout) findViewById(R.id.live_options_right_ll);
        leftOptionsLayout = (RelativeLayout) findViewById(R.id.live_options_left_ll);
    }


    @Override
    protected void refreshMoreIcons() {

        super.refreshMoreIcons();


        Drawable positiveDrawable;
        Drawable moreDrawable;
        if (preferences.getBoolean("is_ignore_update", false)) {
            positiveDrawable = getResources().getDrawable(R.drawable.living_icon_letter_new);
            moreDrawable = getResources().getDrawable(R.drawable.living_icon_more_red);

        } else {
            positiveDrawable = getResources().getDrawable(R.drawable.living_icon_letter);
            moreDrawable = getResources().getDrawable(R.drawable.living_icon_more);

        }
        if (letterIcon != null) {
            letterIcon.setImageDrawable(positiveDrawable);
        }
        if (moreIcon != null) {
            moreIcon.setImageDrawable(moreDrawable);
        }

    }


    /**
     * Starts a live for vid with continueRecord false; loadGuardOptions2 uses it after a
     * room-switch prepare.
     */
    private void requestRedPack(String vid, boolean switchLive) {

        requestStartLive(vid, false, switchLive);
    }

    /**
     * Sends the start-live request with the config's activity, notice, topic, permission and
     * price. On success, a switch adopts the new vid everywhere and then asks the server to switch
     * the paid video. In every case the entity is reloaded and onLiveStarted starts the push.
     */
    private void requestStartLive(final String vid, final boolean continueRecord, final boolean switchFlag) {
        AnalyticsUtils.logEvent("start_recorder");


        LiveParams params = new LiveParams();
        params.setVid(vid);
        params.setActivityId(NumberUtils.toInt(livePrepareConfig.getActivityId()));
        params.setNoticeId(NumberUtils.toInt(livePrepareConfig.getNoticeId()));
        params.setTitle(liveTitle);
        params.setTopicId(livePrepareConfig.getTopicId());

        params.setPermission(livePrepareConfig.getVideoLimitType());
        params.setQuality("normal");
        // GPS is sent as "1" or "0", and the price as an int parsed from the pay-money text.
        params.setGps(livePrepareConfig.isShowLocation() ? "1" : "0");
        params.setPrice(NumberUtils.toInt(livePrepareConfig.getPayMoney()));
        params.setSwitch(switchFlag);

        params.setSendMessage(livePrepareConfig.isSendMessage());

        ApiHelper.startLiveWithParams(this, params, new LotusCallback<LiveStartEntity>() {
            @Override
            public void onSuccess(final Response<LiveStartEntity> response) {

                LiveStartEntity pullEntity = response.body();

                // A null body() or a finishing activity stops here without touching the streamer.
                if (isFinishing() || pullEntity == null) {
                    return;
                }

                if (switchFlag) {
                    liveVid = vid;
                    livePrepareConfig.setVid(liveVid);
                    videoId = liveVid;
                    stopAudioAnimation();
                }

                loadVideoEntity(vid);


                RecorderActivity.this.onLiveStarted(pullEntity, switchFlag);

            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onError(Response<LiveStartEntity> response) {
                super.onError(response);
                showStartError();
                // A failed resume of an interrupted live removes its saved keys, the same three
                // keys that the stop paths clear.
                if (continueRecord) {
                    preferences.remove("last_live_interrupt_vid");
                    preferences.remove("last_live_is_audio_mode");
                    preferences.remove("last_live_interrupt_push_url");
                }
            }
        });
    }

    @Override
    protected void onVideoChanged(VideoEntity2 v) {
        super.onVideoChanged(v);
        videoEntity.setLiving(1);
        isLoading = v.isAllowMic();


        updateLinkMicState(YZBApplication.getInstance().isSoloMode());

        // Without an anchor mall, the background image is hidden.
        if (TextUtils.isEmpty(v.getAnchor_mall())) {
            backgroundImage2.setVisibility(View.GONE);
        } else {
            videoEntity.setAnchor_mall(v.getAnchor_mall());
        }

        loadGuardOptions(preferences.getName2());
        updateLivePager(true, preferences.getName2());

        loadRoomInfo(v.getVid(), preferences.getName2());


    }

    /**
     * Completes the start once the server accepts it. It fills videoEntity, connects chat (or
     * retargets it on a switch), starts the push and, for a new live, uploads the cover. A camera
     * error or a finishing activity stops it early.
     */
    private void onLiveStarted(LiveStartEntity pullEntity, boolean switchLive) {
        if (cameraError) {
            return;
        }

        if (pullEntity == null || isFinishing()) {
            return;
        }


        videoEntity.setVid(liveVid);
        videoEntity.setLiving(1);
        videoEntity.setName(preferences.getName2());
        videoEntity.setNickname(preferences.getNickname());
        videoEntity.setMode(audioOnly ? 1 : 0);
        videoEntity.setHcsIp(pullEntity.getHcsIp());
        videoEntity.setHcsPort(pullEntity.getHcsPort());
        videoEntity.setTitle(liveTitle);

        videoEntity.setLocation(getString(R.string.unknown));
        videoEntity.setShareUrl(pullEntity.getShareUrl());
        videoEntity.setLiving(1);


        if (idText != null) {
            idText.setText("ID:" + videoEntity.getName());
        }

        if (!TextUtils.isEmpty(livePrepareConfig.getTopicTitle())) {
            videoEntity.setTopicId(livePrepareConfig.getTopicId());
            videoEntity.setTopicTitle(livePrepareConfig.getTopicTitle());
            updateTopicTitle(livePrepareConfig.getTopicTitle(), true);
        }

        // A resumed live drops the best-IP option, so the live-state report uses the streamer's
        // host.
        if (livePrepareConfig.isContinueRecord()) {
            livePrepareConfig.setIsUseBestIP(false);
            livePrepareConfig.setBestIP("");
        }
        // A switch keeps the chat connection with the new entity and stops the current push, so
        // startPushStream restarts it on the new pushUrl.
        if (!switchLive) {
            connectChat(false);
        } else {
            chatClient.setVideo(videoEntity);
            streamer.stopStream();
        }
        startPushStream(true);

        if (livePrepareConfig.isContinueRecord()) {
            livePrepareConfig.setLiveShareUrl(pullEntity.getShareUrl());
            livePrepareConfig.setLiveUrl(pushUrl);
        } else if (customThumbFile != null && customThumbFile.exists()) {
            uploadThumbnail();
        }


        // Only lives without a chat IM user are saved for resuming: a new live stores its vid,
        // push URL and audio mode, and a resumed live clears them.
        if (TextUtils.isEmpty(livePrepareConfig.getChatImUsername())) {
            if (livePrepareConfig.isContinueRecord()) {
                preferences.remove("last_live_interrupt_vid");
                preferences.remove("last_live_is_audio_mode");
                preferences.remove("last_live_interrupt_push_url");
            } else {

                preferences.putString("last_live_interrupt_vid", liveVid);
                preferences.putString("last_live_interrupt_push_url", pushUrl);
                preferences.putBoolean("last_live_is_audio_mode", livePrepareConfig.isAudioOnly());
            }
        }

        // Both the record and preview sizes take the streamer's preview size.
        recordWidth = previewWidth = streamer.getPreviewWidth();
        recordHeight = previewHeight = streamer.getPreviewHeight();

        LiveReporter.reportStreamEvent(this, "livestart", pushUrl, liveVid, recordWidth, recordHeight, previewWidth, previewHeight, resetRedPackViews());
        LiveReporter.start();
    }

    /**
     * Uploads the cover to OSS. Upload errors are ignored; on success the returned URL is saved as
     * the video thumbnail unless the activity is finishing.
     */
    private void uploadThumbnail() {

        OssUploader.create(activity, "videoThumb")
                .setShowProgress(false)
                .setVid(videoEntity.getVid())
                .setUploadType(1)
                .setFile(customThumbFile)
                .upload(new OssUploader.UploadCallback() {

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess(PutObjectResult result) {
                        if (isFinishing()) {
                            return;
                        }

                        saveThumbnailUrl(result, videoEntity.getVid());
                    }

                    @Override
                    public void showProgress() {
                    }

                    @Override
                    public void hideProgress() {
                    }

                });
    }


    /**
     * Parses the OSS callback body; nothing is sent when the body has no URL.
     */
    private void saveThumbnailUrl(PutObjectResult result, String vid) {
        OssUploadResult uploadResult = (OssUploadResult) JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);

        if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getUrl())) {
            ApiHelper.setVideoThumb(activity, vid, uploadResult.getUrl(), new LotusCallback<String>() {
                @Override
                public void onSuccess(final Response<String> response) {
                }
            });
        }
    }

    /**
     * Shows a loading dialog and starts sharing with empty fields, which shareVideo fills with the
     * share text and link.
     */
    private void freezeUser(String thumb) {

        showDialogRes(R.string.loading_sharing, false, true);

        shareVideo("", "", "", thumb);
    }

    /**
     * Runs after the first push. Example: shareType 0 with no chat user returns at once; shareType
     * 2 with a chat user shares with scene 8 and then handles the chat user with the same thumb.
     */
    private void initBottomPanels() {
        if (shareType <= 0 && !hasChatImUser || isFinishing()) {
            return;
        }


        String thumb;
        if (customThumbFile != null && customThumbFile.exists()) {
            thumb = customThumbFile.getAbsolutePath();
        } else {
            thumb = YZBApplication.getCurrentUser().getLogourl();
        }

        if (shareType > 0) {
            shareScene = 8;
            freezeUser(thumb);
        }
        if (hasChatImUser) {
            showKickoutDialog(thumb);
        }
    }

    /**
     * With no thumb on a video live, it starts a screenshot and returns, leaving hasChatImUser
     * set; otherwise it clears the flag and dismisses the dialog.
     */
    private void showKickoutDialog(String thumb) {
        if (TextUtils.isEmpty(livePrepareConfig.getChatImUsername())) {
            return;
        }
        if (TextUtils.isEmpty(thumb) && !livePrepareConfig.isAudioOnly()) {
            String path = FileUtil.SHARE_DIR + File.separator + "tmp_screenshot_" + System.currentTimeMillis() + ".jpg";
            streamer.startImageCapture(path);
            return;
        }

        hasChatImUser = false;
        dismissDialog();
    }


    @Override
    protected void shareVideo(String from, String account, String shareUrl, String imagePath) {
        String liveShareUrl = livePrepareConfig.getLiveShareUrl();
        if (liveShareUrl == null) {
            liveShareUrl = "";
        }
        if (imagePath == null) {
            imagePath = "";
        }
        sharing = true;
        String[] share = ShareUtils.buildShareContent(this, shareScene, videoEntity.getNickname(), videoEntity.getTitle(), videoEntity.getName(), "");
        // On a video live with no image, a screenshot of the stream is captured into the share
        // directory under a time-stamped name.
        if (TextUtils.isEmpty(imagePath) && streamer != null && !audioOnly) {
            String path = FileUtil.SHARE_DIR + File.separator + "tmp_screenshot_" + System.currentTimeMillis() + ".jpg";
            streamer.startImageCapture(path);
        }

        super.shareVideo(share[0], share[1], liveShareUrl, imagePath);

    }

    @Override
    public void onLiveStatusUpdate(int living, int status, int delay) {
        if (!isFinishing() && !isSwitching() && delay <= 0) {
            if (living == 0 || status == 3) {
                Logger2.info(TAG, "receive live end from server, stopAsync streamer");
                hideBubbleView();
                if (streamer != null) {
                    Logger2.error(TAG, "stopStreamer() by live end from server");
                    LiveReporter.reportStop(this, liveVid, resetRedPackViews(), "serverstop");
                    onLiveStatusChanged(4);
                    streamer.stopStream();
                }
                handler.removeMessages(WHAT_TIMER_COUNT);
                handler.removeMessages(WHAT_LOAD_USER_SUCCESS);
                if (!liveEnded) {
                    showLiveEndView();
                }
            }
        }
    }

    @Override
    public void onJoinOk(JoinOk ok) {
        super.onJoinOk(ok);
        if (!isFinishing() && ok.getVideo_status() != null) {
            // && binds tighter than ||, so the room ends when live is 0, or when status is 3 on a
            // live that is not a resume. Example: live 1, status 3 and continueRecord true keep
            // the live going.
            if (ok.getVideo_status().getLive() == 0 || ok.getVideo_status().getStatus() == 3 && !livePrepareConfig.isContinueRecord()) {
                dismissDialog();
                LiveReporter.reportStop(this, liveVid, resetRedPackViews(), "serverstop");
                // checkRechargePrompt runs stopLive(null), which exits after the server stop.
                checkRechargePrompt();
                releaseWakeLock();
            }
        }
    }

    /**
     * Sets the URL on the streamer, starts the push, restarts the timer and, when share is true,
     * runs the post-start sharing. An empty pushUrl shows a toast and finishes the activity.
     */
    private void startPushStream(boolean share) {
        if (TextUtils.isEmpty(pushUrl)) {
            ToastUtils.showToast(this, R.string.push_url_empty);
            finish();
            return;
        }
        if (streamer != null) {
            streamer.setUrl(pushUrl);
            streamer.startStream();
        }
        startTimer();
        // Removing before sending leaves exactly one tick queued, even when this runs again on a
        // retry.
        handler.removeMessages(WHAT_TIMER_COUNT);
        handler.sendEmptyMessage(WHAT_TIMER_COUNT);
        if (share) {
            initBottomPanels();
        }
    }

    /**
     * Stops the push for a retry: keeps the elapsed time in liveDuration and cancels the timer and
     * the user reload.
     */
    private void updateLiveViews() {
        if (streamer != null) {
            streamer.stopStream();
        }
        liveDuration = elapsedTime;
        handler.removeMessages(WHAT_TIMER_COUNT);
        handler.removeMessages(WHAT_LOAD_USER_SUCCESS);
    }

    /**
     * Hands the live over to a solo session. It reports a normal stop, clears the resume keys,
     * sets liveEnded so a server end message shows no end view, and stopLive then opens
     * LiveSoloActivity with the entity.
     */
    public void onSoloAccepted(final AnchorAcceptSoloEntity2 entity) {
        LiveReporter.reportStop(this, liveVid, resetRedPackViews(), "normal");

        preferences.remove("last_live_interrupt_vid");
        preferences.remove("last_live_is_audio_mode");
        preferences.remove("last_live_interrupt_push_url");
        resumeChat();
        liveEnded = true;
        showDialogRes(R.string.is_start_live_end, false, true);
        stopLive(entity);
    }

    /**
     * Ends the live. Local teardown comes first (link mic, PK timers, chat, dialogs, wake lock,
     * push), then the server stop. liveStopped lets onBackPressed leave and keeps the PK and
     * link-mic callbacks from restarting the push. A null entity exits after the server call; a
     * non-null entity opens the solo room.
     */
    public void stopLive(final AnchorAcceptSoloEntity2 entity) {
        linkMicManager.release();
        if (pkViewManager2 != null) {
            pkViewManager2.cancelTimers();
        }
        disconnectChat();

        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
        }
        releaseWakeLock();
        liveReady = false;
        liveStopped = true;

        if (streamer != null) {
            liveDuration = elapsedTime;
            streamer.stopStream();
        }

        // pkActive starts true, so unless an earlier onPlayerStop cleared it, the PK teardown runs
        // here; that teardown returns early unless the engine has joined a channel.
        if (pkActive) {
            onPlayerStop();
        }

        if (videoEntity == null) {
            finish();
            return;
        }
        videoEntity.setTitle(liveTitle);
        videoEntity.setWatchCount(watchCount);
        videoEntity.setLikeCount(likeCount);
        videoEntity.setCommentCount(commentCount);
        videoEntity.setSentTimeLength(liveDuration);

        if (audioOnly) {
            audioAnimation.stop();
        }
        handler.removeMessages(WHAT_TIMER_COUNT);
        handler.removeMessages(WHAT_LOAD_USER_SUCCESS);

        ApiHelper.stopLive(this, liveVid, new LotusCallback<LiveStopEntity>() {


            @Override
            public void onSuccess(Response<LiveStopEntity> response) {

                LiveStopEntity stopEntity = response.body();
                if (isFinishing()) {
                    return;
                }

                // Device status 3 is sent once the server confirms the stop.
                onLiveStatusChanged(3);


                // Server counts replace the local counts when a body arrives.
                if (stopEntity != null) {
                    videoEntity.setWatchCount(stopEntity.getWatchCount());
                    videoEntity.setLikeCount(stopEntity.getLikeCount());
                    videoEntity.setCommentCount(stopEntity.getCommentCount());
                    videoEntity.setAllowSaveAsPay(stopEntity.isAllowSaveAsPay());
                }

                YZBApplication.getInstance().setForeground(false);
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) {
                    return;
                }
                if (entity == null) {
                    exitActivity(videoEntity);
                }
                if (!livePrepareConfig.isContinueRecord()) {
                    YZBApplication.getCurrentUser().setLiving_count(YZBApplication.getCurrentUser().getLiving_count() + 1);
                }
                if (entity != null) {
                    dismissDialog();
                    Intent intent = new Intent(RecorderActivity.this, LiveSoloActivity.class);
                    entity.setAnchor(true);
                    intent.putExtra("data", entity);
                    startActivity(intent);
                    finish();
                } else {

                    ApiHelper.getSoloVid(this, liveVid, new LotusCallback<String>() {
                        @Override
                        public void onSuccess(final Response<String> response) {
                            // On success, the cached solo id preference is removed.
                            preferences.remove("key_solo_id");

                        }

                        @Override
                        public void onLotusError(int code, String msg) {
                            super.onLotusError(code, msg);
                        }
                    });


                }


            }

        });

    }

    /**
     * Stops the live with no solo handover; each stop confirmation in this class ends here.
     */
    public void checkRechargePrompt() {
        stopLive(null);
    }

    /**
     * Posts deviceStatus with the current vid, tagged with this activity; the reply is ignored.
     */
    private void onLiveStatusChanged(int status) {

        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.UPDATE_DEVICE_STATUS).tag(this))
                .params("deviceStatus", status, new boolean[0]))
                .params("vid", liveVid, new boolean[0])).executeLotus(new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    /**
     * Fills the anchor's header: play mode, close button, options visibility, avatar, VIP mark,
     * display name, zeroed counters, then the watching list. An audio-only live hides the camera
     * preview and beauty view and starts the recorder view's drawable, which must be an
     * AnimationDrawable.
     */
    private void setupLiveUi() {
        setPlayMode(true);

        if (liveInfoView != null) {
            liveInfoView.findViewById(R.id.live_close_iv).setOnClickListener(clickListener);
        }

        updateOptionsVisibility();


        User current = YZBApplication.getCurrentUser();
        if (current == null) {
            return;
        }
        if (!TextUtils.isEmpty(current.getLogourl())) {
            ImageLoader.loadAvatar(this, userPhotoView, current.getLogourl());
        }
        if (userPhotoView != null) {
            userPhotoView.setIsVip(current.getVip());
        }

        String userName = UserDisplayUtils.getRemarkOrDefault(getApplicationContext(), current.getName(), current.getNickname());
        if (nicknameTv != null) {
            nicknameTv.setText(userName);
        }
        updateLiveCounts(0, 0, 0);


        initWatchingUserList();

        if (audioOnly) {
            if (previewSurface != null) {
                previewSurface.setVisibility(View.GONE);
            }
            findViewById(R.id.camera_preview_beauty).setVisibility(View.GONE);
            ImageView audioAnimView = recorderView.findViewById(R.id.audio_live_anim_iv);
            audioAnimView.setVisibility(View.VISIBLE);
            audioAnimation = (AnimationDrawable) audioAnimView.getDrawable();
            audioAnimation.start();
        }


    }

    private void showStopLiveDialog() {

        // In PK states 3 and 6, stopping goes through PkExitLimitDialog, which resets the PK and
        // then stops. Any other state uses a confirm dialog that also resets PK states 4 and 5.
        if (pkInfoView != null && (pkInfoView.getPkState() == 3 || pkInfoView.getPkState() == 6)) {
            if (pkExitDialog != null && pkExitDialog.isShowing()) {
                pkExitDialog.dismiss();
            }
            // The PK dialog is built once, with the punish time at that moment, and then reused.
            if (pkExitDialog == null) {
                pkExitDialog = new PkExitLimitDialog(this, getPunishTime(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pkInfoView.resetPk();
                        LiveReporter.reportStop(RecorderActivity.this, liveVid, resetRedPackViews(), "normal");

                        checkRechargePrompt();

                        preferences.remove("last_live_interrupt_vid");
                        preferences.remove("last_live_is_audio_mode");
                        preferences.remove("last_live_interrupt_push_url");
                        resumeChat();
                    }
                });
            }
            pkExitDialog.show();
        } else {
            // The confirm dialog is built once and reshown on later requests.
            if (stopLiveDialog != null) {
                stopLiveDialog.show();
                return;
            }
            stopLiveDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_confirm_stop_live)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            setBeautyVisible(false);
                            LiveReporter.reportStop(RecorderActivity.this, liveVid, resetRedPackViews(), "normal");

                            checkRechargePrompt();

                            preferences.remove("last_live_interrupt_vid");
                            preferences.remove("last_live_is_audio_mode");
                            preferences.remove("last_live_interrupt_push_url");
                            resumeChat();
                            if (pkInfoView != null && (pkInfoView.getPkState() == 4 || pkInfoView.getPkState() == 5)) {
                                pkInfoView.resetPk();
                            }

                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back on key-up dismisses the dialog; setCancelable(false) stops a
                            // touch outside from cancelling it.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    })
                    .setCancelable(false)

                    .create();
            stopLiveDialog.show();
        }
    }

    private void showStartError() {
        loadReportInfo("");
    }

    /**
     * Keeps one error dialog per activity: an existing dialog is reshown and msg is ignored. An
     * empty msg uses the default title, and the button finishes the activity.
     */
    private void loadReportInfo(String msg) {

        if (isFinishing()) {
            return;
        }

        if (errorDialog != null) {
            errorDialog.show();
            return;
        }

        String title = getString(R.string.title_recorder_error);

        errorDialog = DialogUtils.createAlertDialog(RecorderActivity.this, TextUtils.isEmpty(msg) ? title : msg, false, false, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                RecorderActivity.this.finish();
                sharing = false;
                dialog.dismiss();
            }

        });

        errorDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        accelerometer.start();
        dismissDialog();

        if (sharing && liveStarted) {
            LiveReporter.reportStreamEvent(RecorderActivity.this, "livestart", pushUrl, liveVid, recordWidth, recordHeight, previewWidth, previewHeight, resetRedPackViews());
            sharing = false;
        }
        if (streamer != null) {
            streamer.startCameraPreview();
            streamer.onResume();
            streamer.setUseDummyAudioCapture(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        accelerometer.stop();

        if (streamer != null) {
            streamer.hideWaterMarkLogo();
            streamer.onPause();
            streamer.setUseDummyAudioCapture(true);
            streamer.stopCameraPreview();


            if (liveStarted && streamer != null) {
                if (sharing) {
                    LiveReporter.reportPause(this, liveVid, resetRedPackViews(), "share");
                    onLiveStatusChanged(2);
                } else {
                    LiveReporter.reportPause(this, liveVid, resetRedPackViews(), "bkg");
                    onLiveStatusChanged(1);
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Unregistering is wrapped so that a failure here does not stop the rest of the teardown.
        try {
            unregisterReceiver(liveEndReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pkInfoView != null) {
            pkInfoView.cancelCountdown();
            pkInfoView.release();
            pkInfoView = null;
        }
        if (pkViewManager2 != null) {
            pkViewManager2.cancelTimers();
        }

        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacksAndMessages(null);
            reconnectHandler = null;
        }

        if (handler != null) {
            handler.removeMessages(WHAT_TIMER_COUNT);
            handler.removeMessages(WHAT_LOAD_USER_SUCCESS);

            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        YZBApplication.getInstance().setForeground(false);

        // The streamer is stopped and released, then nulled, so later null checks skip it.
        if (streamer != null) {
            streamer.stopRecord();
            streamer.stopStream();
            streamer.release();
            streamer = null;
        }

        if (beautyHelper != null) {
            beautyHelper.release();
            beautyHelper.setVideoConsumer((IVideoFrameConsumer) null);
            beautyHelper.setFrameCallback((VideoFrameCallback) null);
        }

        if (contentDialog != null) {
            contentDialog.releaseBindings();
        }

        if (stopLiveDialog != null && stopLiveDialog.isShowing()) {
            stopLiveDialog.dismiss();
        }
        stopLiveDialog = null;

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        errorDialog = null;


        if (permissionDialog != null) {
            permissionDialog.releaseBindings();
        }

        if (benchDialog2 != null) {
            benchDialog2.release();
            benchDialog2.dismiss();
            benchDialog2 = null;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lotteryDrawView.hide();
        if (audioOnly) {
            return super.onTouchEvent(event);
        }

        if (event.getPointerCount() == 2) {
            // 多点触摸
            Logger2.debug(TAG, "detected zoom");
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.VISIBLE);
                return super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!liveStopped) {
            showStopLiveDialog();
        } else {
            super.onBackPressed();
        }
    }


    public void updateOptionsVisibility() {
        // The options bar shows for a broadcast and hides for a live-room config.
        if (!liveRoomConfig.isLiveRoom()) {
            liveOptionsView.setVisibility(View.VISIBLE);
        } else {
            liveOptionsView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void hideVideoView() {
        if (recorderView != null) {
            recorderView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns a new prepare config, which restarts the live through
        // tickPopularCountdown with a fresh streamer.
        if (requestCode == 10 && data != null) {
            livePrepareConfig = (LivePrepareConfig) data.getSerializableExtra("extra_live_config_bean");
            audioOnly = livePrepareConfig.isAudioOnly();
            tickPopularCountdown();
        }
    }

    @Override
    protected void hideLiveBanner() {
        liveOptionsView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void adjustForKeyboard(View visibleRoot) {
        super.adjustForKeyboard(visibleRoot);
    }

    @Override
    protected void restoreLayout() {
        super.restoreLayout();
    }

    @Override
    protected void restoreCommentMargin() {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Example: density 2.75 gives 2.75 * 12 + 0.5 = 33.5, cast to 33 px, which is 12 dp
        // rounded to the nearest pixel.
        int margin = (int) (metrics.density * 12 + 0.5f);
        optionsLayoutParams.bottomMargin = margin;

        liveOptionsView.setLayoutParams(optionsLayoutParams);
        liveOptionsView.setVisibility(View.VISIBLE);


    }

    @Override
    public void refreshLiveState() {

        // Example: a 1920 px screen gives 1920 / 1.4 = 1371 after truncation, plus 4 dp in pixels,
        // which lifts the options far above the bottom edge.
        optionsLayoutParams.bottomMargin = (int) (ScreenUtils.getScreenHeight(this) / 1.4) + ScreenUtils.dpToPx(this, 4);

        liveOptionsView.setLayoutParams(optionsLayoutParams);
        liveOptionsView.setVisibility(View.VISIBLE);

    }

    /**
     * Fades hiddenView from alpha 1 to 0 in 500 ms, then hides it and shows convertView at alpha
     * 0.5, which the second animator raises to 1 in another 500 ms; the set plays the two in
     * order, 1000 ms in all.
     */
    private void crossFadeViews(final View convertView, final View hiddenView) {

        ObjectAnimator animatorHidden = ObjectAnimator
                .ofPropertyValuesHolder(
                        hiddenView,
                        PropertyValuesHolder.ofFloat("alpha", 1.0f,
                                0.0f));
        animatorHidden.setDuration(500);
        animatorHidden.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hiddenView.setVisibility(View.GONE);
                convertView.setVisibility(View.VISIBLE);
                convertView.setAlpha(0.5f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator animatorConvert = ObjectAnimator
                .ofPropertyValuesHolder(
                        convertView,
                        PropertyValuesHolder.ofFloat("alpha", 0.5f,
                                1.0f));
        animatorConvert.setDuration(500);

        animatorConvert.setInterpolator(new LinearInterpolator());
        animatorHidden.setInterpolator(new LinearInterpolator());


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorHidden).before(animatorConvert);
        animatorSet.start();
    }

    /**
     * Items are told apart by bean.clickPosition (8 to 18), not by their list index; index is used
     * only to remove an item from the dialog.
     */
    private RecorderMoreDialogAdapter.OnItemClickListener moreClickListener = new RecorderMoreDialogAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int index, ShowMoreBean bean, AppCompatCheckedTextView view) {
            if (bean.clickPosition == 8) {
                moreDialog2.dismiss();
                enableFadingMarquee();
            } else if (bean.clickPosition == 9) {
                AnalyticsUtils.logEvent("live_mute");
                // Items 9 and 10 flip the item's check state: mute flips the streamer's own state,
                // and the torch follows the new check state.
                view.setChecked(!view.isChecked());
                if (streamer != null) {
                    streamer.setMuteAudio(!streamer.isAudioMuted());
                }
            } else if (bean.clickPosition == 10) {
                AnalyticsUtils.logEvent("live_flash");
                view.setChecked(!view.isChecked());
                if (streamer != null) {
                    streamer.toggleTorch(view.isChecked());
                }
            } else if (bean.clickPosition == 11) {
                moreDialog2.dismiss();
                AnalyticsUtils.logEvent("live_share");
                ShareMenuUtils.createShareMoreMenu(activity)
                        .grid().title(R.string.share_to)
                        .listener(dialogClickListener)
                        .build()
                        .show();
            } else if (bean.clickPosition == 12) {

                // Item 12 shares the 500 ms debounce with the camera checkbox.
                AnalyticsUtils.logEvent("live_switch");
                if (System.currentTimeMillis() - lastSwitchCameraTime < 500) {
                    return;
                }
                lastSwitchCameraTime = System.currentTimeMillis();
                view.setChecked(!view.isChecked());
                if (streamer != null) {
                    streamer.switchCamera();
                }
            } else if (bean.clickPosition == 13) {
                boolean isOpenOnce = preferences.getBoolean("is_first_close_gift_special", true);
                boolean isFisrtOpen = preferences.getBoolean("is_first_open_gift_special", true);
                Logger2.error("isFisrtOpen", isFisrtOpen + "   " + isOpenOnce + "   " + autoPlay);
                // Trace: checking the item sets autoPlay to true, and a confirm (or no prompt)
                // runs toggleGiftSpecial, which flips it to false and closes the effects;
                // unchecking opens them. The first close and the first open each ask once,
                // remembered by the two preferences. A cancel leaves autoPlay as the check state
                // set it.
                view.setChecked(!view.isChecked());
                autoPlay = view.isChecked();
                if (autoPlay) {
                    if (isOpenOnce) {
                        if (contentDialog == null) {
                            contentDialog = new CustomContentDialog(activity);
                        }
                        contentDialog.setContent(getResources().getString(R.string.gift_close), new CustomContentDialog.ContentDialogListener() {

                            @Override
                            public void onConfirm() {
                                toggleGiftSpecial();
                                preferences.putBoolean("is_first_close_gift_special", false);
                                moreDialog2.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        contentDialog.show();
                    } else {
                        toggleGiftSpecial();
                    }
                } else {
                    if (isFisrtOpen) {
                        if (contentDialog == null) {
                            contentDialog = new CustomContentDialog(activity);
                        }
                        contentDialog.setContent(getResources().getString(R.string.gift_open), new CustomContentDialog.ContentDialogListener() {

                            @Override
                            public void onConfirm() {
                                toggleGiftSpecial();
                                preferences.putBoolean("is_first_open_gift_special", false);
                                moreDialog2.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        contentDialog.show();

                    } else {
                        toggleGiftSpecial();
                    }
                }
            } else if (bean.clickPosition == 14) {
                // Item 14 is the convert-to-public item when its name is convert_open; otherwise
                // it opens the permission dialog.
                isPayConvert = R.string.convert_open == bean.name;
                if (isPayConvert) {
                    DialogUtils.showConvertPublicDialog(RecorderActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirmed: the room becomes public (limit 0, price 0), the comments
                            // are cleared and startAudioAnimation prepares and restarts the live.
                            moreDialog2.removeItem(index, true);
                            livePrepareConfig.setVideoLimitType(0);
                            commentList.clear();
                            commentAdapter.getDataList().clear();
                            commentAdapter.notifyDataSetChanged();
                            livePrepareConfig.setPayMoney("0");
                            moreDialog2.dismiss();
                            canChangeLimit = true;
                            startAudioAnimation();
                        }
                    });
                } else {
                    moreDialog2.dismiss();
                    if (linkMicManager != null) {
                        linkMicManager.reset();
                    }
                    if (permissionDialog == null) {
                        // Built once, so its listener keeps the index from the first time the
                        // dialog was opened.
                        permissionDialog = new ChangeLivePermissionDialog(activity, new ChangeLivePermissionDialog.PermissionChangeListener() {
                            @Override
                            public void onConfirm(int limitType, String nickname, String price) {
                                // Only an all-digit price updates lastPage, the starting price for
                                // the price adjust dialog.
                                if (!TextUtils.isEmpty(price) && TextUtils.isDigitsOnly(price)) {
                                    lastPage = Integer.parseInt(price);
                                }
                                moreDialog2.removeItem(index, false);

                                commentList.clear();
                                commentAdapter.getDataList().clear();
                                commentAdapter.notifyDataSetChanged();
                                livePrepareConfig.setVideoLimitType(7);
                                livePrepareConfig.setPayMoney("" + price);
                                canChangeLimit = true;
                                com.keyboard.utils.ScreenHelper.hideSoftKeyboard(RecorderActivity.this);
                                // Limit type 0 restarts the live at once. Types 1 and 2 first set
                                // the server permission to 2 or 7, passing the nickname as the
                                // password for 7, and restart after that succeeds.
                                switch (limitType) {
                                    case 0:
                                        startAudioAnimation();
                                        break;
                                    case 1:
                                        updateLiveMode(roomVid, 2, "");
                                        break;
                                    case 2:
                                        updateLiveMode(roomVid, 7, nickname);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    permissionDialog.show();
                }
            } else if (bean.clickPosition == 15) {
                moreDialog2.dismiss();
                // One price change per activity: the first success sets priceChanged.
                if (priceChanged) {
                    ToastUtils.showToast(getApplicationContext(), "只能调整1次价格，次数已用完");
                    return;
                }
                if (priceDialog == null) {
                    // Built once, with lastPage at that moment.
                    priceDialog = new AdjustLivingPriceDialog(RecorderActivity.this, lastPage);
                    priceDialog.setListener(new AdjustLivingPriceDialog.OnPriceConfirmListener() {
                        @Override
                        public void onPriceConfirmed(int price) {
                            ApiHelper.setPrice(price, liveVid, new LotusCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    priceChanged = true;
                                    ToastUtils.showToast(RecorderActivity.this, "价格调整成功，观众需补差价后进入房间");
                                }

                                @Override
                                public void onLotusError(int code, String message) {
                                    super.onLotusError(code, message);
                                    ToastUtils.showToast(RecorderActivity.this, "价格调整失败，请稍后重试");
                                }
                            });
                        }
                    });
                }
                priceDialog.show();
            } else if (bean.clickPosition == 16) {
                moreDialog2.dismiss();
                openPrivateChat(null, YZBApplication.getCurrentUser().getNew_imuser(), false);

            } else if (bean.clickPosition == 17) {
                moreDialog2.dismiss();
                // Games open only when the game view exists, is hidden and the list has entries;
                // with an empty list, the level toast shows instead.
                if (gameView != null && gameList.size() > 0 && gameView.getVisibility() != View.VISIBLE) {
                    showGame();
                } else if (gameView != null && gameView.getVisibility() != View.VISIBLE) {
                    ToastUtils.showToast(RecorderActivity.this, getString(R.string.level_too_low));
                }
            } else if (bean.clickPosition == 18) {
                moreDialog2.dismiss();
                if (inviteDialog == null) {
                    inviteDialog = new PackageToolDialog(RecorderActivity.this);
                }
                // The invite carries the anchor's name, the live vid and, during a PK, the PK id.
                inviteDialog.setUserNumber(YZBApplication.getCurrentUser().getName());
                inviteDialog.setToUserNumber(liveVid);
                if (pkInfoView != null) {
                    inviteDialog.setExtraInfo(pkInfoView.pkId);
                }
                inviteDialog.show();
            }
        }
    };


    @Override
    public void onMessages(List<ChatMessageEntity> list) {
        super.onMessages(list);
        for (ChatMessageEntity chatMessageEntity : list) {
            //匹配用户ID
            TaskMessageEntity message = chatMessageEntity.getTask_complete();
            if (message != null && moreIcon != null && preferences.getName2().equals(message.getName())) {
                preferences.putBoolean("IS_SHOW_TASK_RED", true);
            }
            ChatMessageEntity.AnchorTaskEntity anchorTaskEntity = chatMessageEntity.getAnchor_task();
            if (anchorTaskEntity != null && preferences.getName2().equals(anchorTaskEntity.getName())) {
                anchorTaskUnread.setVisibility(View.VISIBLE);
            }

            ChatMessageEntity.RefreshAnchorTaskEntity refresh = chatMessageEntity.getRefresh_anchor_task();
            if (refresh != null && anchorTaskDialog2 != null && anchorTaskDialog2.isShowing()) {
                anchorTaskDialog2.setAssets(refresh.getBalance());
            }
            if (chatMessageEntity.getBench_info() != null && isFullScreen && benchDialog2 != null) {
                benchDialog2.updateBenchInfo(chatMessageEntity.getBench_info().benchNoList);
            }
            if (chatMessageEntity.getBench_result() != null && isFullScreen) {
                if (benchDialog2 != null) {
                    benchDialog2.setBenchInfo(chatMessageEntity.getBench_result().benchNoList);
                    benchDialog2.show();
                    // Skips building a second dialog for the same result.
                    continue;
                }
                // A result that arrives with no earlier dialog builds one with zero start and end
                // times.
                benchDialog2 = new GrabBenchDialog(RecorderActivity.this, 0L, 0L);
                benchDialog2.setBenchInfo(chatMessageEntity.getBench_result().benchNoList);
                benchDialog2.show();
            }
        }
    }

    /**
     * Same icon rule as refreshMoreIcons; LiveEndReceiver calls it.
     */
    private void updateMoreIcon() {
        if (moreIcon == null) {
            return;
        }
        if (preferences.getBoolean("is_ignore_update", false)) {
            moreIcon.setImageResource(R.drawable.living_icon_more_red);
        } else {
            moreIcon.setImageResource(R.drawable.living_icon_more);
        }
    }

    /**
     * The more dialog is built once, and canChangeLimit is settled only then: a public (0) or paid
     * (7) live with the app's matching check on cannot change, while a PK state of 1 or more
     * forces it back on and sets pkReady.
     */
    private void showMoreDialog() {
        if (moreDialog2 != null && moreDialog2.isShowing()) {
            moreDialog2.dismiss();
        }
        if (moreDialog2 == null) {
            if (livePrepareConfig.getVideoLimitType() == 0 && YZBApplication.getInstance().isVideoPublicCheckEnabled()) {
                canChangeLimit = false;
            }
            if (livePrepareConfig.getVideoLimitType() == 7 && YZBApplication.getInstance().isVideoPayCheckEnabled()) {
                canChangeLimit = false;
            }
            if (pkInfoView != null && pkInfoView.getPkState() >= 1) {
                canChangeLimit = true;
                pkReady = true;
            }
            moreDialog2 = new RecorderMoreDialog(RecorderActivity.this, livePrepareConfig.getVideoLimitType() == 7, canChangeLimit, moreClickListener);
        }

        moreDialog2.show();
    }

    /**
     * Starts a room switch. It marks the live as new, asks the server to prepare a fresh live,
     * stores the new push and share URLs, clears the best IP and starts the live through
     * loadGuardOptions2; that start's success calls stopAudioAnimation to switch the paid video.
     */
    private void startAudioAnimation() {

        livePrepareConfig.setIsContinueRecord(false);
        ApiHelper.prepareLive(this, true, new LotusCallback<LivePrepareEntity>() {
            @Override
            public void onSuccess(final Response<LivePrepareEntity> response) {

                LivePrepareEntity entity = response.body();
                if (isFinishing() || entity == null) {
                    return;
                }

                pushUrl = entity.getPushUrl();
                // The new push URL is also saved under key_latest_url_publish_publish.
                preferences.putString("key_latest_url_publish_publish", pushUrl);
                livePrepareConfig.setLiveShareUrl(entity.getShareUrl());
                livePrepareConfig.setIsUseBestIP(false);
                livePrepareConfig.setBestIP("");
                livePrepareConfig.setLiveUrl(pushUrl);
                loadGuardOptions2(entity.getVid());
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onError(Response<LivePrepareEntity> response) {
                super.onError(response);
                showStartError();
            }
        });
    }


    /**
     * Restarts as a switch on the new vid, then rebuilds the live UI.
     */
    private void loadGuardOptions2(String vid) {
        audioOnly = livePrepareConfig.isAudioOnly();
        requestRedPack(vid, true);
        setupLiveUi();
    }

    /**
     * Asks the server to switch the paid video from roomVid to liveVid, with mode 1 while
     * isPayConvert is set and 2 otherwise. Success resets the watchers and flips and saves
     * isPayConvert; a failure locks permission changes.
     */
    private void stopAudioAnimation() {
        int mode = isPayConvert ? 1 : 2;
        ApiHelper.getInstance(this).switchPaidVideo(roomVid, liveVid, mode, livePrepareConfig.getPayMoney(), new RequestCallback() {

            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(String result) {
                resetWatchingUsers();
                // Example: isPayConvert true sends mode 1, then becomes false and shows the
                // convert-public toast.
                isPayConvert = !isPayConvert;
                preferences.putBoolean("last_live_interrupt_pay", isPayConvert);
                preferences.putBoolean("is_open_conver", true);
                if (isPayConvert) {
                    ToastUtils.showIconTextToast(RecorderActivity.this, R.drawable.icon_buy_question_success, R.string.already_convert_pay);

                } else {
                    ToastUtils.showIconTextToast(RecorderActivity.this, R.drawable.icon_buy_question_success, R.string.already_convert_public);
                }
                updatePayMode(isPayConvert, true);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showIconToast(RecorderActivity.this, R.drawable.icon_tool_operate_failed, msg, 1);
                canChangeLimit = false;
            }
        });
    }

    @Override
    protected void onPlaybackHook() {
        super.onPlaybackHook();
        if (pkInfoView == null) {
            pkInfoView = new PkManager(this);
        }
        pkInfoView.setBackgroundPlaying(isBackgroundPlaying);
    }

    /** PK channel ready: arms the PK teardown that a live stop runs before the partner has joined. */
    public void enterPkMode() {
        pkActive = true;
    }

    /**
     * Prefers the entity's vid, then the config's vid, then "".
     */
    public String getLiveVid() {
        if (videoEntity != null) {
            return videoEntity.getVid();
        }
        if (livePrepareConfig != null) {
            return livePrepareConfig.getVid();
        }
        return "";
    }

    /**
     * Stops the KSY push while the player engine publishes: pause, stop, hide the watermark and
     * feed dummy audio. Errors, such as a null streamer after onDestroy, are only logged.
     */
    public void finishIfAlive() {
        try {
            if (streamer.isRecording()) {
                streamer.onPause();
                streamer.stopStream();
                streamer.hideWaterMarkLogo();
                streamer.setUseDummyAudioCapture(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes finishIfAlive: resumes, restores real audio and starts the push again; errors are
     * only logged.
     */
    public void startGame(boolean stopDialogClicked) {
        try {
            streamer.onResume();
            streamer.setUseDummyAudioCapture(false);
            streamer.startStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStreamReady(String socketState) {
        super.onStreamReady(socketState);
        Logger2.info(TAG, "  PK ---- initUIAndEvent : " + socketState);
        this.socketState = socketState;
        releasePlayer();
        finishIfAlive();
        if (pkInfoView != null) {


            getPlayer().startEngine(1);

            getPlayer().addListener(pkInfoView.getCallback());


            if (!getPlayer().isExternalSource()) {
                RecorderActivity.PixelTextureSource texture = new RecorderActivity.PixelTextureSource(null, 540, 960);
                texture.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
                getPlayer().setTextureSource(texture);
            }

            // The PK stub is inflated only once; later sessions reuse its views.
            if (pkView == null) {
                pkView = pkViewStub.inflate();
                pkViewManager2 = (PkViewManager) pkView.findViewById(R.id.plyer_pk_view);
                pkInfoView.setViewManager(pkViewManager2);
                pkViewManager2.setmPkManager(pkInfoView);

            }
            pkView.setVisibility(View.VISIBLE);
            pkViewManager2.setVisibility(View.VISIBLE);


            otherSurfaceView = getPlayer().createRendererView(activity);


            // A new GL surface for each session; the height from its first change is kept in
            // pkSurfaceHeight for the layout.
            final GLSurfaceView pkGlSurface = new GLSurfaceView(activity);
            pkGlSurface.getHolder().addCallback(new SurfaceHolder.Callback2() {
                @Override
                public void surfaceRedrawNeeded(SurfaceHolder holder) {

                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (pkSurfaceHeight == 0) {
                        pkSurfaceHeight = height;
                    }
                    pkViewManager2.adjustSurfaceLayout(pkGlSurface, pkGlSurface.getWidth(), pkGlSurface.getHeight(),
                            streamer.getPreviewWidth(), streamer.getPreviewHeight(), pkSurfaceHeight, getPlayer().isExternalSource());
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
            pkViewManager2.setOurSurfaceView(pkGlSurface);
            pkViewManager2.setOtherSurfaceView(otherSurfaceView);

            // From here on, the camera preview draws into the PK surface until onPlayerStop
            // restores previewSurface.
            streamer.setDisplayPreview(pkGlSurface);
            streamer.startCameraPreview();
            // Both surfaces are placed on top so they draw above the other views.
            pkGlSurface.setZOrderOnTop(true);
            pkGlSurface.setZOrderMediaOverlay(true);

            otherSurfaceView.setZOrderOnTop(true);
            otherSurfaceView.setZOrderMediaOverlay(true);


            if (getPlayer().isExternalSource()) {
                PublisherConfiguration publisherConfiguration = new PublisherConfiguration();
                publisherConfiguration.setPushUrl(pushUrl);
                PublisherConfiguration.VideoMixerParams videoMixerParams = new PublisherConfiguration.VideoMixerParams();
                videoMixerParams.mVideoMixerWidth = streamer.getPreviewWidth();
                videoMixerParams.mVideoMixerHeight = streamer.getPreviewHeight();
                videoMixerParams.mVideoMixerFps = (int) streamer.getPreviewFps();
                // The mixer uses the preview size and fps with an 800 kbps bitrate, the same
                // bitrate frameListener sets per frame.
                videoMixerParams.mVideoMixerBitrate = 800;
                publisherConfiguration.setVideoMixerParams(videoMixerParams);
                getPlayer().configPublisher(publisherConfiguration);

                // The PK background comes from key_pk_bg and is empty when unset.
                String url = preferences.getString("key_pk_bg", "");
                getPlayer().setMixerBackground(url);

                if (beautyHelper != null) {
                    beautyHelper.setFrameCallback(frameListener);
                }
                getPlayer().startPreview();
                joinAgoraChannel();
            } else {
                getPlayer().enableVideo2(true);
                getPlayer().enableAudio2(true);
                getPlayer().enableLocalAudio2(true);

                PkChannelEntity entity = pkInfoView.getChannel();
                if (entity != null) {
                    getPlayer().joinChannel(entity.getAgoraToken(), entity.getChannel(), (int) getPlayer().getUid());
                }
            }
        }
    }

    @Override
    public void onPlayerStop() {
        Logger2.info(TAG, " PK -- deInitUIAndEvent --");
        pkActive = false;
        if (!getPlayer().isJoined()) {
            return;
        }


        finishIfAlive();


        if (beautyHelper != null) {
            beautyHelper.setVideoConsumer((IVideoFrameConsumer) null);
            beautyHelper.setFrameCallback((VideoFrameCallback) null);
        }
        videoFrame = null;

        if (getPlayer().isExternalSource()) {
            streamer.setDisplayPreview(previewSurface);

        } else {
            streamer.setDisplayPreview(previewSurface);
        }

        if (getPlayer().isJoined()) {

            getPlayer().enableVideo2(false);
            getPlayer().enableLocalVideo2(false);
            getPlayer().enableAudio2(false);
            getPlayer().enableLocalAudio2(false);
            if (getPlayer().isExternalSource()) {
                // playPosition holds the partner uid from startRemoteMixing or updateCountdown; 0
                // or less means nothing was subscribed.
                if (playPosition > 0) {
                    getPlayer().unsubscribeOtherChannel(playPosition);
                }
            }
            getPlayer().configPublisher((PublisherConfiguration) null);
            getPlayer().release(false);
            getPlayer().setInChannel(false);
            if (pkInfoView != null) {
                getPlayer().removeListener(pkInfoView.getCallback());
            }
        }
        super.onPlayerStop();

        if (destroyed || liveStopped) {
            return;
        }

        // Computed from the state saved in onStreamReady and passed to startGame.
        boolean stopDialogClicked = "santech".equals(socketState);
        if (pkViewManager2 != null) {
            pkViewManager2.openMic();
            pkViewManager2.clearSurfaces();
            pkViewManager2.setVisibility(View.GONE);
            pkView.setVisibility(View.GONE);
        }

        startGame(stopDialogClicked);
    }

    /**
     * Records the engine uid on the first join; a repeat for the same uid is ignored.
     */
    public void onJoinChannelSuccess(String fromUserId, int uid, int elapsed) {
        Logger2.info(TAG, " onJoinChannelSuccess : " + fromUserId);
        if (isFinishing()) {
            return;
        }
        if (localUid == uid) {

            return;
        }

        localUid = uid;

        getPlayer().setUid(uid);


    }

    /**
     * Texture source for the engine path without an external source. When the engine opens it, its
     * frame consumer is handed to the beauty manager, so processed frames reach the engine;
     * textureStarted follows start and stop.
     */
    private class PixelTextureSource extends TextureSource {

        public PixelTextureSource(EglBase.Context context, int width, int height) {
            super(context, width, height);
        }

        @Override
        protected boolean onCapturerOpened() {

            frameConsumer = mConsumer.get();


            if (beautyHelper != null) {
                beautyHelper.setVideoConsumer(frameConsumer);
            }
            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            textureStarted = true;

            return true;
        }

        @Override
        protected void onCapturerStopped() {
            textureStarted = false;
        }

        @Override
        protected void onCapturerClosed() {
            textureStarted = false;
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.TEXTURE.intValue();
        }

        /**
         * Sets the pixel format field read by the base TextureSource; the callers in this class
         * pass TEXTURE_2D.
         */
        public void setPixelFormat(MediaIO.PixelFormat format) {
            mPixelFormat = format.intValue();
        }

    }

    /**
     * Acts only with an external source, passing count as the id of the channel to subscribe.
     */
    public void sendComboGift(int count) {
        if (getPlayer().isExternalSource()) {
            Logger2.info(TAG, "subscribeOtherChannel:" + count);
            getPlayer().subscribeOtherChannel((long) count);
        }

    }

    /**
     * The partner joined the PK: records its uid, lays out the side-by-side transcoding and binds
     * the partner's view. The uid is stored even when the activity is finishing or has no push
     * URL, in which case the layout is skipped.
     */
    public void startRemoteMixing(int micId, int elapsedTime) {
        remoteUid = micId;
        playPosition = micId;
        if (isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }


        setupTranscodingLayout(false);

        if (getPlayer().isExternalSource()) {
            getPlayer().setupRemoteVideo2(otherSurfaceView, 160102, micId);
        } else {
            getPlayer().setupRemoteVideo2(otherSurfaceView, 1, micId);
            getPlayer().addPublishUrl(pushUrl);
        }

        // Re-arms the PK teardown for stopLive.
        pkActive = true;


    }

    /**
     * Builds the mixed output on a 540x960 canvas. Split mode puts the anchor on the left and the
     * partner on the right; preview mode gives the anchor the whole canvas and the partner
     * nothing.
     */
    private void setupTranscodingLayout(boolean preview) {

        if (getPlayer().isExternalSource()) {
            Logger2.info(TAG, "setLiveTrabscoding : " + localUid + " , " + playPosition);
            int ownerUserId = NumberUtils.toInt(preferences.getName2());

            VideoCompositingLayout videoLayout = new VideoCompositingLayout();
            videoLayout.mCanvasWidth = 540;
            videoLayout.mCanvasHeight = 960;
            videoLayout.backgroundColor = new int[]{0, 0, 0, 0};

            if (!preview) {
                VideoCompositingLayout.Region region1 = new VideoCompositingLayout.Region();
                region1.mUserID = ownerUserId;
                // Normalized values: 0.5 of 540 is 270 px wide, 0.365625 of 960 is 351 px high,
                // and y 0.2 of 960 is 192 px, the same box the Agora branch sets in pixels.
                region1.width = 0.5;
                region1.height = 0.3656249940395355;
                region1.x = 0.0;
                region1.y = 0.20000000298023224;
                region1.isVideo = true;
                region1.zOrder = 1;

                VideoCompositingLayout.Region region2 = new VideoCompositingLayout.Region();
                region2.mUserID = playPosition;
                region2.width = 0.5;
                region2.height = 0.3656249940395355;
                region2.x = 0.5;
                region2.y = 0.20000000298023224;
                region2.isVideo = true;
                region2.zOrder = 1;
                videoLayout.regions = new VideoCompositingLayout.Region[]{region1, region2};

            } else {
                VideoCompositingLayout.Region region1 = new VideoCompositingLayout.Region();
                region1.mUserID = ownerUserId;
                region1.width = 1.0;
                region1.height = 1.0;
                region1.x = 0.0;
                region1.y = 0.0;
                region1.isVideo = true;
                region1.zOrder = 1;


                VideoCompositingLayout.Region region2 = new VideoCompositingLayout.Region();
                region2.mUserID = playPosition;
                // Zero size keeps the partner in the layout without showing it.
                region2.width = 0.0;
                region2.height = 0.0;
                region2.x = 0.0;
                region2.y = 0.0;
                region2.isVideo = true;
                region2.zOrder = 0;

                videoLayout.regions = new VideoCompositingLayout.Region[]{region1, region2};

            }

            getPlayer().setLiveTranscoding2(null, videoLayout);

        } else {

            AgoraImage backImage = new AgoraImage();
            backImage.x = 0;
            backImage.y = 0;
            backImage.width = 540;
            backImage.height = 960;
            // The Agora output paints the key_pk_bg image over the whole canvas, behind the users.
            backImage.url = preferences.getString("key_pk_bg", "");


            LiveTranscoding transcoding = new LiveTranscoding();
            transcoding.width = 540;
            transcoding.height = 960;
            transcoding.backgroundImage = backImage;
            transcoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
            transcoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
            if (!preview) {
                LiveTranscoding.TranscodingUser self_user = new LiveTranscoding.TranscodingUser();
                self_user.uid = localUid;
                self_user.x = 0;
                // The anchor sits at (0,192) and the partner at (270,192), each 270x351: two
                // halves side by side.
                self_user.y = 192;
                self_user.audioChannel = 0;
                self_user.width = 270;
                self_user.height = 351;
                self_user.alpha = 1.0f;
                transcoding.addUser(self_user);

                LiveTranscoding.TranscodingUser mic_user = new LiveTranscoding.TranscodingUser();
                mic_user.uid = remoteUid;
                mic_user.x = 270;
                mic_user.y = 192;
                mic_user.width = 270;
                mic_user.height = 351;
                mic_user.audioChannel = 0;
                mic_user.alpha = 1.0f;
                transcoding.addUser(mic_user);
            } else {
                LiveTranscoding.TranscodingUser self_user = new LiveTranscoding.TranscodingUser();
                self_user.uid = localUid;
                self_user.x = 0;
                self_user.y = 0;
                self_user.audioChannel = 0;
                self_user.width = 540;
                self_user.height = 960;
                self_user.alpha = 1.0f;
                transcoding.addUser(self_user);

            }

            getPlayer().setLiveTranscoding2(transcoding, null);
        }


    }

    @Override
    public void startLinkMicRequest() {
        // Link-mic requests are blocked in full screen while solo mode is on.
        if (isFullScreen && YZBApplication.getInstance().isSoloMode()) {
            ToastUtils.showToast(this, getResources().getString(R.string.mic_in_solo_prepare));
            return;
        }
        super.startLinkMicRequest();

    }

    @Override
    public void updateLinkMicState(boolean inSolo) {
        // Link mic is on only when the app allows it, the video allows mic (isLoading, from
        // onVideoChanged) and no solo is running; the bottom panel follows it.
        linkMicEnabled = YZBApplication.getInstance().isMicEnabled() && isLoading && !inSolo;
        if (linkMicEnabled) {
            bottomPanelView.setVisibility(View.VISIBLE);
            isEntryVisible = true;
        } else {
            bottomPanelView.setVisibility(View.GONE);
            isEntryVisible = false;
        }
    }

    @Override
    public void initLinkMic() {
        // Creates the link-mic manager once and restarts it for the current vid and entity.
        if (linkMicManager == null) {
            linkMicManager = new LinkMicManager(this);
        }
        linkMicManager.start(100, this);
        linkMicManager.setStreamId(liveVid);

        linkMicManager.setVideoEntity(videoEntity);
    }

    @Override
    public void updateWaitingCount(int count, boolean micStarted) {

        if (!linkMicEnabled) { //当连麦开关为false时，即使返回有人在排麦，也要过滤掉
            return;
        }
        // Shows the queue count, capped: 150 shows "99+", 42 shows "42", and 0 hides it.
        if (count != 0) {
            onlineCountText.setVisibility(View.VISIBLE);
            if (count > 99) {
                onlineCountText.setText("99+");
            } else {
                onlineCountText.setText(String.valueOf(count));
            }
        } else {
            onlineCountText.setVisibility(View.INVISIBLE);
        }

        // When the mic starts, the applying views replace the chat panel and the follow icon
        // shakes.
        if (micStarted) {
            micTipView.setVisibility(View.VISIBLE);
            micApplyingView.setVisibility(View.VISIBLE);
            chatPanelView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(558, 3000L);
            showLoadingAnimation();
        } else {
            micTipView.setVisibility(View.GONE);
        }

    }


    /**
     * Plays a sine rotation on the follow icon: 333 ms per run with a repeat count of 9 gives 10
     * runs, about 3.3 s. It is skipped when an animation is already set and cleared at the end, so
     * it can run again.
     */
    private void showLoadingAnimation() {
        if (followIcon == null || followIcon.getAnimation() != null) {
            return;
        }
        SineRotateAnimation sineRotateAnimation = new SineRotateAnimation();
        sineRotateAnimation.setDuration(333);
        sineRotateAnimation.setRepeatCount(9);
        sineRotateAnimation.setInterpolator(new LinearInterpolator());
        followIcon.startAnimation(sineRotateAnimation);
        sineRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                followIcon.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void setMicEnabled(boolean canStart) {

        // Records canStart in canChangeLimit and pkReady. Starting hides the third bottom bar;
        // otherwise the mic views are reset. Then the base class handles the rest.
        toggleMediaController(canStart);
        showPayPreview(canStart);
        if (canStart) {
            bottomBarView3.setVisibility(View.GONE);
        } else {
            resetMicViews();
        }


        super.setMicEnabled(canStart);
    }

    @Override
    public void joinChannel(String accountName, String channelID, String token) {
        Logger2.info(TAG, " joinChannel : " + accountName + " , " + token);
        socketState = token;
        releasePlayer();
        if (streamer.isRecording()) {
            streamer.stopStream();
            streamer.setUseDummyAudioCapture(true);
        }
        if (linkMicManager != null) {
            getPlayer().startEngine(1);
            getPlayer().addListener(linkMicManager.getCallback());
            if (getPlayer().isExternalSource()) {
                getPlayer().setMixerBackground("");
                PublisherConfiguration publisherConfiguration = new PublisherConfiguration();
                publisherConfiguration.setPushUrl(pushUrl);
                PublisherConfiguration.VideoMixerParams videoMixerParams = new PublisherConfiguration.VideoMixerParams();
                videoMixerParams.mVideoMixerWidth = streamer.getPreviewWidth();
                videoMixerParams.mVideoMixerHeight = streamer.getPreviewHeight();
                videoMixerParams.mVideoMixerFps = (int) streamer.getPreviewFps();
                videoMixerParams.mVideoMixerBitrate = 800;
                publisherConfiguration.setVideoMixerParams(videoMixerParams);
                getPlayer().configPublisher(publisherConfiguration);
                joinAgoraChannel();
            } else {
                PixelTextureSource texture = new PixelTextureSource(null, 540, 960);
                texture.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
                getPlayer().setTextureSource(texture);
                getPlayer().enableAudio2(true);
                getPlayer().enableLocalAudio2(true);
                getPlayer().joinChannel(accountName, channelID, getPlayer().getUid());
            }
        }
    }

    @Override
    public void setChannelInfo(String channel, int uid, int port) {
        // Stores the uid; with an external source, beauty frames start flowing to the engine and
        // its preview starts.
        getPlayer().setUid(uid);
        if (getPlayer().isExternalSource()) {
            if (beautyHelper != null) {
                beautyHelper.setFrameCallback(frameListener);
            }
            getPlayer().startPreview();
        }
    }

    @Override
    public void onLinkStopped() {
        Logger2.info(TAG, " leaveChannel ----- ");
        if (beautyHelper != null) {
            beautyHelper.setVideoConsumer((IVideoFrameConsumer) null);
            beautyHelper.setFrameCallback((VideoFrameCallback) null);
        }
        videoFrame = null;
        if (getPlayer().isJoined()) {
            getPlayer().enableLocalAudio2(false);
            getPlayer().enableAudio2(false);
            getPlayer().enableVideo2(false);
            getPlayer().enableLocalVideo2(false);
            if (getPlayer().isExternalSource()) {
                if (playPosition > 0) {
                    getPlayer().unsubscribeOtherChannel(playPosition);
                }
            }
            getPlayer().configPublisher((PublisherConfiguration) null);
            getPlayer().release(false);
            getPlayer().setInChannel(false);
            if (linkMicManager != null) {
                getPlayer().removeListener(linkMicManager.getCallback());
            }

            releasePlayer();
        }

        if (liveStopped || destroyed) {
            return;
        }

        startGame(false);
    }

    @Override
    public void updateCountdown(int uid, int playTime) {

        // A mic user joined: records its uid in playPosition and builds a layout with the anchor
        // filling the 540x960 canvas. The external layout places the guest region at y 1.0; the
        // Agora layout gives the guest a 1x1 box in the corner and adds pushUrl as a publish
        // target.
        Logger2.info(TAG, " onMicUserJoined ---- " + uid);
        playPosition = uid;
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }
        if (getPlayer().isExternalSource()) {
            int ownerUserId = NumberUtils.toInt(preferences.getName2());

            VideoCompositingLayout videoLayout = new VideoCompositingLayout();
            videoLayout.mCanvasWidth = 540;
            videoLayout.mCanvasHeight = 960;

            VideoCompositingLayout.Region region1 = new VideoCompositingLayout.Region();
            region1.mUserID = ownerUserId;
            region1.width = 1.0;
            region1.height = 1.0;
            region1.x = 0.0;
            region1.y = 0.0;
            region1.zOrder = 1;

            VideoCompositingLayout.Region region2 = new VideoCompositingLayout.Region();
            region2.mUserID = uid;
            region2.width = 1.0;
            region2.height = 1.0;
            region2.x = 0.0;
            region2.y = 1.0;
            region2.zOrder = 1;

            videoLayout.regions = new VideoCompositingLayout.Region[]{region1, region2};
            getPlayer().setLiveTranscoding2(null, videoLayout);

        } else {
            LiveTranscoding transcoding = new LiveTranscoding();
            transcoding.width = 540;
            transcoding.height = 960;
            transcoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
            transcoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;

            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = (int) getPlayer().getUid();
            user.x = 0;
            user.audioChannel = 0;

            user.y = 0;
            user.width = 540;
            user.height = 960;
            transcoding.addUser(user);

            LiveTranscoding.TranscodingUser micUser = new LiveTranscoding.TranscodingUser();
            micUser.uid = uid;
            micUser.x = 0;
            micUser.y = 0;
            micUser.width = 1;
            micUser.height = 1;
            micUser.audioChannel = 0;
            transcoding.addUser(micUser);

            getPlayer().setLiveTranscoding2(transcoding, null);
            getPlayer().addPublishUrl(pushUrl);
        }
    }


    public void showPayPreview(boolean ready) {
        // Only records the flag in pkReady.
        pkReady = ready;
    }

    public void setViewsClickable(boolean canStart) {

        // When joined, canStart true gives the anchor the full canvas and mutes the partner's
        // video; false restores the split and unmutes it.
        if (getPlayer().isJoined()) {
            setupTranscodingLayout(canStart);
            getPlayer().muteRemoteVideo(remoteUid, canStart);

        }

    }

    private void updateLiveMode(String vid, int limitType, String password) {

        // Sets the room's permission on the server; success starts the room switch, and an error
        // shows the server's message.
        ApiHelper.setVideoPermission(activity, vid, limitType, password, new LotusCallback<String>() {
            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isFinishing()) {
                    return;
                }
                startAudioAnimation();

            }
        });
    }

    private void toggleGiftSpecial() {
        // Flips autoPlay, opens or closes the gift effects to match, and passes the new value to
        // the graffiti view.
        if (autoPlay) {
            autoPlay = false;
            closeGiftEffects();
        } else {
            autoPlay = true;
            openGiftEffects();
        }
        graffitiView.setOpenGift(autoPlay);
    }

    protected void enableFadingMarquee() {
        // Shows the beauty fragment from the beauty manager, adding it once under
        // tag_beauty_fragment and reusing it afterwards; commitNow attaches it before the
        // container is made visible. Needs both the preview surface and the beauty manager.
        if (previewSurface == null || beautyHelper == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);

        BeautyFragment fragment = (BeautyFragment) fm.findFragmentByTag("tag_beauty_fragment");
        if (fragment == null) {
            BeautyFragment layout = beautyHelper.getBeautyFragment();
            t.add(R.id.player_beauty_container, layout, "tag_beauty_fragment")
                    .show(layout)
                    .commitNow();
        } else {
            t.show(fragment).commitNow();
        }
        setBeautyVisible(true);
    }

    private void setBeautyVisible(boolean visible) {
        // Does nothing until the container has been found.
        if (beautyContainer == null) {
            return;
        }
        beautyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void hideBubbleView() {

    }

    @Override
    public void setApplying(boolean startCountDown) {

    }

    /**
     * Receiver for the "RecorderActivity" action, registered in onCreate; it only refreshes the
     * more icon.
     */
    class LiveEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            updateMoreIcon();
        }
    }
}
