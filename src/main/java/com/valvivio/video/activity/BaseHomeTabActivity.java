/*
 * Hosts the app's bottom-tab home screen: a RadioGroup of four tabs drives a TabHost whose
 * fragments TabFragmentManager creates lazily the first time each tab is shown. Tab changes also
 * arrive through local broadcasts, router intents and EventBus messages. selectTab and the
 * broadcast receiver keep the four tab icons' selected state in step with the checked radio
 * button. switchTab maps each tab host tag to the name kept in currentTabTag and posts a matching
 * EventBusMessage. onCreate wires a SoloCallController whose WebSocket client feeds
 * ImMessageHandler, which stores private letters, lights the unread dot and turns call signals
 * into EventBus messages. It also starts one-off startup work (update check, password prompt,
 * recharge info, daily sign-in, live tip, clipboard links), and onDestroy tears down the receiver,
 * timer, handler, presenter and socket.
 */
package com.valvivio.video.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.flavor.activity.SetPasswordActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.LiveSignInAdapter;
import com.valvivio.video.app.AppUrls;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.badger.BadgeHelper;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.base.TabFragmentManager;
import com.valvivio.video.bean.RechargeInfoEntity;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.bean.change_psd.CheckPsdEntity;
import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.bean.userinfo.SignEntity;
import com.valvivio.video.bean.video2.LiveAuth;
import com.valvivio.video.callback.QuadActionCallback;
import com.valvivio.video.callback.TwoStateCallback;
import com.valvivio.video.chat.message.ChatPublishHandler;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.ClipboardUtil;
import com.valvivio.video.chat_new.object.entity.ChatGiftTypeEntity;
import com.valvivio.video.dialog.CommonAlertDialog;
import com.valvivio.video.fragment.MyCenterFragment;
import com.valvivio.video.fragment.version_new.FindsFragment;
import com.valvivio.video.fragment.version_new.MainFriendFragment;
import com.valvivio.video.fragment.version_new.MainPageFragment;
import com.valvivio.video.live.AskForLiveActivity;
import com.valvivio.video.live.solo.HeartbeatScheduler;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.solo.call.SoloCallController;
import com.valvivio.video.beauty.callback.BeautyListener;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.CrashHandler;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.dialog.SignInDialog;
import com.valvivio.video.view.FirstRechargeHelper;
import com.valvivio.video.view.MyRadioButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHomeTabActivity extends BaseActivity implements BeautyListener.BeautyCallback, SoloCallController.CallListener {
    private ImageView mainPageIcon;
    private ImageView discoveryIcon;
    private ImageView friendsIcon;
    private ImageView messageIcon;
    private ImageView cancelWaitIcon;
    private RadioGroup tabRadioGroup;
    private FrameLayout liveStartLayout;
    private RadioButton mainPageRadio;
    private RadioButton discoveryRadio;
    private RadioButton friendsRadio;
    private RadioButton messageRadio;
    private ImageView liveTabIcon;
    private TabHost tabHost;
    private RelativeLayout homeShadowLayout;
    private LinearLayout barRadioGroupLayout;
    /**
     * Static, so the timestamp is shared by every instance of this activity; only
     * isDoubleTapWindow reads and writes it.
     */
    private static long lastDoubleTapTime;
    private BottomSheetDialog bottomSheet;
    /**
     * Starts false. While it is false, showLiveTip may make the tip visible and onResume may clear
     * pendingTabTag; when true, both steps are skipped.
     */
    private boolean liveTipVisibleFlag = false;
    private PreferenceStore prefs;
    private ImageView liveTipImage;
    /**
     * Loaded from "show_home_live_tip_count" in onCreate and written back under the same key in
     * onDestroy.
     */
    private int liveTipCount;
    private HomeHandler uiHandler;
    private AnimationDrawable loadingAnimation;
    /**
     * Starts true and, together with an empty pendingTabTag, is required before the
     * "action_show_home_tab_bar" broadcast makes the tab bar visible.
     */
    private boolean initialized = true;
    /**
     * Holds the names switchTab assigns ("TabTimelineMain", "TabPersonMain", "TabMessage",
     * "TabActivity"), not the tab host tags. showNewMessageIcon and handleBackInTab compare
     * against these names.
     */
    private String currentTabTag = "TabTimelineMain";
    /**
     * Most tab and unread-dot handlers reset this to "". The show-tab-bar broadcast acts only
     * while it is empty.
     */
    private String pendingTabTag;
    private TabFragmentManager tabManager;
    private View messageUnreadDot;
    private View careUnreadDot;
    /**
     * Created in initHomePresenter. onCreate needs it before reading the socket client, the
     * cancel-wait dialog and the live menu call it, and onDestroy calls unregister on it.
     */
    private SoloCallController homePresenter;
    private WebSocketClient webSocketClient;
    private Disposable liveTipTimer;
    private Dialog userCallDialog;
    /**
     * Time of the last back press on the main tab, used by onBackPressed for its two-press exit
     * window.
     */
    private long lastBackPressTime;
    private boolean liveTipShown;
    /**
     * Only set when the activity is recreated from saved state.
     */
    private int currentTabId;

    /**
     * Bridge from the RadioGroup listener: any change of checked button ends in selectTab with the
     * new id.
     */
    private void onTabCheckedChanged(RadioGroup group1, int checkedId) {
        selectTab(checkedId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        mIsActionBarColorStatusBar = true;
        super.onCreate(savedInstanceState);
        // Records in the application object that the home screen has been created.
        YZBApplication.getInstance().setHomeStarted(true);
        checkBytedanceSdk();
        setLightStatusBar();
        setContentView(R.layout.activity_home);
        // The handler is created before any delayed message is queued below (the 5 s animation and
        // the 2 s password prompt).
        uiHandler = new HomeHandler(this);
        liveStartLayout = findViewById(R.id.live_start_ll);
        cancelWaitIcon = findViewById(R.id.iv_cancelWait);
        tabHost = findViewById(android.R.id.tabhost);
        mainPageRadio = findViewById(R.id.tab_main_page);
        discoveryRadio = findViewById(R.id.tab_discovery);
        friendsRadio = findViewById(R.id.tab_friends);
        messageRadio = findViewById(R.id.tab_message);
        liveTabIcon = findViewById(R.id.tab_live);
        homeShadowLayout = findViewById(R.id.home_shadow_rl);
        mainPageIcon = findViewById(R.id.tab_main_page_iv);
        discoveryIcon = findViewById(R.id.tab_discovery_iv);
        messageIcon = findViewById(R.id.tab_message_iv);
        friendsIcon = findViewById(R.id.tab_friends_iv);
        liveTipImage = findViewById(R.id.iv_liveTip);
        messageUnreadDot = findViewById(R.id.iv_tab_message_unread);//消息小红点
        careUnreadDot = findViewById(R.id.iv_tab_care_unread);

        // The detector only sees touches on the main-page radio button; a double tap there posts
        // RefreshMainPageFragmentEvent to any EventBus subscriber.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {//双击首页刷新
                EventBus.getDefault().post(new RefreshMainPageFragmentEvent());
                return super.onDoubleTap(e);
            }
        });
        mainPageRadio.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        // A TabHost found by id must have setup() called before tabs are added, which
        // TabFragmentManager does later in switchTab.
        tabHost.setup();
        tabManager = new TabFragmentManager(this, tabHost, R.id.real_tab_content);
        tabRadioGroup = findViewById(R.id.tab_bar_radio_group);
        barRadioGroupLayout = findViewById(R.id.ll_bar_radio_group);
        // The listener is attached before handleIntentTab checks a radio button, so that check
        // already routes through selectTab.
        tabRadioGroup.setOnCheckedChangeListener(tabCheckListener);
        liveTabIcon.setOnClickListener(v -> onLiveButtonClick(v));
        friendsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关注 双击
                // A second tap within one second of the first broadcasts "extra_scroll_first"; a
                // single tap only records its time.
                if (isDoubleTapWindow()) {
                    //双击
                    sendBroadcast(new Intent("extra_scroll_first"));
                }
            }
        });

        prefs = PreferenceStore.getInstance(this);
        // Defaults to 0 when the key has never been stored.
        liveTipCount = prefs.getInt("show_home_live_tip_count", 0);

        // Restores the cancel-wait icon when the application is still in the waiting state from
        // earlier.
        if (YZBApplication.getInstance().isSoloWaiting()) {//取消匹配
            cancelWaitIcon.setVisibility(View.VISIBLE);
        }
        cancelWaitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog cancels the wait through homePresenter, which is assigned
                // later in onCreate but before any click can arrive.
                DialogUtils.showDoubleClickDialog(BaseHomeTabActivity.this, getString(R.string.are_you_cancel_ready_status), false, new TwoStateCallback.TwoStateAdapter() {
                    @Override
                    public void onShow() {
                        homePresenter.cancelSolo();
                    }
                });
            }
        });

        // Every action the tab receiver handles, plus the platform connectivity change; the
        // receiver is unregistered in onDestroy.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_tab_discover");
        filter.addAction("action_tab_discovery");
        filter.addAction("action_tab_main_page");
        filter.addAction("action_tab_main_page_hot");
        filter.addAction("action_tab_massage");
        filter.addAction("action_go_tab_friends");
        filter.addAction("action_go_login_out");
        filter.addAction("action_show_new_message_icon");
        filter.addAction("action_show_notice_new_message_icon");
        filter.addAction("action_hide_new_message_icon");
        filter.addAction("action_show_home_tab_bar");
        filter.addAction("action_hide_home_tab_bar");
        filter.addAction("action_tab_main_page_hot_refresh_data");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(tabReceiver, filter);

        // Sends "action_finish_userinfosecond" each time this screen is created, for any receiver
        // listening for it.
        Intent intent = new Intent();
        intent.setAction("action_finish_userinfosecond");
        sendBroadcast(intent);

        // Only on recreation: the tab id comes from the intent extra, defaulting to the main page,
        // and its radio button is checked.
        if (savedInstanceState != null) {//存储
            currentTabId = getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page);
            final View tabIndicator = findViewById(currentTabId);
            if (tabIndicator != null) {
                ((MyRadioButton) tabIndicator).setChecked(true);
            }
        }
        AppStartupHelper.getInstance().start();

        // Fires the update request and the startup dialogs without waiting for either; results
        // arrive later on their own callbacks.
        checkAppUpdate();
        DialogUtils.showStartupDialogs(this);

        // Starts the HomeHandler loop, which re-queues itself every 5000 ms while the animation
        // and handler exist.
        uiHandler.sendEmptyMessageDelayed(HomeHandler.SHOW_ANIMATION, 5000);

        // Must run after tabManager and the RadioGroup listener exist, since it checks a tab
        // button and may call selectTab directly.
        handleIntentTab(getIntent());
        // The presenter is built before its socket client is read two lines below and before the
        // password prompt can queue work.
        initHomePresenter();
        checkSetPasswordPrompt();

        EventBus.getDefault().register(this);
        webSocketClient = homePresenter.getSocketClient();
        // Reports the app open; the success body is empty, so nothing depends on the reply.
        ApiHelper.reportOpen(this, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
        loadRechargeInfo();

        // Subscribes to the broadcast channel only when one is stored; messages on it go through
        // ImMessageHandler like private ones.
        if (!TextUtils.isEmpty(prefs.getString("broadcast_channel"))) {
            webSocketClient.subscribe(prefs.getString("broadcast_channel"),
                    new ImMessageHandler(this));
        }
        // Starts loading first-recharge awards and the daily sign-in state; the sign-in dialog
        // appears only if the server says today is unsigned.
        FirstRechargeHelper.loadAwards();
        checkDailySign();

    }

    private void onLiveButtonClick(View v) {
        showLiveMenu();
    }

    /**
     * If the helper reports the resources ready for key 220, it stores the ready flag again;
     * otherwise it unpacks the "resource" asset in the background and marks them ready only when
     * unpacking succeeds. Any exception is swallowed so startup continues.
     */
    private void checkBytedanceSdk() {
        try {
            if (com.bytedance.gl.ResourceHelper.isResourceReady(this, 220)) {
                com.bytedance.gl.ResourceHelper.setResourceReady(this, true, 220);
            } else {
                com.bytedance.utils.AssetUnzipTask task = new com.bytedance.utils.AssetUnzipTask(new com.bytedance.utils.AssetUnzipTask.TaskHost() {
                    @Override
                    public Context getContext() {
                        // The application context is handed to the task, so the task does not hold
                        // this activity.
                        return getApplicationContext();
                    }

                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            com.bytedance.gl.ResourceHelper.setResourceReady(getApplicationContext(), true, 220);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
                task.execute("resource");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs on the main thread. Each message code is tested separately, so only the branch whose
     * code matches does anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (isFinishing() || message == null) {
            return;
        }
        // Both read and unread codes also clear pendingTabTag, like the unread-dot broadcasts do.
        if (49 == message.getWhat()) {//消息已读
            pendingTabTag = "";
            messageUnreadDot.setVisibility(View.INVISIBLE);
        }
        if (33 == message.getWhat()) {
            pendingTabTag = "";
            messageUnreadDot.setVisibility(View.VISIBLE);
        }
        // Stores "from_hot_solo_sort" before switching to the friends tab, so the friends fragment
        // can read it when it is selected.
        if (30 == message.getWhat()) {
            prefs.putBoolean("from_hot_solo_sort", true);
            tabRadioGroup.check(R.id.tab_friends);
        }

        // Guarded because an event may arrive before initHomePresenter has run.
        if (21 == message.getWhat() && homePresenter != null) {
            homePresenter.stopHeartBeat();//停掉心跳
        }

        // Subscribes to the personal IM channel stored in prefs; without a socket client the event
        // is dropped.
        if (message.getWhat() == 6) {//订阅私信频道
            if (webSocketClient == null) {
                return;
            }
            webSocketClient.subscribe(prefs.getString("key_im_person_channel"),
                    new ImMessageHandler(this));
        }

        // Ends the waiting state exactly as a controller stop callback would.
        if (message.getWhat() == 57) {
            onStop2();
        }
    }

    public void initHomePresenter() {
        // Passes the activity both directly and through a WeakReference, then registers this
        // activity as the call listener for onStart2, onStop2, onUserCall and the others.
        homePresenter = new SoloCallController<>(this, YZBApplication.getInstance(), new WeakReference<>(this));
        homePresenter.setListener(this);
    }

    /**
     * Entering the waiting state: shows the cancel icon, sets the application flag that guards the
     * live menu and autoplay, broadcasts "hide_solo_flag" and posts event 28.
     */
    @Override
    public void onStart2() {
        cancelWaitIcon.setVisibility(View.VISIBLE);
        YZBApplication.getInstance().setSoloWaiting(true);
        sendBroadcast(new Intent("hide_solo_flag"));//隐藏solo状态
        EventBus.getDefault().post(new EventBusMessage(28));
    }

    /**
     * Leaving the waiting state undoes onStart2 step by step, posts event 29 and also stops the
     * shared HeartbeatScheduler.
     */
    @Override
    public void onStop2() {
        cancelWaitIcon.setVisibility(View.GONE);
        YZBApplication.getInstance().setSoloWaiting(false);
        sendBroadcast(new Intent("show_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(29));
        HeartbeatScheduler.getInstance().stop();
    }

    /**
     * 检查app版本更新
     */
    private void checkAppUpdate() {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.CHECK_UPDATE).tag(this))
                .params("versionCode", "220", new boolean[0])).executeLotus(new LotusCallback<UpdateInfoEntity>() {
            @Override
            public void onSuccess(Response<UpdateInfoEntity> response) {
                // A missing body or empty remote version ends the check without a dialog.
                final UpdateInfoEntity data = response.body();
                if (data == null || TextUtils.isEmpty(data.getUpdateVersion())) {
                    return;
                }
                String currentVersion = "5.14.0.0202";
                // Drops the last five characters of the local version: "5.14.0.0202" has 11
                // characters, so count is 6 and checkVersion is "5.14.0".
                int count = currentVersion.length() - 5;
                String checkVersion = currentVersion.subSequence(0, count).toString();
                // The dialog shows only when the remote version equals that trimmed local version
                // and differs from the one stored last time; storing it afterwards keeps one
                // remote version from prompting on every launch.
                if (checkVersion.equals(data.getUpdateVersion())) {
                    if (!prefs.getString("key_current_remote_version").equals(data.getUpdateVersion())) {
                        DialogUtils.showUpdateDialog(BaseHomeTabActivity.this, data);
                    }
                    prefs.putString("key_current_remote_version", data.getUpdateVersion());
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                // Protocol errors toast the server's error text; transport errors only run the
                // base handling.
                RequestUtil.showNetworkErrorToast(errorInfo);
            }

            @Override
            public void onError(Response<UpdateInfoEntity> response) {
                super.onError(response);
            }
        });
    }

    /**
     * When the detection flag is false it is reset to true and this launch skips the check, so the
     * check is skipped once and then re-armed.
     */
    private void checkSetPasswordPrompt() {
        if (!PreferenceStore.getInstance(getApplicationContext()).getBoolean("user_show_set_password_detection", true)) {
            PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password_detection", true);
            return;
        }
        // The request is sent only while "user_show_set_password" is true, which is also its
        // default.
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("user_show_set_password", true)) {
            ((GetRequest) OkGo.get(ApiUrls.CHECK_PASSWORD).tag(this)).execute(new JsonCallback<CheckPsdEntity>() {
                @Override
                public void onSuccess(Response<CheckPsdEntity> response) {
                    CheckPsdEntity entity = response.body();
                    if (entity == null || isFinishing()) {
                        return;
                    }
                    // When the account has no password yet, HomeHandler opens SetPasswordActivity
                    // 2000 ms later; otherwise both flags are stored so later launches skip the
                    // request.
                    if (!entity.getInit()) {
                        uiHandler.sendEmptyMessageDelayed(HomeHandler.SHOW_DIALOG, 2000);
                        PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_set_password", false);
                    } else {
                        PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_set_password", true);
                        PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password", false);
                    }
                }

                @Override
                public void onErrorInfo(String errorCode, String info) {
                    super.onErrorInfo(errorCode, info);
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // The error text is URL-decoded as UTF-8 before it is shown; a decoding
                        // failure only prints a stack trace.
                        ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(info, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<CheckPsdEntity> response) {
                    super.onError(response);
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(BaseHomeTabActivity.this, R.string.msg_network_bad_check_retry);
                }

            });
        }


    }

    /**
     * Called on every onStart; an already visible tip or a finishing activity leaves everything as
     * is.
     */
    private void showLiveTip() {
        if (isFinishing() || liveTipImage.getVisibility() == View.VISIBLE) {
            return;
        }

        // Once "key_show_live_tip" is true, by a tap or by the timer below, the tip is not shown
        // on later starts.
        liveTipShown = prefs.getBoolean("key_show_live_tip", false);
        if (!liveTipShown) {
            if (!liveTipVisibleFlag) {//直播提示
                liveTipImage.setVisibility(View.VISIBLE);
            }
            liveTipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.putBoolean("key_show_live_tip", true);
                    liveTipImage.setVisibility(View.GONE);
                }
            });
            final AnimatorSet set = new AnimatorSet();
            // Both axes grow from 0 to 1.6 and settle at 1.0, so the tip pops in with an overshoot
            // over 1000 ms.
            final ObjectAnimator scaleXImage = ObjectAnimator.ofFloat(liveTipImage, "scaleX", 0f, 1.6f, 1.0f);
            final ObjectAnimator scaleYImage = ObjectAnimator.ofFloat(liveTipImage, "scaleY", 0f, 1.6f, 1.0f);
            set.setDuration(1000);

            set.playTogether(scaleXImage, scaleYImage);
            set.start();

            // Hides the tip after 20 seconds. It waits on the io scheduler but delivers on the
            // main thread because the callback changes a view; onDestroy disposes it if still
            // pending.
            liveTipTimer = Observable.timer(20, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            prefs.putBoolean("key_show_live_tip", true);
                            liveTipImage.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab id the current intent asked for, defaulting to the main page.
        outState.putInt("key_last_tab_id", getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLiveTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge with a helper chosen by manufacturer name, and resets
        // PushManager.pendingCount to 0 in either case.
        if (ShareUtils.getManufacturer().contains("Xiaomi")) {
            BadgeHelper.clear(this);
            PushManager.pendingCount = 0;
        } else {
            ShortcutBadger.removeCount(this);
            PushManager.pendingCount = 0;
        }
        if (getIntent() != null) {//首页
            // When the intent asked for the main tab and liveTipVisibleFlag is false,
            // pendingTabTag is cleared so the show-tab-bar broadcast can act again.
            if (getIntent().getIntExtra("extra_tab_id", 0) == R.id.tab_main_page) {
                if (!liveTipVisibleFlag) {
                    pendingTabTag = "";
                }
            }
        }
        //是否复制了链接
        final String clipText = ClipboardUtil.getClipText(YZBApplication.getInstance()).toString();
        // Only clipboard text that starts with AppUrls.scheme is handled, and the handling is
        // posted to uiHandler so it runs after onResume returns.
        if (!TextUtils.isEmpty(clipText) && clipText.startsWith(AppUrls.scheme)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleClipboardLink(clipText);
                }
            });
        }

        // Shows the cancel-wait icon again after returning to this screen while still waiting, but
        // only when isMiLiaoControlled is also true.
        if (YZBApplication.getInstance().isSoloWaiting() && YZBApplication.getInstance().isMiLiaoControlled() && cancelWaitIcon != null) {
            cancelWaitIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the clipboard before anything else, so the same copied link is not offered again on
     * the next resume even if the activity is finishing.
     */
    private void handleClipboardLink(String clipText) {
        ClipboardUtil.copyText(YZBApplication.getInstance(), "");
        if (isFinishing()) {
            return;
        }
        final Uri uri = Uri.parse(clipText);
        final String host = uri.getHost();
        final String path = uri.getPath();
        final String vid = uri.getQueryParameter("vid");
        final String userNumber = uri.getQueryParameter("userNumber");
        final String url = uri.getQueryParameter("url");

        // The link's host must equal this app's package name. For example, a link with path
        // "/user/mainpage" and userNumber=123 gets a dialog built from page_guide_userinfo with
        // 123 filled in.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && (host != null && host.equals(getPackageName()))) {
            String content;
            if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                content = getString(R.string.page_guide_live);
            } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                content = String.format(getString(R.string.page_guide_userinfo), userNumber);
            } else if ("/webview".equals(path) && !TextUtils.isEmpty(url)) {
                content = getString(R.string.page_guide_webview);
            } else {
                // Any other path, or a known path without its query parameter, ends here without a
                // dialog.
                return;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(this, content, new CommonAlertDialog.OnAlertActionListener() {
                @Override
                public void onSubmit() {
                    // With no url parameter the decode throws, the error is swallowed, and
                    // decodeUrl stays empty, so the webview branch below is skipped.
                    String decodeUrl = "";
                    try {
                        decodeUrl = URLDecoder.decode(url, "UTF-8");
                    } catch (Throwable ignored) {
                    }
                    // The path checks repeat those that built the message, so the confirmed action
                    // matches the text the user saw.
                    if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                        Intent intent = ShareUtils.getWatchIntent(mActivity, vid);
                        startActivity(intent);
                    } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                        Intent intent = new Intent(mActivity, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", userNumber);
                        startActivity(intent);
                    } else if ("/webview".equals(path) && !TextUtils.isEmpty(decodeUrl)) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("extra_key_url", decodeUrl);
                        startActivity(intent);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume and onSaveInstanceState read the newest extras.
        setIntent(intent);
        handleIntentTab(intent);
    }

    private void handleIntentTab(Intent intent) {
        // A router raw URL overrides the tab extra: hot and foreshow links pick the main tab, the
        // foreshow one also adding title state 2, while discovery and message links pick their
        // tabs.
        final String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            if (rawUrl.startsWith(AppUrls.hotUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
            } else if (rawUrl.startsWith(AppUrls.discoveryUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_discovery);
            } else if (rawUrl.startsWith(AppUrls.messageUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_message);
            } else if (rawUrl.startsWith(AppUrls.foreshowUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
                intent.putExtra("extra_tab_title_state", 2);
            }
        }
        // Falls back to the main page when no tab id was given or derived.
        int tabId = intent.getIntExtra("extra_tab_id", R.id.tab_main_page);

        // setChecked on a button that is already checked does not fire the group listener, so in
        // that case selectTab is called by hand to still switch the tab.
        if (tabId == tabRadioGroup.getCheckedRadioButtonId()) {
            //如果未作改变
            selectTab(tabId);
        }

        // For a different id, checking the button fires the RadioGroup listener, which calls
        // selectTab.
        View tabIndicator = findViewById(tabId);
        ((MyRadioButton) tabIndicator).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // This local reads the tab host tag, such as "action_tab_main_page", and hides the field
        // that holds switchTab's names.
        String currentTabTag = tabHost.getCurrentTabTag();
        pendingTabTag = "";
        if (!"action_tab_main_page".equals(currentTabTag)) {
            setTabBarVisible(true);
            // If the main radio is already checked, setChecked would not fire the listener, so the
            // tab is switched directly.
            if (mainPageRadio.isChecked()) {
                switchTab("action_tab_main_page");
            } else {
                mainPageRadio.setChecked(true);
            }
        } else {
            long thisTime = System.currentTimeMillis();
            // Two presses within 2000 ms exit: a press at 10000 ms shows the toast, one at 11500
            // ms exits because 10000 + 2000 > 11500, while one at 12500 ms would only show the
            // toast again.
            if (lastBackPressTime + 2000 > thisTime) {
                super.onBackPressed();
                PushManager.pendingCount = 0;
                AppExitHelper.getInstance().exitApp(mActivity);
            } else {
                ToastUtils.showToast(this, R.string.msg_click_again_to_exit);
                lastBackPressTime = thisTime;
                setTabBarVisible(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and showLiveTip set up: receiver, pending timer, presenter,
        // queued handler messages, tab fragments and the shared socket connection.
        super.onDestroy();
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
        }
        if (liveTipTimer != null && !liveTipTimer.isDisposed()) {
            liveTipTimer.dispose();
        }
        homePresenter.unregister();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Writes the tip counter back so the next onCreate reads the same value.
        prefs.putInt("show_home_live_tip_count", liveTipCount);

        if (tabManager != null) {
            tabManager.release();
        }
        WebSocketClient.closeConnect();
    }

    /**
     * Logs the tab's analytics event, marks only that tab's icon selected and switches to its tab
     * host tag. An id that is not one of the four tabs does nothing.
     */
    private void selectTab(int checkedId) {
        switch (checkedId) {
            case R.id.tab_main_page:
                AnalyticsUtils.logEvent("tab_timeline");
                mainPageIcon.setSelected(true);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                switchTab("action_tab_main_page");
                break;
            case R.id.tab_discovery:
                AnalyticsUtils.logEvent("tab_activity");
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(true);
                messageIcon.setSelected(false);
                switchTab("action_tab_discovery");
                break;
            case R.id.tab_friends:
                AnalyticsUtils.logEvent("tab_friends");
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(true);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                switchTab("action_go_tab_friends");
                break;
            case R.id.tab_message:
                AnalyticsUtils.logEvent("tab_message");
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(true);
                switchTab("action_tab_massage");
                break;
        }
    }

    /**
     * Field initializers run when the activity object is built, so the listener exists before
     * onCreate attaches it.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = (group, checkedId) -> onTabCheckedChanged(group, checkedId);
    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "action_tab_discover" and both hot actions lead to the main page, not the discovery
            // tab. The hot action also posts event 32, and the refresh action posts 32 and then
            // 44.
            if ("action_tab_discover".equals(action) || "action_tab_main_page".equals(action) || "action_tab_main_page_hot".equals(action) || "action_tab_main_page_hot_refresh_data".equals(action)) {
                pendingTabTag = "";
                RadioButton radioButton = findViewById(R.id.tab_main_page);
                radioButton.setChecked(true);
                mainPageIcon.setSelected(true);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                switchTab("action_tab_main_page");
                if ("action_tab_main_page_hot".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                }
                if ("action_tab_main_page_hot_refresh_data".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                    EventBus.getDefault().post(new EventBusMessage(44));
                }
            } else if ("action_tab_discovery".equals(action)) {
                pendingTabTag = "";
                RadioButton discoveryRadio = findViewById(R.id.tab_discovery);
                discoveryRadio.setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(true);
                messageIcon.setSelected(false);

            } else if ("action_tab_massage".equals(action)) {//消息
                pendingTabTag = "";
                RadioButton messageRadio = findViewById(R.id.tab_message);
                messageRadio.setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(true);

            } else if ("action_go_tab_friends".equals(action)) {
                pendingTabTag = "";
                RadioButton friendsRadio = findViewById(R.id.tab_friends);
                friendsRadio.setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(true);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);

            } else if ("action_show_new_message_icon".equals(action)) {//新消息
                pendingTabTag = "";
                messageUnreadDot.setVisibility(View.VISIBLE);

            } else if ("action_show_notice_new_message_icon".equals(action)) {
                pendingTabTag = "";
                messageUnreadDot.setVisibility(View.VISIBLE);
            } else if ("action_hide_new_message_icon".equals(action)) {
                pendingTabTag = "";
                messageUnreadDot.setVisibility(View.INVISIBLE);
            } else if ("action_show_home_tab_bar".equals(action)) {//显示底部TabBar
                // The bar is shown only when no handler has left a pending tag and initialized is
                // true; hiding is unconditional.
                if (TextUtils.isEmpty(pendingTabTag) && initialized) {
                    setTabBarVisible(true);
                }
            } else if ("action_hide_home_tab_bar".equals(action)) {//隐藏底部TabBar
                setTabBarVisible(false);
            } else if ("action_go_login_out".equals(action)) {

                pendingTabTag = "";
                // A logout broadcast closes this screen after clearing pendingTabTag.
                finish();

            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Posts event 37 only when NetworkUtils reports a mobile connection; other
                // connectivity changes are ignored.
                if (NetworkUtils.isMobileNetwork(context)) {
                    EventBus.getDefault().post(new EventBusMessage(37));
                }
            }
        }
    };

    /**
     * Returns true when called less than 1000 ms after the stored time, without moving that time;
     * otherwise it stores now and returns false. Taps at 1000, 1500 and 2100 ms give false, true,
     * false, because 2100 is still measured from 1000.
     */
    public static boolean isDoubleTapWindow() {
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastDoubleTapTime;
        if (0 < diffTime && diffTime < 1000) {
            return true;
        } else {
            lastDoubleTapTime = curTime;
        }
        return false;
    }

    private void switchTab(String tag) {
        // Cleared first, so a tag matching no case leaves currentTabTag empty.
        currentTabTag = "";
        switch (tag) {
            case "action_tab_main_page":
                currentTabTag = "TabTimelineMain";
                // Main and friends tabs set a white status bar and messages its own color;
                // discovery leaves the color as it was.
                setStatusBarColor(R.color.white);
                EventBus.getDefault().post(new EventBusMessage(39));
                break;
            case "action_go_tab_friends":
                currentTabTag = "TabPersonMain";
                setStatusBarColor(R.color.white);

                EventBus.getDefault().post(new EventBusMessage(41));
                break;
            case "action_tab_massage":
                currentTabTag = "TabMessage";
                setStatusBarColor(R.color.my_center_tab);

                EventBus.getDefault().post(new EventBusMessage(42));
                break;
            case "action_tab_discovery":
                currentTabTag = "TabActivity";
                EventBus.getDefault().post(new EventBusMessage(40));
                break;
        }

        // A tab's fragment class is registered the first time its tag is selected; later
        // selections reuse the stored holder.
        TabFragmentManager.TabFragmentHolder holder = tabManager.findTab(tag);
        if (holder == null) {
            if ("action_tab_discovery".equals(tag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_discovery").setIndicator(""), FindsFragment.class, null);
                currentTabTag = "TabActivity";
                pendingTabTag = "";
            } else if ("action_tab_main_page".equals(tag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_main_page").setIndicator(""), MainPageFragment.class, null);
                currentTabTag = "TabTimelineMain";
                pendingTabTag = "";
            } else if ("action_tab_massage".equals(tag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_massage").setIndicator(""), MyCenterFragment.class, null);
                currentTabTag = "TabMessage";
                pendingTabTag = "";
            } else if ("action_go_tab_friends".equals(tag)) {
                tabManager.addTab(tabHost.newTabSpec("action_go_tab_friends").setIndicator(""), MainFriendFragment.class, null);
                currentTabTag = "TabPersonMain";
                pendingTabTag = "";
            }
        }
        // The tab must exist by this point, which the lazy addTab above ensures for the four known
        // tags.
        tabHost.setCurrentTabByTag(tag);
    }

    /**
     * Hides the live tip while keeping its layout space.
     */
    @Override
    public void onRelease() {
        if (liveTipImage != null) {
            liveTipImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When all three LiveAuth fields equal 2, the menu type is passed to homePresenter with 3 and
     * 4 swapped: type 1 gives option 1, 2 gives 2, 3 gives 4, and 4 gives 3.
     */
    private void checkLiveAuth(boolean isSolo, int type) {
        ApiHelper.getLiveAuth(this, type, new LotusCallback<LiveAuth>() {
            @Override
            public void onSuccess(Response<LiveAuth> response) {
                LiveAuth liveAuth = response.body();
                if (liveAuth != null) {
                    if (liveAuth.bindPhone == 2 && liveAuth.certification == 2 && liveAuth.imageVideo == 2) {
                        if (type == 2) {//私信直播
                            homePresenter.selectOption(2);
                        } else if (type == 1) {//公开直播
                            homePresenter.selectOption(1);
                        } else if (type == 3) {//短视频
                            homePresenter.selectOption(4);
                        } else if (type == 4) {//趋势
                            homePresenter.selectOption(3);
                        }
                    } else {
                        // Otherwise types 3 and 4 show the certification dialog and close the
                        // sheet, while types 1 and 2 open AskForLiveActivity with isSolo and the
                        // LiveAuth it needs.
                        if (type == 4) {
                            DialogUtils.showCertificationOrPostDialog(BaseHomeTabActivity.this).show();
                            bottomSheet.dismiss();
                        } else if (type == 3) {
                            DialogUtils.showCertificationOrPostDialog(BaseHomeTabActivity.this).show();
                            bottomSheet.dismiss();
                        } else {
                            Intent intent = new Intent(BaseHomeTabActivity.this, AskForLiveActivity.class);
                            intent.putExtra("isSolo", isSolo);
                            intent.putExtra("liveAuth", liveAuth);
                            startActivity(intent);
                        }
                    }
                } else {
                    // A missing body and both error callbacks all end with the same permission
                    // failure toast.
                    ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }

            @Override
            public void onError(Response<LiveAuth> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }
        });

    }

    //私信直播 + 公开直播
    private void showLiveMenu() {
        // The sheet and its layout are made once and reused, while the click listeners are set
        // again on each call, replacing the earlier ones.
        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(this);
            bottomSheet.setContentView(R.layout.live_live_chat_view);
        }
        final TextView tvLive = bottomSheet.findViewById(R.id.tv_live);
        if (tvLive != null) {
            tvLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                    // With no stored "key_live_auth_desc", the server auth check is skipped and
                    // public live starts directly.
                    if (TextUtils.isEmpty(prefs.getString("key_live_auth_desc"))) {
                        homePresenter.selectOption(1);
                    } else {
                        checkLiveAuth(false, 1);
                    }
                }
            });
        }

        final TextView tvOnline = bottomSheet.findViewById(R.id.tv_chat);

        // The one-to-one chat option is listed only when isMiLiaoControlled is true.
        if (YZBApplication.getInstance().isMiLiaoControlled()) {
            tvOnline.setVisibility(View.VISIBLE);
        } else {
            tvOnline.setVisibility(View.GONE);
        }
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                // A user who is already waiting gets a toast, and a visible cancel icon also
                // blocks a new request.
                if (YZBApplication.getInstance().isSoloWaiting()) {
                    ToastUtils.showToast(mActivity, R.string.cant_prepare_solo_again);
                    return;
                }
                if (cancelWaitIcon.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Without a loaded current user the request is held back and a loading toast is
                // shown instead.
                if (YZBApplication.getCurrentUser() != null) {
                    if (TextUtils.isEmpty(prefs.getString("key_live_auth_desc"))) {
                        homePresenter.selectOption(2);
                    } else {
                        checkLiveAuth(true, 2);
                    }
                } else {
                    ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                }

            }
        });


        final TextView tvSuperb = bottomSheet.findViewById(R.id.tv_trend);
        tvSuperb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                // The trend option always goes through checkLiveAuth with type 4 once a user is
                // loaded.
                if (YZBApplication.getCurrentUser() != null) {
                    checkLiveAuth(false, 4);
                } else {
                    ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                }
            }
        });

        final TextView tvShortVideo = bottomSheet.findViewById(R.id.short_video);
        tvShortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks auth for type 3 and closes the sheet at once, while the request is still
                // in flight.
                checkLiveAuth(false, 3);
                bottomSheet.dismiss();
            }
        });
        // The trend and short-video options appear only when their preference strings are
        // non-empty.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_trend_desc"))) {
            tvSuperb.setVisibility(View.VISIBLE);
        } else {
            tvSuperb.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(PreferenceStore.getInstance((Context) null).getString("dsp_superb"))) {
            tvShortVideo.setVisibility(View.VISIBLE);
        } else {
            tvShortVideo.setVisibility(View.GONE);
        }
        // Shows the sheet only if it is not already open.
        if (bottomSheet != null && !bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    private void showNewMessageIcon() {
        // No unread dot while the message tab is current, since the user is already looking at
        // messages.
        if ("TabMessage".equals(currentTabTag)) {
            return;
        }

        // Sets "is_ignore_update" and broadcasts to this activity's own receiver, which shows the
        // unread dot.
        PreferenceStore.getInstance(this).putBoolean("is_ignore_update", true);
        sendBroadcast(new Intent("action_show_new_message_icon"));
    }

    /**
     * True only when the current tab is friends or main page and that tab's fragment reports its
     * private chat part as selected; every other case gives false.
     */
    public boolean handleBackInTab() {
        if ("TabPersonMain".equals(currentTabTag)) {
            TabFragmentManager.TabFragmentHolder holder = tabManager.findTab("action_go_tab_friends");
            if (holder != null) {
                Fragment fragment = holder.getFragment();
                if (fragment instanceof MainFriendFragment) {
                    return ((MainFriendFragment) fragment).isPrivateChatSelected();
                }
            }
        }
        if ("TabTimelineMain".equals(currentTabTag)) {
            TabFragmentManager.TabFragmentHolder holder = tabManager.findTab("action_tab_main_page");
            if (holder != null) {
                Fragment fragment = holder.getFragment();
                if (fragment instanceof MainPageFragment) {
                    return ((MainPageFragment) fragment).isPrivateChatSelected();
                }
            }
        }
        return false;
    }

    /** List previews start by themselves only while no one-to-one call is on or being waited for. */
    public boolean canAutoPlay() {
        return !YZBApplication.getInstance().isSoloMode() && !YZBApplication.getInstance().isSoloWaiting();
    }

    public void setTabBarVisible(boolean visible) {
    }

    @Override
    public void onToggle(boolean event) {
        if (event) {
            showLoadingDialog(R.string.loading_data, false, true);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Holds the activity through a SoftReference so a queued message does not keep it alive; a
     * cleared reference or null entity drops the message.
     */
    private static class ImMessageHandler extends ChatPublishHandler {

        private SoftReference<BaseHomeTabActivity> activityRef;

        public ImMessageHandler(BaseHomeTabActivity activity) {
            super();
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onReceive(IMReceiveEntity entity) {
            final BaseHomeTabActivity activity = activityRef.get();
            if (activity == null || entity == null) {
                return;
            }
            // Private letters are stored locally first and then announced with event 7 carrying
            // the letter, after the unread dot is requested.
            if ("privateletter".equals(entity.getModule())) {
                PrivateLetter letter = entity.getPl_message();
                long roomId = 0;
                Log.e("sssss-----", letter.toString());
                // A letter whose sender is this user goes into a room found or created for the
                // user's own messages; all others use the sender's room.
                if (TextUtils.equals(letter.getImUser(), YZBApplication.getImUserId())) {
                    // For content type "5", the content is parsed as ChatGiftTypeEntity and its
                    // receiver becomes the letter's target before the room lookup.
                    if (TextUtils.equals("5", letter.getMessageContentType())) {//礼物的发送双方
                        ChatGiftTypeEntity data = (ChatGiftTypeEntity) JsonUtils.fromJson(letter.getMessageContent(), ChatGiftTypeEntity.class);
                        if (data != null) {
                            letter.setToImUser(data.getReceiver());
                        }
                    }
                    roomId = ChatRoomUtil.createOrQueryRoomMyself(letter);
                } else {
                    roomId = ChatRoomUtil.createOrQueryRoom(letter);
                }
                ChatUtil.savePrivateLetterMySelf(letter, roomId);
                EventBusMessage eventBusMessage = new EventBusMessage(7);
                eventBusMessage.setObject(entity.getPl_message());
                activity.showNewMessageIcon();

                EventBus.getDefault().post(eventBusMessage);

            } else if ("solo".equals(entity.getModule())) {
                // Only the first non-null call field is handled, in the order shown; each maps to
                // its own event code.
                if (entity.getUser_call() != null) {
                    // During solo mode an incoming call becomes event 13 for the open screen,
                    // otherwise the presenter handles it, which can end in onUserCall below.
                    if (YZBApplication.getInstance().isSoloMode()) {
                        EventBusMessage eventBusMessage = new EventBusMessage(13);
                        eventBusMessage.setObject(entity.getUser_call());
                        EventBus.getDefault().post(eventBusMessage);
                    } else {
                        activity.homePresenter.onUserCall(entity.getUser_call());
                    }
                } else if (entity.getAnchor_accept() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(12);
                    eventBusMessage.setObject(entity.getAnchor_accept());
                    EventBus.getDefault().post(eventBusMessage);
                } else if (entity.getAnchor_refuse() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(19);
                    eventBusMessage.setObject(entity.getAnchor_refuse());
                    EventBus.getDefault().post(eventBusMessage);
                } else if (entity.getAnchor_cancel() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(11);
                    eventBusMessage.setObject(entity.getAnchor_cancel());
                    EventBus.getDefault().post(eventBusMessage);
                } else if (entity.getUser_run_out() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(17);
                    EventBus.getDefault().post(eventBusMessage);
                } else if (entity.getPush_stop() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(18);
                    EventBus.getDefault().post(eventBusMessage);
                } else if (entity.getJoin_channel() != null) {
                    EventBus.getDefault().post(new EventBusMessage(58));
                } else if (entity.getAnchor_offline() != null) {
                    EventBus.getDefault().post(new EventBusMessage(59));
                } else if (entity.getStop_solo() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(63);
                    eventBusMessage.setObject(entity.getStop_solo().getUser());
                    EventBus.getDefault().post(eventBusMessage);
                }
            } else if ("sysMessage".equals(entity.getModule())) {
                // System messages only post event 61 with no payload.
                EventBus.getDefault().post(new EventBusMessage(61));
            } else if ("broadcast".equals(entity.getModule())) {
                if (entity.slide_message != null && entity.slide_message.content != null) {
                    // Broadcast slides post their content object itself, not an EventBusMessage,
                    // and only when both slide and content are non-null.
                    EventBus.getDefault().post(entity.slide_message.content);
                }
            }
        }
    }

    /**
     * Uses a SoftReference for the same reason as ImMessageHandler; messages arriving after the
     * reference is cleared are ignored.
     */
    protected static class HomeHandler extends Handler {

        private SoftReference<BaseHomeTabActivity> activityRef;
        private static final int SHOW_DIALOG = 120;
        private static final int SHOW_ANIMATION = 110;


        public HomeHandler(BaseHomeTabActivity activity) {
            super();
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BaseHomeTabActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_DIALOG:
                    // Opens SetPasswordActivity with IS_FROM_SETTING false, queued 2000 ms after
                    // the password check found no password.
                    activity.startActivity(new Intent(activity, SetPasswordActivity.class)
                            .putExtra("IS_FROM_SETTING", false));
                    break;
                case SHOW_ANIMATION:
                    // The loop re-queues itself every 5000 ms only while both the animation and
                    // the handler exist; onDestroy removes queued messages.
                    if (activity.loadingAnimation != null && activity.uiHandler != null) {
                        activity.loadingAnimation.run();
                        activity.uiHandler.sendEmptyMessageDelayed(SHOW_ANIMATION, 5000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the sign-in dialog only when the server says today is not signed; errors are handled
     * by the base callback with no extra UI.
     */
    private void checkDailySign() {
        ApiHelper.getSignEntity(this, new LotusCallback<SignEntity>() {
            @Override
            public void onSuccess(Response<SignEntity> response) {
                final SignEntity signEntity = response.body();
                if (signEntity != null && !signEntity.signed) {
                    final SignInDialog signInDialog = new SignInDialog(BaseHomeTabActivity.this, signEntity);
                    signInDialog.setListener(new SignInDialog.SignInListener() {
                        @Override
                        public void onSignClick(LiveSignInAdapter adapter, AppCompatTextView signedText, AppCompatTextView haveSignedText) {
                            // Signing today uses the day number from the server's entity; a tapped
                            // past day goes to makeUpSignIn instead.
                            BaseHomeTabActivity.this.signInToday(signEntity.today, adapter, signedText, haveSignedText);
                        }

                        @Override
                        public void onItemClick(int isSign, View contanerView, AppCompatTextView coloredText, AppCompatTextView hiddenText) {
                            BaseHomeTabActivity.this.makeUpSignIn(isSign, contanerView, coloredText, hiddenText);
                        }
                    });
                    signInDialog.show();

                }
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
            }

            @Override
            public void onError(Response<SignEntity> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Sends 0 as the day argument, unlike makeUpSignIn, which sends the value the dialog supplies.
     */
    private void signInToday(final int day, final LiveSignInAdapter adapter, final AppCompatTextView signedText, final AppCompatTextView haveSignedText) {
        ApiHelper.getSignString(this, 0, new LotusCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                signedText.setText(getString(R.string.home_sign_success));
                haveSignedText.setText(getString(R.string.home_have_signed));
                //改变adapter中的item状态
                if (adapter.items != null && adapter.items.size() > 0) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).day == day) {
                            adapter.items.get(i).status = 3;//已经签到状态
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Both failure paths show the same sign-in failure toast.
                ToastUtils.showToast(getApplicationContext(), "抱歉，签到失败!");
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                ToastUtils.showToast(getApplicationContext(), "抱歉，签到失败!");
            }
        });
    }

    private void makeUpSignIn(int day, View contanerView, AppCompatTextView coloredText, AppCompatTextView hiddenText) {
        // The int handed over by onItemClick is passed straight to getSignString as the day.
        ApiHelper.getSignString(this, day, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // On success the cell is restyled and its click listener removed, so the same day
                // cannot be submitted again.
                hiddenText.setVisibility(View.GONE);
                coloredText.setTextColor(Color.WHITE);
                coloredText.setBackgroundResource(R.drawable.shape_ffa946_solid_5);
                contanerView.setOnClickListener(null);
            }

            @Override
            public void onLotusError(int errorCode, String errorInfo) {
                super.onLotusError(errorCode, errorInfo);
                // Server errors show the server's own message, while transport errors show a fixed
                // make-up failure text.
                ToastUtils.showToast(getApplicationContext(), errorInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "抱歉，补签失败!");
            }
        });
    }

    /**
     * 弹出主播对话框
     */
    @Override
    public void onUserCall(IMReceiveEntity.UserCall user_call, QuadActionCallback callback) {
        // Only one call dialog at a time: a new call is ignored while the previous dialog is still
        // showing.
        if (userCallDialog == null || !userCallDialog.isShowing()) {
            // The dialog is attached to the activity CrashHandler reports as current, falling back
            // to this one when that is missing or finishing.
            Activity home = CrashHandler.getInstance().getCurrentActivity();
            if (home == null || home.isFinishing()) {
                userCallDialog = DialogUtils.showSomeoneWantSoloDialog(mActivity, user_call, callback);
            } else {
                userCallDialog = DialogUtils.showSomeoneWantSoloDialog(home, user_call, callback);
            }
            userCallDialog.show();
        }
    }


    /**
     * 获取首冲状态
     */
    public void loadRechargeInfo() {
        // Caches the first-recharge flags and the whole entity as JSON in prefs, and resets
        // "first_recharge_count" to 0 on each successful load.
        ApiHelper.getRechargeInfo(this, new LotusCallback<RechargeInfoEntity>() {
            @Override
            public void onSuccess(Response<RechargeInfoEntity> response) {
                final RechargeInfoEntity info = response.body();
                if (info != null) {
                    prefs.putBoolean("key_is_recharge", info.isFirstRcharge());
                    prefs.putBoolean("key_is_recharge_show", info.isShow());
                    prefs.putString("key_first_recharge_info", JsonUtils.toJson(info));
                    prefs.putInt("first_recharge_count", 0);
                }
            }
        });
    }
}
