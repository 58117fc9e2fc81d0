/*
 * Hosts the home screen: a bottom bar of radio buttons drives a TabHost whose fragments are added
 * lazily on first visit, and a floating button opens a sheet for starting a live stream, a solo
 * call, a trend post or a short video. Tab changes can arrive from a tap, a launch or new intent,
 * a broadcast or the back key, and most converge on updateTabSelection and switchTab, which keep
 * currentTabName and the icon selection in step. Startup runs several independent network checks
 * (update, password, sign-in, recharge) whose callbacks show dialogs or write preferences.
 * Incoming IM pushes arrive through ImMessageHandler on the presenter's socket client and are
 * re-posted as EventBus messages. Delayed work runs through DelayedMessageHandler and is cancelled
 * in onDestroy.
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
import com.valvivio.video.app.AppRoutes;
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
import com.valvivio.video.callback.TwoStateCallback;
import com.valvivio.video.callback.QuadActionCallback;
import com.valvivio.video.live.AskForLiveActivity;
import com.valvivio.video.live.solo.SoloManager;
import com.valvivio.video.mvp.presenter.HomePresenter;
import com.valvivio.video.mvp.view.home.HomeView;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.utils.ActivityStack;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.dialog.SignInDialog;
import com.valvivio.video.view.MyRadioButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the HomeView for HomePresenter, which starts lives, handles solo calls and supplies the
 * socket client used for IM subscriptions.
 */
public class HomeTabActivity extends BaseActivity implements HomeView {
    private TabHost tabHost;
    private LinearLayout radioGroupLayout;
    private RadioButton mainPageRadio, discoveryRadio;
    private RadioButton messageRadio, friendsRadio;
    private ImageView mainPageIcon, discoveryIcon, messageIcon, friendsIcon;
    private RadioGroup tabRadioGroup;
    private TabFragmentManager tabManager;
    /**
     * Only written during state restore in onCreate; the tab id there comes from the intent's
     * extra_tab_id.
     */
    private int currentTabId;
    /**
     * Time of the last back press on the main tab; a second press within 2000 ms of it exits the
     * app.
     */
    private long lastBackPressTime;
    /**
     * While true, onResume keeps pendingTabAction and showLiveTipAnimation does not make the tip
     * icon visible.
     */
    private boolean isLiveStarting = false;
    private DelayedMessageHandler mHandler;
    /**
     * Cleared on nearly every tab or unread change; action_show_home_tab_bar shows the bar only
     * while it is empty.
     */
    private String pendingTabAction;
    /**
     * Alias of the visible tab, set by switchTab; markNewMessage and isTabScrolledToTop branch on
     * it, so the strings must match the ones switchTab writes.
     */
    private String currentTabName = "TabTimelineMain";//当前Tab别名，默认为"时间线Tab"
    private RelativeLayout homeShadowLayout;
    private ImageView cancelWaitView;
    private BottomSheetDialog liveChatDialog;
    private FrameLayout liveStartLayout;
    private HomePresenter livePresenter;
    private ImageView liveTabIcon;

    private WebSocketClient socketClient;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when BaseActivity's onCreate
        // runs.
        mIsActionBarColorStatusBar = true;
        super.onCreate(savedInstanceState);

        checkAndRequestPermissions();

        setLightStatusBar();
        setContentView(R.layout.activity_home);
        // Created before any network call below, because checkPasswordSetting's callback posts
        // message 120 to it.
        mHandler = new DelayedMessageHandler(this);
        liveStartLayout = findViewById(R.id.live_start_ll);
        cancelWaitView = findViewById(R.id.iv_cancelWait);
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
        liveTipIcon = findViewById(R.id.iv_liveTip);
        messageUnreadView = findViewById(R.id.iv_tab_message_unread);
        careUnreadView = findViewById(R.id.iv_tab_care_unread);

        // A double tap on the main-page tab posts RefreshMainPageFragmentEvent so the main page
        // fragment can refresh itself.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new RefreshMainPageFragmentEvent());
                return super.onDoubleTap(e);
            }
        });
        ((MyRadioButton) findViewById(R.id.tab_main_page)).setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // TabHost.setup must run before TabFragmentManager adds any tab spec to it.
        tabHost.setup();
        tabManager = new TabFragmentManager(this, tabHost, R.id.real_tab_content);
        tabRadioGroup = findViewById(R.id.tab_bar_radio_group);
        radioGroupLayout = findViewById(R.id.ll_bar_radio_group);
        // Every check change goes through onTabChecked to updateTabSelection; RadioGroup does not
        // fire this when the button is already checked, which handleTabIntent and onBackPressed
        // handle separately.
        tabRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        liveTabIcon.setOnClickListener(v -> onLiveButtonClick(v));
        friendsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns true only for a tap within 1000 ms of the last recorded tap,
                // so the scroll broadcast goes out on a quick second tap, not on the first.
                if (isFastClick()) {
                    Intent intent = new Intent("extra_scroll_first");
                    sendBroadcast(intent);
                }
            }
        });

        prefs = PreferenceStore.getInstance(this);
        // Loaded here and written back unchanged to the same key in onDestroy.
        liveTipCount = prefs.getInt("show_home_live_tip_count", 0);

        // Restores the cancel-wait button when the application still reports a pending solo wait
        // from before this activity was created.
        if (YZBApplication.getInstance().isSoloWaiting()) {
            cancelWaitView.setVisibility(View.VISIBLE);
        }
        cancelWaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request goes to livePresenter, which exists by the time a user can
                // tap, since initPresenter runs later in this same onCreate.
                DialogUtils.showDoubleClickDialog(HomeTabActivity.this, getString(R.string.are_you_cancel_ready_status),
                        false, new TwoStateCallback.TwoStateAdapter() {
                            @Override
                            public void onShow() {
                                livePresenter.cancelSoloWait();
                            }
                        });
            }
        });

        // All tab, unread-marker, tab-bar, logout and connectivity actions handled by tabReceiver;
        // the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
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
        // Broadcasts action_finish_userinfosecond once on every creation of this screen, for
        // whatever receiver listens for it.
        Intent finishIntent = new Intent();
        finishIntent.setAction("action_finish_userinfosecond");
        sendBroadcast(finishIntent);
        // On recreation the tab is taken from the intent's extra_tab_id, defaulting to the main
        // page, and checking its button triggers the normal tab switch.
        if (savedInstanceState != null) {
            //状态恢复
            currentTabId = getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page);
            View selectTabView = findViewById(currentTabId);
            if (selectTabView != null) {
                ((MyRadioButton) selectTabView).setChecked(true);
            }
        }

        AppStartupHelper.getInstance().start();

        checkAppUpdate();
        DialogUtils.showStartupDialogs(this);
        // Starts the message-110 loop; DelayedMessageHandler re-posts it every 5000 ms only while
        // liveTipAnimation and mHandler are non-null.
        mHandler.sendEmptyMessageDelayed(110, 5000);

        // handleTabIntent reads tabRadioGroup, so it must run after the radio group is looked up
        // above.
        handleTabIntent(getIntent());
        // Must precede the getSocketClient call below, which dereferences livePresenter.
        initPresenter();
        checkPasswordSetting();
        // Registers for onMessageEvent; the matching unregister is not in this class, so it
        // depends on what BaseActivity does.
        EventBus.getDefault().register(this);

        socketClient = this.livePresenter.getSocketClient();

        checkSignIn();
        ApiHelper.reportOpen(this, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
        loadRechargeInfo();
        // Joins the broadcast channel only when a channel name was stored; an empty value skips
        // the subscription.
        if (!TextUtils.isEmpty(prefs.getString("broadcast_channel"))) {
            socketClient.subscribe(prefs.getString("broadcast_channel"), new HomeTabActivity.ImMessageHandler(this));
        }

    }

    /**
     * Only read by message 110 in DelayedMessageHandler; while it is null that repeating message
     * does nothing and is not re-posted.
     */
    private AnimationDrawable liveTipAnimation;
    private Disposable liveTipTimer;
    private int liveTipCount;
    private ImageView liveTipIcon;
    /**
     * Copy of the key_show_live_tip preference taken at the last showLiveTipAnimation call; true
     * means the tip was already dismissed.
     */
    private boolean showLiveTip;

    private void onLiveButtonClick(View v) {
        showLiveDialog();
    }

    /**
     * Ensures a resource set identified by request code 215 is marked ready, unpacking the
     * "resource" asset in a background task when ResourceHelper reports it is not. Any exception
     * from the check or from starting the task is caught and dropped, so onCreate always
     * continues.
     */
    private void checkAndRequestPermissions() {
        try {
            int requestCode = 215;
            if (!com.bytedance.gl.ResourceHelper.isResourceReady(this, requestCode)) {
                new com.bytedance.utils.AssetUnzipTask(new com.bytedance.utils.AssetUnzipTask.TaskHost() {
                    @Override
                    public Context getContext() {
                        return getApplicationContext();
                    }

                    @Override
                    public void onResult(boolean missedPermision) {
                        // The ready flag is written only when the task reports true; on false it
                        // stays unset and the check repeats on the next creation.
                        if (missedPermision) {
                            com.bytedance.gl.ResourceHelper.setResourceReady(getApplicationContext(), true, requestCode);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).execute("resource");
            } else {
                com.bytedance.gl.ResourceHelper.setResourceReady(this, true, requestCode);
            }
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventBusMessage) {
        // Returns early while finishing so a late event cannot touch views of a closing activity.
        if (isFinishing() || eventBusMessage == null) return;//为避免activity销毁时接收到eventbus message,先return
        // 49 hides and 33 shows the unread marker on the message tab; both clear pendingTabAction
        // like the broadcast equivalents in tabReceiver.
        if (49 == eventBusMessage.getWhat()) {
            pendingTabAction = "";
            messageUnreadView.setVisibility(View.INVISIBLE);
        } else if (33 == eventBusMessage.getWhat()) {
            pendingTabAction = "";
            messageUnreadView.setVisibility(View.VISIBLE);
        }
        // Code 30 records the from_hot_solo_sort flag before checking the friends tab, so the flag
        // is already stored when the tab switch fires.
        if (30 == eventBusMessage.getWhat()) {
            prefs.putBoolean("from_hot_solo_sort", true);
            tabRadioGroup.check(R.id.tab_friends);
        }
        if (21 == eventBusMessage.getWhat()) {
            if (livePresenter != null)
                livePresenter.checkSoloState();
        }

        // Code 6 subscribes to the personal IM channel stored under key_im_person_channel; without
        // a socket client the event is dropped.
        if (eventBusMessage.getWhat() == 6) {
            if (socketClient == null)
                return;
            socketClient.subscribe(prefs.getString("key_im_person_channel"), new HomeTabActivity.ImMessageHandler(this));
        }
        if (eventBusMessage.getWhat() == 57) {
            onSoloEnd();
        }
    }

    public void initPresenter() {
        this.livePresenter = new HomePresenter(this, new WeakReference<>(this));
    }

    /**
     * Called by the presenter when a solo wait begins: shows the cancel button, sets the
     * application-wide waiting flag that other parts of this class check, and announces the change
     * by broadcast and EventBus code 28.
     */
    @Override
    public void onSoloStart() {
        cancelWaitView.setVisibility(View.VISIBLE);
        YZBApplication.getInstance().setSoloWaiting(true);
        sendBroadcast(new Intent("hide_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(28));
    }

    @Override
    public void onSoloEnd() {
        cancelWaitView.setVisibility(View.GONE);
        YZBApplication.getInstance().setSoloWaiting(false);
        sendBroadcast(new Intent("show_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(29));
        SoloManager.getInstance().reset();
    }

    private void checkAppUpdate() {
        // Posts the version code 215 to the update endpoint; the request is tagged with this
        // activity.
        PostRequest update = (PostRequest) OkGo.post(ApiUrls.CHECK_UPDATE)
                .tag(this).params("versionCode", "215", new boolean[0]);
        update.executeLotus(new LotusCallback<UpdateInfoEntity>() {
            @Override
            public void onSuccess(Response<UpdateInfoEntity> response) {
                UpdateInfoEntity data = response.body();
                if (data == null || TextUtils.isEmpty(data.getUpdateVersion())) {
                    return;
                }
                String buildVersion = "5.13.0.1110";
                // Drops the last five characters of the build version: "5.13.0.1110" has length
                // 11, so subSequence(0, 6) yields "5.13.0", which is compared with the server's
                // version.
                String saveVersion = buildVersion.subSequence(0, (buildVersion.length() - 5)).toString();
                if (saveVersion.equals(data.getUpdateVersion())) {
                    // The dialog appears only when the server version differs from the one stored
                    // last time, and the version is then stored, so each matching remote version
                    // prompts once.
                    if (!prefs.getString("key_current_remote_version").equals(data.getUpdateVersion())) {
                        DialogUtils.showUpdateDialog(HomeTabActivity.this, data);
                    }
                    prefs.putString("key_current_remote_version", data.getUpdateVersion());
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(HomeTabActivity.this, msg);
            }

            @Override
            public void onError(Response<UpdateInfoEntity> response) {
                super.onError(response);
            }
        });
    }


    private void checkPasswordSetting() {
        // Runs only while user_show_set_password is true (the default); it becomes false once the
        // server reports a password is set.
        if (!PreferenceStore.getInstance(getApplicationContext()).getBoolean("user_show_set_password", true))
            return;
        GetRequest get = (GetRequest) OkGo.get(ApiUrls.CHECK_PASSWORD).tag(this);
        get.execute(new JsonCallback<CheckPsdEntity>() {

            @Override
            public void onSuccess(Response<CheckPsdEntity> response) {
                CheckPsdEntity checkEntity = response.body();
                if (null == checkEntity || isFinishing())
                    return;
                // With no password set, SetPasswordActivity opens 2000 ms later through message
                // 120, and the flag stays true so the check repeats on the next launch.
                if (!checkEntity.getInit()) {
                    mHandler.sendEmptyMessageDelayed(120, 2000);
                    PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_set_password", false);
                } else {
                    PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_set_password", true);
                    PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password", false);
                }
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                if (!isFinishing())
                    try {
                        // The server message is URL-decoded as UTF-8 before it is shown; the
                        // checked exception is only logged.
                        ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(msg, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onError(Response<CheckPsdEntity> response) {
                super.onError(response);
                if (!isFinishing())
                    ToastUtils.showToast(HomeTabActivity.this, R.string.msg_network_bad_check_retry);
            }
        });
    }


    /**
     * 显示直播提示动画
     */
    private void showLiveTipAnimation() {
        // Skips when the tip is already visible, so repeated onStart calls do not restart the
        // animation or a second 20-second timer.
        if (isFinishing() || liveTipIcon.getVisibility() == View.VISIBLE)
            return;
        showLiveTip = prefs.getBoolean("key_show_live_tip", false);
        // Runs only until the tip is dismissed: a tap or the 20-second timer writes
        // key_show_live_tip = true, which stops every later call here.
        if (!showLiveTip) {
            if (!isLiveStarting)
                liveTipIcon.setVisibility(View.VISIBLE);
            liveTipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.putBoolean("key_show_live_tip", true);
                    liveTipIcon.setVisibility(View.GONE);
                }
            });
            AnimatorSet mAnimatorSet = new AnimatorSet();
            // Both axes scale from 0 up to 1.6 and back to 1 over 1000 ms together, giving a
            // pop-in effect.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(liveTipIcon, "scaleX", 0, 1.6f, 1);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(liveTipIcon, "scaleY", 0, 1.6f, 1);
            mAnimatorSet.setDuration(1000);
            mAnimatorSet.playTogether(animatorX, animatorY);
            mAnimatorSet.start();

            // Timer fires on the io scheduler and hops to the main thread before touching the
            // view; the Disposable is kept so onDestroy can cancel it.
            liveTipTimer = Observable.timer(20, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            prefs.putBoolean("key_show_live_tip", true);
                            liveTipIcon.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void hideLiveTip() {
        if (liveTipIcon != null)
            liveTipIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab id from the current intent, which onNewIntent keeps updated, rather than
        // the checked radio button.
        int tabId = getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page);
        outState.putInt("key_last_tab_id", tabId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the network each time the screen becomes visible, and re-evaluates the live tip.
        NetworkUtils.checkNetwork(HomeTabActivity.this, true);
        showLiveTipAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge on resume, using BadgeHelper when the brand string contains
        // the checked value and ShortcutBadger otherwise; PushManager.pendingCount is reset in
        // both branches.
        if (ShareUtils.getBrand().contains("Xiaomi")) {
            BadgeHelper.setBadgeCount(this, 0);
            PushManager.pendingCount = 0;
        } else {
            ShortcutBadger.removeCount(this);
            PushManager.pendingCount = 0;
        }
        // Clears pendingTabAction when resumed on a main-page intent, unless a live start is in
        // progress.
        if (getIntent() != null && getIntent().getIntExtra("extra_tab_id", 0) == R.id.tab_main_page) {
            if (!isLiveStarting) {
                pendingTabAction = "";
            }
        }

        // Clipboard text starting with AppRoutes.URL_ENTRY is handled in a later main-thread
        // message, after onResume has returned.
        String clipText = ClipboardUtil.getClipText(YZBApplication.getInstance()).toString();
        if (!TextUtils.isEmpty(clipText) && clipText.startsWith(AppRoutes.URL_ENTRY)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleClipboardUrl(clipText);
                }
            });
        }
        // Re-shows the cancel-wait button when a solo wait is pending and the isMiLiaoControlled
        // flag is set.
        if (YZBApplication.getInstance().isSoloWaiting() && YZBApplication.getInstance().isMiLiaoControlled()) {
            if (cancelWaitView != null) {
                cancelWaitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns an in-app link copied to the clipboard into a prompt and, if accepted, opens the
     * matching screen: /live/watch with vid, /user/mainpage with userNumber, or /webview with url,
     * all under a host equal to the package name.
     */
    private void handleClipboardUrl(String clipText) {
        // Empties the clipboard first, so the same copied link prompts only once even if this
        // returns early below.
        ClipboardUtil.copyText(YZBApplication.getInstance(), "");
        if (isFinishing())
            return;
        Uri parseUri = Uri.parse(clipText);
        String host = parseUri.getHost();
        final String path = parseUri.getPath();
        final String vid = parseUri.getQueryParameter("vid");
        final String userNumber = parseUri.getQueryParameter("userNumber");
        final String url = parseUri.getQueryParameter("url");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return;
        }
        if (host != null && host.equals(getPackageName())) {
            String tips = "";
            if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                tips = getString(R.string.page_guide_live);
            } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                tips = String.format(getString(R.string.page_guide_userinfo), userNumber);
            } else if ("/webview".equals(path) && !TextUtils.isEmpty(url)) {
                tips = getString(R.string.page_guide_webview);
            } else {
                return;
            }

            new CommonAlertDialog(HomeTabActivity.this, tips, new CommonAlertDialog.OnAlertActionListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSubmit() {
                    String temUrl = url;
                    // A url that cannot be decoded becomes empty, which makes the /webview branch
                    // below do nothing.
                    try {
                        temUrl = URLDecoder.decode(url, "UTF-8");
                    } catch (Throwable e) {
                        temUrl = "";
                    }

                    if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                        Intent intent = ShareUtils.getWatchIntent(mActivity, vid);
                        startActivity(intent);
                    } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                        Intent intent = new Intent(mActivity, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", userNumber);
                        startActivity(intent);
                    } else if ("/webview".equals(path) && !TextUtils.isEmpty(temUrl)) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("extra_key_url", temUrl);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in onResume and onSaveInstanceState see the new
        // intent.
        setIntent(intent);
        handleTabIntent(intent);
    }

    /**
     * Maps a router URL to a tab by prefix, writes it into extra_tab_id and checks that tab. Order
     * matters: URL_MAIN_PAGE is tested before URL_MAIN_PAGE_SUB, so a sub-URL only reaches its
     * branch if it does not also start with the main-page prefix. The sub branch also sets
     * extra_tab_title_state to 2.
     */
    private void handleTabIntent(Intent intent) {
        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            if (rawUrl.startsWith(AppRoutes.URL_MAIN_PAGE)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
            } else if (rawUrl.startsWith(AppRoutes.URL_DISCOVERY)) {
                intent.putExtra("extra_tab_id", R.id.tab_discovery);
            } else if (rawUrl.startsWith(AppRoutes.URL_MESSAGE)) {
                intent.putExtra("extra_tab_id", R.id.tab_message);
            } else if (rawUrl.startsWith(AppRoutes.URL_MAIN_PAGE_SUB)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
                intent.putExtra("extra_tab_title_state", 2);
            }
        }

        int tabId = intent.getIntExtra("extra_tab_id", R.id.tab_main_page);
        // Re-checking an already checked button fires no change listener, so the tab is switched
        // here directly in that case.
        if (tabId == tabRadioGroup.getCheckedRadioButtonId()) {
            updateTabSelection(tabId);
        }
        ((MyRadioButton) findViewById(tabId)).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        String tabTag = tabHost.getCurrentTabTag();
        pendingTabAction = "";
        //判断当前fragment
        if (!"action_tab_main_page".equals(tabTag)) {
            setTabBarVisible(true);
            // When the main button is already checked but another tab is showing, setChecked would
            // fire no listener, so switchTab is called directly.
            if (mainPageRadio.isChecked()) {
                switchTab("action_tab_main_page");
            } else {
                mainPageRadio.setChecked(true);
            }
        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                PushManager.pendingCount = 0;
                // After the default back handling, the pending push count is reset and
                // AppExitHelper is asked to exit the app.
                AppExitHelper.getInstance().exitApp(mActivity);
            } else {
                ToastUtils.showToast(this, R.string.msg_click_again_to_exit);
                lastBackPressTime = System.currentTimeMillis();
                setTabBarVisible(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
        }

        if (liveTipTimer != null && !liveTipTimer.isDisposed())
            liveTipTimer.dispose();

        // Unlike the other cleanups here, livePresenter is used without a null check;
        // initPresenter in onCreate always sets it.
        livePresenter.release();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        prefs.putInt("show_home_live_tip_count", liveTipCount);
        if (tabManager != null) {
            tabManager.release();
        }
        // Closes the socket connection through a static call rather than through socketClient.
        WebSocketClient.closeConnect();
    }

    /**
     * Logs an analytics event, marks only the chosen tab icon as selected and switches to the
     * matching tab tag; an id outside the four tabs does nothing.
     */
    private void updateTabSelection(int tabId) {
        switch (tabId) {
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

            case R.id.tab_message:
                AnalyticsUtils.logEvent("tab_message");
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(true);
                switchTab("action_tab_massage");
                break;
            case R.id.tab_friends:
                AnalyticsUtils.logEvent("tab_friends");
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(true);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                switchTab("action_go_tab_friends");
                break;
        }
    }

    /**
     * Static, so the one-second window is shared by every instance of this activity.
     */
    private static long lastDoubleTapTime;

    /**
     * 是否1秒内多次点击，屏蔽后面的点击
     */
    public static boolean isFastClick() {
        // Example: with the last recorded tap at 5000 ms, a tap at 5600 ms gives 600 and returns
        // true without recording; a tap at 6200 ms gives 1200, so it returns false and records
        // 6200.
        long time = System.currentTimeMillis();
        long timeD = time - lastDoubleTapTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastDoubleTapTime = time;
        return false;
    }

    /**
     * 切换tab
     */
    private void switchTab(String tabTag) {
        currentTabName = "";
        switch (tabTag) {
            case "action_tab_main_page":
                currentTabName = "TabTimelineMain";
                setStatusBarColor(R.color.white);
                EventBus.getDefault().post(new EventBusMessage(39));
                break;
            case "action_tab_discovery":
                currentTabName = "TabActivity";
                EventBus.getDefault().post(new EventBusMessage(40));
                break;
            case "action_tab_massage":
                currentTabName = "TabMessage";
                setStatusBarColor(R.color.my_center_tab);
                EventBus.getDefault().post(new EventBusMessage(42));
                break;
            case "action_go_tab_friends":
                currentTabName = "TabPersonMain";
                setStatusBarColor(R.color.white);
                EventBus.getDefault().post(new EventBusMessage(41));
                break;

        }
        //tab管理器没有当前tab则新增，否则显示
        if (tabManager.findTab(tabTag) == null) {
            if ("action_tab_discovery".equals(tabTag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_discovery").setIndicator(""),
                        FindsFragment.class, null);
                currentTabName = "TabActivity";
                pendingTabAction = "";
            } else if ("action_tab_main_page".equals(tabTag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_main_page").setIndicator(""),
                        MainPageFragment.class, null);
                currentTabName = "TabTimelineMain";
                pendingTabAction = "";
            } else if ("action_tab_massage".equals(tabTag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_massage").setIndicator(""),
                        MyCenterFragment.class, null);
                currentTabName = "TabMessage";
                pendingTabAction = "";
            } else if ("action_go_tab_friends".equals(tabTag)) {
                tabManager.addTab(tabHost.newTabSpec("action_go_tab_friends").setIndicator(""),
                        MainFriendFragment.class, null);
                currentTabName = "TabPersonMain";
                pendingTabAction = "";
            }
        }
        // Runs after addTab so the tag exists in the TabHost on a first visit.
        tabHost.setCurrentTabByTag(tabTag);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        onTabChecked(group, checkedId);
    };

    private void onTabChecked(RadioGroup group, int checkedId) {
        updateTabSelection(checkedId);
    }


    public void setTabBarVisible(boolean visible) {

    }

    /**
     * 按直播类型校验直播权限，通过后开始对应的直播，否则引导去认证
     */
    private void checkLiveAuth(boolean isSolo, int type) {
        ApiHelper.getLiveAuth(this, type, new LotusCallback<LiveAuth>() {
            @Override
            public void onSuccess(Response<LiveAuth> response) {
                LiveAuth auth = response.body();
                if (auth != null) {
                    if (auth.bindPhone == 2 && auth.certification == 2 && auth.imageVideo == 2) {
                        if (type == 2) {
                            livePresenter.startLive(2);
                        } else if (type == 1) {
                            livePresenter.startLive(1);
                        } else if (type == 3) {
                            livePresenter.startLive(4);
                        } else if (type == 4) {
                            livePresenter.startLive(3);
                        }
                    } else if (type == 4) {
                        DialogUtils.showCertificationOrPostDialog(HomeTabActivity.this).show();
                        liveChatDialog.dismiss();
                    } else if (type == 3) {
                        DialogUtils.showCertificationOrPostDialog(HomeTabActivity.this).show();
                        liveChatDialog.dismiss();
                    } else {
                        Intent intent = new Intent(HomeTabActivity.this, AskForLiveActivity.class);
                        intent.putExtra("isSolo", isSolo);
                        intent.putExtra("liveAuth", auth);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(),
                            getApplicationContext().getString(R.string.permission_fail_hint));
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(getApplicationContext(),
                        getApplicationContext().getString(R.string.permission_fail_hint));
            }

            @Override
            public void onError(Response<LiveAuth> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(),
                        getApplicationContext().getString(R.string.permission_fail_hint));
            }
        });
    }

    /**
     * 显示开直播/连麦/动态/短视频选择框
     */
    private void showLiveDialog() {
        if (liveChatDialog == null) {
            liveChatDialog = new BottomSheetDialog(this);
            liveChatDialog.setContentView(R.layout.live_live_chat_view);
        }
        TextView liveView = liveChatDialog.findViewById(R.id.tv_live);
        if (liveView != null) {
            liveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveChatDialog.isShowing()) {
                        liveChatDialog.dismiss();
                    }
                    // An empty key_live_auth_desc preference starts a type-1 live directly;
                    // otherwise the server auth check runs first.
                    if (TextUtils.isEmpty(prefs.getString("key_live_auth_desc"))) {
                        livePresenter.startLive(1);
                    } else {
                        checkLiveAuth(false, 1);
                    }
                }
            });
        }
        TextView chatView = liveChatDialog.findViewById(R.id.tv_chat);
        // The solo-call option is shown only when the isMiLiaoControlled flag is set.
        if (YZBApplication.getInstance().isMiLiaoControlled()) {
            chatView.setVisibility(View.VISIBLE);
        } else {
            chatView.setVisibility(View.GONE);
        }
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveChatDialog.isShowing()) {
                    liveChatDialog.dismiss();
                }
                // A solo call is refused while one is already waiting, and silently ignored while
                // the cancel-wait button is visible.
                if (YZBApplication.getInstance().isSoloWaiting()) {
                    ToastUtils.showToast(mActivity, R.string.cant_prepare_solo_again);
                    return;
                }
                if (cancelWaitView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Needs the current user loaded; until then only a "data loading" toast is shown.
                if (YZBApplication.getCurrentUser() != null) {
                    if (TextUtils.isEmpty(prefs.getString("key_live_auth_desc"))) {
                        livePresenter.startLive(2);
                    } else {
                        checkLiveAuth(true, 2);
                    }
                } else {
                    ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                }
            }
        });
        TextView trendView = liveChatDialog.findViewById(R.id.tv_trend);
        trendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveChatDialog.isShowing()) {
                    liveChatDialog.dismiss();
                }
                if (YZBApplication.getCurrentUser() != null) {
                    checkLiveAuth(false, 4);
                } else {
                    ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                }
            }
        });
        TextView shortVideoView = liveChatDialog.findViewById(R.id.short_video);
        shortVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short video always goes through the server auth check with type 3, with no user
                // check.
                checkLiveAuth(false, 3);
                liveChatDialog.dismiss();
            }
        });
        // The trend option appears only when key_trend_desc is non-empty, and short video only
        // when dsp_superb is non-empty.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_trend_desc"))) {
            trendView.setVisibility(View.VISIBLE);
        } else {
            trendView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(PreferenceStore.getInstance((Context) null).getString("dsp_superb"))) {
            shortVideoView.setVisibility(View.VISIBLE);
        } else {
            shortVideoView.setVisibility(View.GONE);
        }
        if (liveChatDialog != null && !liveChatDialog.isShowing()) {
            liveChatDialog.show();
        }
    }

    /**
     * Held so showIncomingCall can skip opening a second call dialog while one is showing.
     */
    private Dialog incomingCallDialog;
    /**
     * Always true in this class; action_show_home_tab_bar shows the bar only while it holds.
     */
    private boolean tabBarVisibleAllowed = true;
    private PreferenceStore prefs;

    /**
     * Registered in onCreate for the actions listed there. Main-page actions (including
     * action_tab_discover) check the button and also call switchTab directly, while the other tab
     * actions rely on the radio listener for the switch.
     */
    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_tab_discover".equals(action) || "action_tab_main_page".equals(action)
                    || "action_tab_main_page_hot".equals(action) || "action_tab_main_page_hot_refresh_data".equals(action)) {
                pendingTabAction = "";
                ((RadioButton) findViewById(R.id.tab_main_page)).setChecked(true);
                mainPageIcon.setSelected(true);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                switchTab("action_tab_main_page");
                // Both hot actions post code 32; the refresh-data action additionally posts 44.
                if ("action_tab_main_page_hot".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                }
                if ("action_tab_main_page_hot_refresh_data".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                    EventBus.getDefault().post(new EventBusMessage(44));
                }
            } else if ("action_tab_discovery".equals(action)) {
                pendingTabAction = "";
                ((RadioButton) findViewById(R.id.tab_discovery)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(true);
                messageIcon.setSelected(false);
            } else if ("action_tab_massage".equals(action)) {
                pendingTabAction = "";
                ((RadioButton) findViewById(R.id.tab_message)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(true);
            } else if ("action_go_tab_friends".equals(action)) {
                pendingTabAction = "";
                ((RadioButton) findViewById(R.id.tab_friends)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(true);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
            } else if ("action_show_new_message_icon".equals(action)) {
                pendingTabAction = "";
                messageUnreadView.setVisibility(View.VISIBLE);
            } else if ("action_show_notice_new_message_icon".equals(action)) {
                pendingTabAction = "";
                messageUnreadView.setVisibility(View.VISIBLE);
            } else if ("action_hide_new_message_icon".equals(action)) {
                pendingTabAction = "";
                messageUnreadView.setVisibility(View.INVISIBLE);
            } else if ("action_show_home_tab_bar".equals(action)) {
                if (TextUtils.isEmpty(pendingTabAction) && tabBarVisibleAllowed) {
                    setTabBarVisible(true);
                }
            } else if ("action_hide_home_tab_bar".equals(action)) {
                setTabBarVisible(false);
            } else if ("action_go_login_out".equals(action)) {
                pendingTabAction = "";
                HomeTabActivity.this.finish();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtil.isNetworkAvailable(context)) {
                //网络状态改变且网络可用
                EventBus.getDefault().post(new EventBusMessage(37));
            }
        }
    };

    private View messageUnreadView, careUnreadView;

    /**
     * Static, holding a SoftReference to the activity so a subscription left on the socket does
     * not keep a strong reference to it; each message is dropped once the activity is gone.
     */
    private static class ImMessageHandler extends ChatPublishHandler {
        private SoftReference<HomeTabActivity> activityRef;

        public ImMessageHandler(HomeTabActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onReceive(IMReceiveEntity imPublishMessageEntity) {
            HomeTabActivity activity = activityRef.get();
            if (activity == null || imPublishMessageEntity == null) return;
            // Dispatches on the module field: privateletter, solo, sysMessage and broadcast; any
            // other module is ignored.
            if ("privateletter".equals(imPublishMessageEntity.getModule())) {
                //私信
                PrivateLetter pl_message = imPublishMessageEntity.getPl_message();
                if ((TextUtils.equals("6", pl_message.getMessageContentType()) || TextUtils.equals("3", pl_message.getMessageContentType()))
                        && TextUtils.equals(pl_message.getImUser(), YZBApplication.getImUserId())) {
                    // 自己发出的此类消息不再处理
                    return;
                }
                long findRoomId;
                // Letters sent by this user are filed under their own room; a type-5 gift letter
                // first takes its receiver from the parsed content so the room lookup targets the
                // recipient.
                if (TextUtils.equals(pl_message.getImUser(), YZBApplication.getImUserId())) {
                    if (TextUtils.equals("5", pl_message.getMessageContentType())) {
                        ChatGiftTypeEntity chatTypeEntity = JsonUtils.fromJson(pl_message.getMessageContent(), ChatGiftTypeEntity.class);
                        if (null != chatTypeEntity) {
                            pl_message.setToImUser(chatTypeEntity.getReceiver());
                        }
                    }
                    findRoomId = ChatRoomUtil.createOrQueryRoomMyself(pl_message);

                } else {
                    findRoomId = ChatRoomUtil.createOrQueryRoom(pl_message);
                }
                Log.e("sssss-----", pl_message.toString());
                ChatUtil.savePrivateLetterMySelf(pl_message, findRoomId);
                EventBusMessage eventBusMessage = new EventBusMessage(7);
                eventBusMessage.setObject(imPublishMessageEntity.getPl_message());
                // Marks the unread state before posting code 7 with the letter to EventBus
                // subscribers.
                activity.markNewMessage();
                EventBus.getDefault().post(eventBusMessage);
            } else if ("solo".equals(imPublishMessageEntity.getModule())) {
                //连麦live
                if (imPublishMessageEntity.getUser_call() != null) {
                    // In solo mode an incoming call goes out as EventBus code 13; otherwise the
                    // presenter handles it directly.
                    if (YZBApplication.getInstance().isSoloMode()) {
                        EventBusMessage message = new EventBusMessage(13);
                        message.setObject(imPublishMessageEntity.getUser_call());
                        EventBus.getDefault().post(message);
                    } else {
                        activity.livePresenter.onUserCall(imPublishMessageEntity.getUser_call());
                    }
                } else if (imPublishMessageEntity.getAnchor_accept() != null) {
                    EventBusMessage message = new EventBusMessage(12);
                    message.setObject(imPublishMessageEntity.getAnchor_accept());
                    EventBus.getDefault().post(message);
                } else if (imPublishMessageEntity.getAnchor_refuse() != null) {
                    EventBusMessage message = new EventBusMessage(19);
                    message.setObject(imPublishMessageEntity.getAnchor_refuse());
                    EventBus.getDefault().post(message);
                } else if (imPublishMessageEntity.getAnchor_cancel() != null) {
                    EventBusMessage message = new EventBusMessage(11);
                    message.setObject(imPublishMessageEntity.getAnchor_cancel());
                    EventBus.getDefault().post(message);
                } else if (imPublishMessageEntity.getUser_run_out() != null) {
                    EventBusMessage message = new EventBusMessage(17);
                    EventBus.getDefault().post(message);
                } else if (imPublishMessageEntity.getPush_stop() != null) {
                    EventBusMessage message = new EventBusMessage(18);
                    EventBus.getDefault().post(message);
                } else if (imPublishMessageEntity.getJoin_channel() != null) {
                    EventBus.getDefault().post(new EventBusMessage(58));
                } else if (imPublishMessageEntity.getAnchor_offline() != null) {
                    EventBus.getDefault().post(new EventBusMessage(59));
                } else if (imPublishMessageEntity.getStop_solo() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(63);
                    eventBusMessage.setObject(imPublishMessageEntity.getStop_solo().getUser());
                    EventBus.getDefault().post(eventBusMessage);
                }
            } else if ("sysMessage".equals(imPublishMessageEntity.getModule())) {
                //系统消息
                EventBus.getDefault().post(new EventBusMessage(61));
            } else if ("broadcast".equals(imPublishMessageEntity.getModule())) {
                //全局跑马灯
                EventBus.getDefault().post(imPublishMessageEntity.slide_message.content);
            }
        }

    }

    /**
     * 有新私信时，若当前不在消息tab则显示未读标记
     */
    private void markNewMessage() {
        if ("TabMessage".equals(currentTabName)) {
            return;
        }
        PreferenceStore.getInstance(HomeTabActivity.this).putBoolean("is_ignore_update", true);
        Intent intent = new Intent("action_show_new_message_icon");
        sendBroadcast(intent);
    }


    /**
     * Returns the fragment's isPrivateChatSelected result when the friends or main-page tab is
     * current and its fragment exists; every other case returns false.
     */
    public boolean isTabScrolledToTop() {
        if ("TabPersonMain".equals(currentTabName)) {
            TabFragmentManager.TabFragmentHolder tabInfo = tabManager.findTab("action_go_tab_friends");
            if (tabInfo != null) {
                Fragment f = tabInfo.getFragment();
                if (f instanceof MainFriendFragment) {
                    return ((MainFriendFragment) f).isPrivateChatSelected();
                }
            }
        }
        if ("TabTimelineMain".equals(currentTabName)) {
            TabFragmentManager.TabFragmentHolder tabInfo = tabManager.findTab("action_tab_main_page");
            if (tabInfo != null) {
                Fragment f = tabInfo.getFragment();
                if (f instanceof MainPageFragment) {
                    return ((MainPageFragment) f).isPrivateChatSelected();
                }
            }
        }
        return false;
    }

    @Override
    public void showLoading(boolean b) {
        if (b) {
            showLoadingDialog(R.string.loading_data, false, true);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Static with a SoftReference so queued messages do not keep the activity alive;
     * removeCallbacksAndMessages in onDestroy drops pending ones.
     */
    protected static class DelayedMessageHandler extends Handler {
        private SoftReference<HomeTabActivity> activityRef;

        public DelayedMessageHandler(HomeTabActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeTabActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                // Runs liveTipAnimation and re-posts itself in 5000 ms, so the loop keeps going
                // only while both fields are set.
                case 110:
                    if (activity.liveTipAnimation != null && activity.mHandler != null) {
                        activity.liveTipAnimation.run();
                        activity.mHandler.sendEmptyMessageDelayed(110, 5000);
                    }
                    break;
                // Sent 2000 ms after checkPasswordSetting finds no password; opens the
                // set-password screen, with IS_FROM_SETTING false.
                case 120:
                    Intent intent = new Intent(activity, SetPasswordActivity.class);
                    intent.putExtra("IS_FROM_SETTING", false);
                    activity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Fetches today's sign-in state and shows SignInDialog only when the user has not signed yet;
     * its buttons route to markSignedIn for today and completeMakeupSign for a missed day.
     */
    private void checkSignIn() {
        LotusCallback<SignEntity> signEntityLotusCallBack = new LotusCallback<SignEntity>() {
            @Override
            public void onSuccess(Response<SignEntity> response) {
                SignEntity sign = response.body();
                if (sign != null) {
                    if (!sign.signed) {
                        SignInDialog signDialog = new SignInDialog(HomeTabActivity.this, sign);
                        signDialog.setListener(new SignInDialog.SignInListener() {
                            @Override
                            public void onSignClick(LiveSignInAdapter signInAdapter, AppCompatTextView signState, AppCompatTextView signCount) {
                                markSignedIn(sign.today, signInAdapter, signState, signCount);
                            }

                            @Override
                            public void onItemClick(int day, View layout, AppCompatTextView signB, AppCompatTextView signCar) {
                                completeMakeupSign(day, layout, signB, signCar);
                            }
                        });
                        signDialog.show();
                    }
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
            }

            @Override
            public void onError(Response<SignEntity> response) {
                super.onError(response);
            }
        };
        ApiHelper.getSignEntity(this, signEntityLotusCallBack);
    }

    private void markSignedIn(int today, LiveSignInAdapter adapter, AppCompatTextView signState, AppCompatTextView signCount) {
        // Day 0 requests today's sign-in. On success the item whose day equals today gets status 3
        // and only that row is refreshed; with no match nothing changes.
        ApiHelper.getSignString(this, 0, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                signState.setText(getString(R.string.home_sign_success));
                signCount.setText(getString(R.string.home_have_signed));
                if (adapter.items != null && adapter.items.size() > 0) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).day == today) {
                            adapter.items.get(i).status = 3;//签到成功
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "抱歉，签到失败!");
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(getApplicationContext(), "抱歉，签到失败!");
            }
        });
    }

    /**
     * 补签
     */
    private void completeMakeupSign(int day, View layout, AppCompatTextView signB, AppCompatTextView signCost) {
        // Sends the chosen day; on success the cost label is hidden, the button is restyled and
        // the click listener removed, so a day cannot be made up twice from the same dialog.
        ApiHelper.getSignString(this, day, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                signCost.setVisibility(View.GONE);
                signB.setTextColor(Color.WHITE);
                signB.setBackgroundResource(R.drawable.shape_ffa946_solid_5);
                layout.setOnClickListener(null);

            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "抱歉，补签失败!");
            }
        });
    }

    /**
     * 显示来电弹框
     */
    public void showIncomingCall(IMReceiveEntity.UserCall userCall, QuadActionCallback listener) {
        // Does nothing while a call dialog is already showing. The dialog is attached to the
        // activity on top of ActivityStack when it is alive, so it appears over whatever screen is
        // open, falling back to this activity.
        if (incomingCallDialog == null || !incomingCallDialog.isShowing()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                incomingCallDialog = DialogUtils.showSomeoneWantSoloDialog(activity, userCall, listener);
            } else {
                incomingCallDialog = DialogUtils.showSomeoneWantSoloDialog(mActivity, userCall, listener);
            }
            incomingCallDialog.show();
        }
    }

    /**
     * 加载首充信息并保存到本地
     */

    public void loadRechargeInfo() {
        // Stores the first-recharge flags, the whole entity as JSON and a count reset to 0; a null
        // body leaves the earlier values unchanged.
        ApiHelper.getRechargeInfo(this, new LotusCallback<RechargeInfoEntity>() {
            @Override
            public void onSuccess(Response<RechargeInfoEntity> response) {
                RechargeInfoEntity info = response.body();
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
