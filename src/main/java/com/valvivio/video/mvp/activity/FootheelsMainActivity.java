/*
 * Hosts the app's five-page home screen: a pager of fragments driven by a sliding tab bar, plus a
 * center button that opens a bottom sheet of live, chat, trend and short-video entries. In
 * onCreate it registers a broadcast receiver and EventBus, checks for an update and for an unset
 * password, builds the SoloCallPresenter and takes its WebSocketClient, and loads the daily
 * sign-in state. The presenter must exist before the bottom-sheet handlers, the message handler or
 * onDestroy touch it, because they call it without null checks. Chat traffic arrives through
 * ChatMessageHandler and is re-posted as EventBus messages, and onDestroy undoes every
 * registration made in onCreate.
 */
package com.valvivio.video.mvp.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.SetPasswordActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.LiveSignInAdapter;
import com.valvivio.video.app.AppUrls;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.badger.BadgeHelper;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.beauty.callback.BeautyListener;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.bean.change_psd.CheckPsdEntity;
import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.userinfo.SignEntity;
import com.valvivio.video.bean.video2.LiveAuth;
import com.valvivio.video.callback.QuadActionCallback;
import com.valvivio.video.callback.TwoStateCallback;
import com.valvivio.video.chat.message.ChatPublishHandler;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.ClipboardUtil;
import com.valvivio.video.dialog.CommonAlertDialog;
import com.valvivio.video.fragment.version_new.FindsFragment;
import com.valvivio.video.fragment.version_new.MainFriendFragment;
import com.valvivio.video.fragment.version_new.MainPageFragment;
import com.valvivio.video.live.AskForLiveActivity;
import com.valvivio.video.live.solo.HeartbeatScheduler;
import com.valvivio.video.mvp.adapter.FootheelsMainTabsAdapter;
import com.valvivio.video.mvp.fragment.FootheelsMyCenterFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.solo.call.SoloCallPresenter;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.dialog.SignInDialog;
import com.valvivio.video.view.NoSlideViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The overridden onStart2, onStop2, onRelease and onToggle below switch solo mode on and off, hide
 * the live tip, and show or dismiss the loading dialog.
 */
public class FootheelsMainActivity extends BaseActivity implements BeautyListener.BeautyCallback {
    /**
     * Bound by ButterKnife in onCreate, so this and the other bound views are null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.activity_footheels_tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.activity_footheels_view_pager)
    NoSlideViewPager viewPager;

    /**
     * Unread dot toggled by the broadcast receiver and by EventBus codes 33 (show) and 49 (hide).
     * Hiding uses INVISIBLE, so the dot keeps its layout space.
     */
    @BindView(R.id.activity_footheels_message_unread)
    View mTagMessageUnreadView;

    /**
     * Tip over the live entry, animated in by showLiveTipAnimation until the user dismisses it
     * once.
     */
    @BindView(R.id.activity_footheels_live_tip)
    AppCompatImageView liveTip;

    /**
     * Opens the bottom sheet built by showBottomSheet.
     */
    @BindView(R.id.activity_footheels_center)
    AppCompatImageView centerButton;

    /**
     * Shown while solo mode is on. Tapping it asks for confirmation and then ends solo through the
     * presenter.
     */
    @BindView(R.id.activity_footheels_cancel_btn)
    AppCompatImageView cancelButton;

    /**
     * Created once on first use in showLoadingDialog and reused afterwards, so later calls keep
     * the first call's text and cancel flags.
     */
    protected Dialog loadingDialog;
    /**
     * Holds the incoming-call dialog so that showUserCallDialog keeps at most one on screen.
     */
    private Dialog userCallDialog;

    /**
     * Taken from the presenter in onCreate. EventBus code 6 subscribes it to the personal channel.
     */
    private WebSocketClient webSocketClient;

    /**
     * Delivers the delayed message 120 that opens the set-password screen, and also posts
     * clipboard-link handling from onResume.
     */
    private SetPasswordHandler uiHandler;

    private PreferenceStore preferenceHelper;
    /**
     * Read from preferences in onCreate and written back in onDestroy. Nothing in this class
     * changes it in between.
     */
    private int liveTipCount;

    /**
     * Subscription for the 20-second auto-hide of the live tip. onDestroy disposes it if it is
     * still pending.
     */
    private Disposable timerDisposable;

    /**
     * Page fragments keyed by tab index 0 to 4, in the same order as the titles passed to the tab
     * layout.
     */
    private SparseArray<Fragment> fragments;
    private int currentTabIndex;

    /**
     * Turns app-wide broadcast actions into page switches, unread-dot changes, logout or network
     * events. It is registered with the filter built in onCreate and unregistered in onDestroy, so
     * it only fires while this activity exists.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 切换到首页
            if ("action_tab_discover".equals(action) || "action_tab_main_page".equals(action) || "action_tab_main_page_hot".equals(action) || "action_tab_main_page_hot_refresh_data".equals(action)) {
                viewPager.setCurrentItem(0);
                if ("action_tab_main_page_hot".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                }
                // Posts 32 before 44, so subscribers see the same 32 as the plain hot action and
                // then the extra 44.
                if ("action_tab_main_page_hot_refresh_data".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                    EventBus.getDefault().post(new EventBusMessage(44));
                }
            }
            // 切换到发现
            else if ("action_tab_discovery".equals(action)) {
                viewPager.setCurrentItem(1);
            } else if ("action_tab_massage".equals(action)) {
                // Index 4 holds FootheelsMyCenterFragment, the last tab.
                viewPager.setCurrentItem(4);
            }
            // 切换到关注
            else if ("action_go_tab_friends".equals(action)) {
                // Index 3 holds MainFriendFragment.
                viewPager.setCurrentItem(3);
            }
            // 显示消息提示
            else if ("action_show_new_message_icon".equals(action)) {
                mTagMessageUnreadView.setVisibility(View.VISIBLE);
            }
            // 显示未读公告数
            else if ("action_show_notice_new_message_icon".equals(action)) {
                mTagMessageUnreadView.setVisibility(View.VISIBLE);
            }
            // 隐藏消息提示
            else if ("action_hide_new_message_icon".equals(action)) {
                mTagMessageUnreadView.setVisibility(View.INVISIBLE);
            }
            // 显示顶部导航条和底部左右悬浮icon
            else if ("action_show_home_tab_bar".equals(action)) {
            } else if ("action_hide_home_tab_bar".equals(action)) {
            } else if ("action_go_login_out".equals(action)) {
                // A logout broadcast closes this screen.
                finish();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Posts 37 only when the network is available again; losing the connection posts
                // nothing.
                boolean flag = NetworkUtil.isNetworkAvailable(context);
                if (flag) {
                    EventBus.getDefault().post(new EventBusMessage(37));
                }
            }
        }
    };
    /**
     * Built on the first showBottomSheet call and reused afterwards.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Created in initPresenter during onCreate. The click handlers, the message handler and
     * onDestroy dereference it without a null check.
     */
    private SoloCallPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the link-mic flag on the application object before the layout is inflated.
        YZBApplication.getInstance().setLinkMicOn(true);
        setContentView(R.layout.activity_footheels);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);

        uiHandler = new SetPasswordHandler(this);
        // Index 2 holds a bare Fragment under the third title, so that page has no content of its
        // own; live actions go through the center button instead.
        fragments = new SparseArray<>(5);
        fragments.put(0, new MainPageFragment());
        fragments.put(1, new FindsFragment());
        fragments.put(2, new Fragment());
        fragments.put(3, new MainFriendFragment());
        fragments.put(4, new FootheelsMyCenterFragment());

        viewPager.setSlide(true);
        // Adapter pages come straight from the sparse array, so keys must stay contiguous from 0
        // and match the titles array below.
        FootheelsMainTabsAdapter adapter = new FootheelsMainTabsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Five titles for five fragments. Adding a page means extending both, in the same order.
        String[] titles = new String[]{"首页", "发现", "直播", "关注", "我"};
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setSnapOnTabClick(true);

        centerButton.setOnClickListener(this::onCenterButtonClick);
        preferenceHelper = PreferenceStore.getInstance(this);
        // Defaults to 0 when the key has never been saved.
        liveTipCount = preferenceHelper.getInt("show_home_live_tip_count", 0);

        // Covers an activity recreated while solo mode is already on.
        if (YZBApplication.getInstance().isSoloMode()) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(this::onCancelButtonClick);

        // Every action the receiver handles must also be added here, or the receiver never sees
        // it. Connectivity changes are included so it can post the network-back event.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_tab_discovery");
        intentFilter.addAction("action_tab_discover");
        intentFilter.addAction("action_tab_main_page");
        intentFilter.addAction("action_tab_main_page_hot");
        intentFilter.addAction("action_tab_massage");
        intentFilter.addAction("action_go_tab_friends");
        intentFilter.addAction("action_go_login_out");
        intentFilter.addAction("action_show_new_message_icon");
        intentFilter.addAction("action_show_notice_new_message_icon");
        intentFilter.addAction("action_hide_new_message_icon");
        intentFilter.addAction("action_show_home_tab_bar");
        intentFilter.addAction("action_hide_home_tab_bar");
        intentFilter.addAction("action_tab_main_page_hot_refresh_data");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(actionReceiver, intentFilter);

        // Broadcasts this action to whatever receivers are registered for it; this class only
        // sends it.
        Intent intent = new Intent();
        intent.setAction("action_finish_userinfosecond");
        sendBroadcast(intent);

        AppStartupHelper.getInstance().start();

        DialogUtils.showNotificationSettingsDialog(this);

        checkAppUpdate();

        // routeIntentTab runs before the presenter exists. checkSetPassword follows it, and
        // webSocketClient is read only after initPresenter has set presenter.
        routeIntentTab(getIntent());
        initPresenter();
        checkSetPassword();

        // Registered before webSocketClient is assigned; the code-6 branch checks for null to
        // cover that window.
        EventBus.getDefault().register(this);
        webSocketClient = presenter.getWebSocketClient();

        loadSignInStatus();
        // Tab 4 gets the default status bar, and every other tab gets the black base colour.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                if (position == 4) {
                    StatusBarUtils.setStatusBarDefault(FootheelsMainActivity.this);
                } else {
                    StatusBarUtils.setStatusBarColor(FootheelsMainActivity.this, getResources().getColor(R.color.base_black));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    //关闭一起玩
    private void onCancelButtonClick(View view) {
        // Only onShow of the two-state adapter is overridden, and it ends solo mode through the
        // presenter.
        DialogUtils.showDoubleClickDialog(this, getString(R.string.are_you_cancel_ready_status), false, new TwoStateCallback.TwoStateAdapter() {
            @Override
            public void onShow() {
                presenter.endSolo();
            }
        });
    }


    //直播按钮
    private void onCenterButtonClick(View view) {
        showBottomSheet();
    }

    /**
     * Fetches today's sign-in record and, only when the body is present and not yet signed, shows
     * the sign-in dialog. The dialog's listener routes the main button to signIn and a tapped item
     * to makeUpSignIn. Failures only run the base callbacks, so no dialog and no toast appear.
     */
    private void loadSignInStatus() {
        ApiHelper.getSignEntity(this, new LotusCallback<SignEntity>() {

            @Override
            public void onSuccess(Response<SignEntity> response) {
                SignEntity entity = response.body();
                if (null != entity){
                    if (!entity.signed){
                        SignInDialog dialog = new SignInDialog(FootheelsMainActivity.this, entity);
                        dialog.setListener(new SignInDialog.SignInListener() {
                            @Override
                            public void onSignClick(LiveSignInAdapter adapter, AppCompatTextView statusTv, AppCompatTextView signTv) {
                                // Passes entity.today as the day whose row is marked after a
                                // successful sign-in.
                                signIn(entity.today, adapter, statusTv, signTv);
                            }

                            @Override
                            public void onItemClick(int pos, View view, AppCompatTextView statusTv, AppCompatTextView hintSub) {
                                // The clicked position is passed straight through as
                                // makeUpSignIn's day argument.
                                makeUpSignIn(pos, view, statusTv, hintSub);
                            }
                        });
                        dialog.show();
                    }
                }

            }

            @Override
            public void onLotusError(int resultCode, String msg) {
                super.onLotusError(resultCode, msg);
            }

            @Override
            public void onError(Response<SignEntity> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 签到
     */
    private void signIn(int day, LiveSignInAdapter adapter, AppCompatTextView successView, AppCompatTextView signedView) {
        // Sends 0 as the day for a normal sign-in. On success it rewrites both texts and sets
        // status 3 on the first adapter row whose day equals day. For example, with rows for days
        // 1 to 7 and day 4, row index 3 is updated and only that row is redrawn. A null or empty
        // item list leaves the rows as they are.
        ApiHelper.getSignString(this, 0, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                successView.setText(getString(R.string.home_sign_success));
                signedView.setText(getString(R.string.home_have_signed));
                if (adapter.items != null && adapter.items.size() > 0) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i).day == day) {
                            adapter.items.get(i).status = 3;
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
            public void onLotusError(int resultCode, String message) {
                super.onLotusError(resultCode, message);
                ToastUtils.showToast(getApplicationContext(), "抱歉，签到失败!");
            }
        });
    }

    /**
     * 补签
     */
    private void makeUpSignIn(int day, View signButton, AppCompatTextView textView, AppCompatTextView hintView) {
        // Sends the given day to the same endpoint used by signIn. On success it hides the hint,
        // restyles the item text and clears the button's click listener so the same item cannot be
        // submitted again. A server error shows the server's message; a transport error shows a
        // fixed text.
        ApiHelper.getSignString(this, day, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                hintView.setVisibility(View.GONE);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.shape_ffa946_solid_5);
                signButton.setOnClickListener(null);
            }

            @Override
            public void onLotusError(int resultCode, String msg) {
                super.onLotusError(resultCode, msg);
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "抱歉，补签失败!");
            }


        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: checks for new messages and retries the live-tip animation, which
        // returns early once the tip has been dismissed.
        AppDataSync.checkNewMessages(this);
        showLiveTipAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches zero PushManager.pendingCount. Only the badge-clearing call differs,
        // depending on whether the device brand string contains the checked vendor name.
        if (ShareUtils.getBrand().contains("Xiaomi")) {
            BadgeHelper.clear(this);
            PushManager.pendingCount = 0;
        } else {
            me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
            PushManager.pendingCount = 0;
        }

        // A clipboard text starting with the app scheme is handled through a posted runnable, so
        // it runs after onResume returns.
        final String clipText = ClipboardUtil.getClipText(YZBApplication.getInstance()).toString();
        if (!TextUtils.isEmpty(clipText) && clipText.startsWith(AppUrls.scheme)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleClipboardLink(clipText);
                }
            });
        }

        // Re-shows the cancel button on resume only when both application flags are set and the
        // view is bound.
        if (YZBApplication.getInstance().isSoloMode() && YZBApplication.getInstance().isMiLiaoControlled() && cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Offers to open an app link copied to the clipboard. The link's host must equal this app's
     * package name, and its path must be one of three known routes with its parameter present. For
     * example, host equal to the package name, path /user/mainpage and userNumber=1001 gives the
     * user-info hint formatted with 1001. Anything else returns with no dialog.
     */
    private void handleClipboardLink(String clipText) {
        // Clears the clipboard before any check, so each copied text is looked at once and a
        // rejected link does not come back on the next resume.
        ClipboardUtil.copyText(YZBApplication.getInstance(), "");
        if (isFinishing()) {
            return;
        }

        Uri uri = Uri.parse(clipText);
        final String host = uri.getHost();
        final String path = uri.getPath();
        final String vid = uri.getQueryParameter("vid");
        final String userNumber = uri.getQueryParameter("userNumber");
        final String url = uri.getQueryParameter("url");

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return;
        }

        // The null test is already covered by the isEmpty check above; the real filter is the
        // match with the package name.
        if (host == null || !host.equals(getPackageName())) {
            return;
        }

        // The branch chosen here decides the hint. onSubmit below repeats the same tests, so the
        // screen opened matches the hint shown.
        String hint;
        if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
            hint = getString(R.string.page_guide_live);
        } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
            hint = String.format(getString(R.string.page_guide_userinfo), userNumber);
        } else if ("/webview".equals(path) && !TextUtils.isEmpty(url)) {
            hint = getString(R.string.page_guide_webview);
        } else {
            return;
        }

        CommonAlertDialog dialog = new CommonAlertDialog(this, hint, new CommonAlertDialog.OnAlertActionListener() {
            @Override
            public void onSubmit() {
                String decodedUrl = "";
                // Any decoding exception leaves decodedUrl empty, and the webview branch below
                // then does not start.
                try {
                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                } catch (Throwable ignored) {
                }
                if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                    Intent intent = ShareUtils.getWatchIntent(FootheelsMainActivity.this, vid);
                    startActivity(intent);
                } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                    Intent intent = new Intent(FootheelsMainActivity.this, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", userNumber);
                    startActivity(intent);
                } else if ("/webview".equals(path) && !TextUtils.isEmpty(decodedUrl)) {
                    Intent intent = new Intent(FootheelsMainActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_key_url", decodedUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new one, not the launch
        // intent.
        setIntent(intent);
        routeIntentTab(intent);
    }

    /**
     * Maps the router's raw URL to a tab id extra on the same intent. Prefixes are tried in order
     * and the first match wins, and the foreshow prefix also sets title state 2. An empty or
     * missing URL leaves the intent unchanged.
     */
    private void routeIntentTab(Intent intent) {
        String url = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(AppUrls.hotUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
            } else if (url.startsWith(AppUrls.discoveryUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_discovery);
            } else if (url.startsWith(AppUrls.messageUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_message);
            } else if (url.startsWith(AppUrls.foreshowUrl)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
                intent.putExtra("extra_tab_title_state", 2);
            }
        }
    }

    //请求直播权限
    private void requestLiveAuth(final boolean isSolo, final int type) {
        ApiHelper.getLiveAuth(this, type, new LotusCallback<LiveAuth>() {

            @Override
            public void onSuccess(Response<LiveAuth> response) {
                LiveAuth liveAuth = response.body();
                if (liveAuth != null) {
                    if (liveAuth.bindPhone == 2 && liveAuth.certification == 2 && liveAuth.imageVideo == 2) {
                        // Types 1 and 2 keep their own mode, and every other type maps to mode 4.
                        // So the short-video entry (type 3) and the trend entry (type 4) both call
                        // checkPermissionAndOpen(4).
                        if (type == 2) {
                            presenter.checkPermissionAndOpen(2);
                        } else if (type == 1) {
                            presenter.checkPermissionAndOpen(1);
                        } else {
                            presenter.checkPermissionAndOpen(4);

                        }


                    } else {
                        final Intent intent = new Intent(FootheelsMainActivity.this, AskForLiveActivity.class);
                        intent.putExtra("isSolo", isSolo);
                        intent.putExtra("liveAuth", liveAuth);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                }
            }

            @Override
            public void onLotusError(int resultCode, String msg) {
                super.onLotusError(resultCode, msg);
                ToastUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onError(Response<LiveAuth> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }
        });
    }

    /**
     * Shows the entry sheet. Click listeners are reattached on every call, which replaces the
     * previous ones, and visibility is recomputed each time from application flags and stored
     * preferences.
     */
    private void showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.live_live_chat_view);
        }
        TextView tvLive = (TextView) bottomSheetDialog.findViewById(R.id.tv_live);
        if (tvLive != null) {
            tvLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                    // An empty key_live_auth_desc skips the server check and opens mode 1
                    // directly; otherwise the server decides through requestLiveAuth.
                    if (TextUtils.isEmpty(preferenceHelper.getString("key_live_auth_desc"))) {
                        presenter.checkPermissionAndOpen(1);
                    } else {
                        requestLiveAuth(false, 1);
                    }

                }
            });
        }
        TextView tvChat = (TextView) bottomSheetDialog.findViewById(R.id.tv_chat);
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                // Refuses a second solo preparation while solo mode is already on.
                if (YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(mActivity, R.string.cant_prepare_solo_again);
                } else {
                    // A user record must be loaded first; until then only a wait toast is shown.
                    if (YZBApplication.getCurrentUser() != null) {
                        if (TextUtils.isEmpty(preferenceHelper.getString("key_live_auth_desc"))) {
                            presenter.checkPermissionAndOpen(2);
                        } else {
                            requestLiveAuth(true, 2);
                        }
                    } else {
                        ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                    }
                }
            }
        });
        TextView tvTrend = (TextView) bottomSheetDialog.findViewById(R.id.tv_trend);
        tvTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                // Always goes through the server check for type 4, whatever the auth description
                // preference holds.
                if (YZBApplication.getCurrentUser() != null) {
                    requestLiveAuth(false, 4);
                } else {
                    ToastUtils.showToast(mActivity, R.string.data_loading_and_waiting);
                }
            }
        });
        TextView shortVideo = (TextView) bottomSheetDialog.findViewById(R.id.short_video);
        shortVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 3 ends in mode 4 inside requestLiveAuth when all checks pass.
                requestLiveAuth(false, 3);
                bottomSheetDialog.dismiss();
            }
        });

        // When isHomePageVideo is false, short video shows only if dsp_superb is stored and chat
        // only if isMiLiaoControlled is set. When it is true, chat and live are hidden and short
        // video keeps its current visibility.
        if (!YZBApplication.getInstance().isHomePageVideo()) {
            if (!TextUtils.isEmpty(PreferenceStore.getInstance(null).getString("dsp_superb"))) {
                shortVideo.setVisibility(View.VISIBLE);
            } else {
                shortVideo.setVisibility(View.GONE);
            }
            if (YZBApplication.getInstance().isMiLiaoControlled()) {
                tvChat.setVisibility(View.VISIBLE);
            } else {
                tvChat.setVisibility(View.GONE);
            }
        } else {
            tvChat.setVisibility(View.GONE);
            tvLive.setVisibility(View.GONE);
        }

        // Trend visibility depends only on key_trend_desc and applies in both modes above.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_trend_desc"))) {
            tvTrend.setVisibility(View.VISIBLE);
        } else {
            tvTrend.setVisibility(View.GONE);
        }
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Enters solo mode: shows the cancel button, sets the application flag, broadcasts
     * hide_solo_flag and posts 28. onStop2 reverses each step.
     */
    @Override
    public void onStart2() {
        cancelButton.setVisibility(View.VISIBLE);
        YZBApplication.getInstance().setSoloMode(true);
        sendBroadcast(new Intent("hide_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(28));
    }

    @Override
    public void onStop2() {
        cancelButton.setVisibility(View.GONE);
        YZBApplication.getInstance().setSoloMode(false);
        sendBroadcast(new Intent("show_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(29));
        // Also stops the heartbeat scheduler. EventBus code 57 reaches this method through
        // onMessageEvent.
        HeartbeatScheduler.getInstance().stop();
    }


    @Override
    public void onRelease() {
        // Hides with INVISIBLE and leaves the dismissal preference unchanged, so the tip can
        // appear again on a later start.
        if (liveTip != null) {
            liveTip.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onToggle(boolean toLoading) {
        // true shows the loading dialog; false dismisses it only if it has already been created.
        if (toLoading) {
            showLoadingDialog(getString(R.string.loading_data), false, true);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void showLoadingDialog(String content, boolean touchOutside, boolean keyBackCancelable) {
        // Showing a dialog on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this, content, touchOutside, keyBackCancelable);
            loadingDialog.setCancelable(keyBackCancelable);
            loadingDialog.setCanceledOnTouchOutside(touchOutside);
        }
        loadingDialog.show();
    }


    public void initPresenter() {
        // Passes both the activity and a weak reference to it.
        presenter = new SoloCallPresenter(this, new WeakReference<>(this));
    }


    //检测更新
    private void checkAppUpdate() {
        OkGo.<UpdateInfoEntity>post(ApiUrls.CHECK_UPDATE_URL)
                .tag(this)
                .params("versionCode", "220", new boolean[0])
                .executeLotus(new LotusCallback<UpdateInfoEntity>() {
                    @Override
                    public void onSuccess(Response<UpdateInfoEntity> response) {
                        UpdateInfoEntity result = response.body();
                        if (result == null) {
                            return;
                        }
                        String local = "5.14.0.0202".subSequence(0, "5.14.0.0202".length() - 5).toString();
                        if (TextUtils.isEmpty(result.getUpdateVersion())) {
                            return;
                        }

                        if (local.equals(result.getUpdateVersion())) {
                            String remote = preferenceHelper.getString("key_current_remote_version");
                            if (!remote.equals(result.getUpdateVersion())) {
                                DialogUtils.showUpdateDialog(FootheelsMainActivity.this, result);
                            }
                            preferenceHelper.putString("key_current_remote_version", result.getUpdateVersion());
                        }
                    }

                    @Override
                    public void onLotusError(int resultCode, String msg) {
                        super.onLotusError(resultCode, msg);
                        RequestUtil.showNetworkErrorToast(msg);
                    }

                    @Override
                    public void onError(Response<UpdateInfoEntity> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Set on the first back press and cleared by a Timer after 2000 ms. A second press inside that
     * window asks whether to exit.
     */
    boolean backPressedOnce;

    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
            backPressedOnce = true;
            ToastUtils.showToast(this, "再次点击退出程序");
        } else {
            // The confirmation cannot be dismissed with back; confirming runs exitApp.
            com.flyco.dialog.widget.NormalDialog exitDialog = DialogUtils.createFlycoDialog(this, "确定退出？", "确定", () -> FootheelsMainActivity.this.exitApp());
            exitDialog.setCancelable(false);
            exitDialog.showAnim(new com.flyco.animation.FadeEnter.FadeEnter());
            exitDialog.show();
        }
    }

    /**
     * Calls the superclass version because this class's onBackPressed would start the two-press
     * logic again.
     */
    private void exitApp() {
        super.onBackPressed();
    }

    /**
     * Runs only while user_show_set_password is true, which is the default. If the server says the
     * password is not set, the set-password screen opens through message 120 after 2000 ms, and
     * the show flag stays true so the check repeats next time. Once it is set, both flags are
     * saved and later calls skip the request.
     */
    private void checkSetPassword() {
        if (PreferenceStore.getInstance(getApplicationContext())
                .getBoolean("user_show_set_password", true)) {
            OkGo.<CheckPsdEntity>get(ApiUrls.CHECK_PASSWORD_URL)
                    .tag(this)
                    .execute(new JsonCallback<CheckPsdEntity>() {
                        @Override
                        public void onSuccess(Response<CheckPsdEntity> response) {
                            CheckPsdEntity result = response.body();
                            if (null == result || isFinishing()) {
                                return;
                            }
                            if (!result.getInit()) {
                                uiHandler.sendEmptyMessageDelayed(120, 2000);
                                PreferenceStore.getInstance(getApplicationContext())
                                        .putBoolean("user_set_password", false);
                            } else {
                                PreferenceStore.getInstance(getApplicationContext())
                                        .putBoolean("user_set_password", true);
                                PreferenceStore.getInstance(getApplicationContext())
                                        .putBoolean("user_show_set_password", false);
                            }
                        }

                        @Override
                        public void onErrorInfo(String errorCode, String msg) {
                            // The error text is URL-decoded before it is shown; an unsupported
                            // encoding only prints the stack trace.
                            super.onErrorInfo(errorCode, msg);
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                ToastUtils.showToast(getApplicationContext(),
                                        URLDecoder.decode(msg, "UTF-8"));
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
                            ToastUtils.showToast(FootheelsMainActivity.this, R.string.msg_network_bad_check_retry);
                        }
                    });
        }
    }


    /**
     * A new call is ignored while an earlier call dialog is still showing.
     */
    public void showUserCallDialog(IMReceiveEntity.UserCall userCall, QuadActionCallback quadImpl) {
        if (userCallDialog == null || !userCallDialog.isShowing()) {
            userCallDialog = DialogUtils.showSomeoneWantSoloDialog(this, userCall, quadImpl);
            userCallDialog.show();
        }
    }

    /**
     * Shows the live tip until it is dismissed once. It skips when finishing, when the tip is
     * already visible, or when key_show_live_tip is true. It scales 0 to 1.6 to 1 over 1000 ms,
     * and a tap or the 20-second timer stores the flag and hides it.
     */
    private void showLiveTipAnimation() {
        if (isFinishing() || liveTip.getVisibility() == View.VISIBLE) {
            return;
        }
        if (preferenceHelper.getBoolean("key_show_live_tip", false)) {
            return;
        }
        liveTip.setVisibility(View.VISIBLE);
        liveTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferenceHelper.putBoolean("key_show_live_tip", true);
                liveTip.setVisibility(View.GONE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(liveTip, "scaleX", 0, 1.6f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(liveTip, "scaleY", 0, 1.6f, 1);
        set.setDuration(1000);
        set.playTogether(scaleX, scaleY);
        set.start();
        // 20 秒后自动隐藏提示
        timerDisposable = Observable.timer(20L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        handleTimeout(aLong);
                    }

                    public void handleTimeout(Long value) throws Exception {
                        preferenceHelper.putBoolean("key_show_live_tip", true);
                        liveTip.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Stores is_ignore_update and broadcasts the show-message action, which this activity's own
     * receiver turns into a visible unread dot.
     */
    private void markIgnoreUpdate() {
        PreferenceStore.getInstance(this).putBoolean("is_ignore_update", true);
        sendBroadcast(new Intent("action_show_new_message_icon"));
    }


    /**
     * Delivered on the main thread. Each code is tested on its own, and the early return for code
     * 6 stops only that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (isFinishing() || event == null) {
            return;
        }

        if (49 == event.getWhat()) {
            mTagMessageUnreadView.setVisibility(View.INVISIBLE);
        }
        if (33 == event.getWhat()) {
            mTagMessageUnreadView.setVisibility(View.VISIBLE);
        }
        if (30 == event.getWhat()) {
            preferenceHelper.putBoolean("from_hot_solo_sort", true);
        }
        if (21 == event.getWhat()) {
            if (presenter != null) {
                presenter.stopHeartBeat();
            }
        }

        if (event.getWhat() == 6) {
            if (webSocketClient == null) {
                return;
            }
            // Each code-6 event subscribes the personal channel stored in preferences with a new
            // ChatMessageHandler.
            webSocketClient.subscribe(preferenceHelper.getString("key_im_person_channel"), new FootheelsMainActivity.ChatMessageHandler(this));
        }
        if (event.getWhat() == 57) {
            onStop2();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending auto-hide so it cannot touch the tip after destruction.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        presenter.unregisterEventBus();
        // Drops pending message 120 so the set-password screen cannot open after this activity is
        // gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        preferenceHelper.putInt("show_home_live_tip_count", liveTipCount);
        unregisterReceiver(actionReceiver);
        EventBus.getDefault().unregister(this);
        // Closes the connection through the static method, separately from the presenter's own
        // unregistering.
        WebSocketClient.closeConnect();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes memory pressure on to Glide so it can trim its caches.
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).onLowMemory();
    }


    /**
     * Turns socket payloads into EventBus messages by module: private letters, solo signalling and
     * system messages. Other modules are ignored. It holds the activity by soft reference and
     * returns when the activity or the payload is gone.
     */
    private static class ChatMessageHandler extends ChatPublishHandler {
        private SoftReference<FootheelsMainActivity> activityRef;

        public ChatMessageHandler(FootheelsMainActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onReceive(IMReceiveEntity imReceiveEntity) {
            FootheelsMainActivity activity = activityRef.get();
            if (activity == null || imReceiveEntity == null) {
                return;
            }
            if ("privateletter".equals(imReceiveEntity.getModule())) {
                PrivateLetter letter = imReceiveEntity.getPl_message();
                // The letter is saved into its created or found room before code 7 is posted, so
                // subscribers can read it from storage.
                ChatUtil.savePrivateLetter(letter, ChatRoomUtil.createOrQueryRoom(letter));
                EventBusMessage eventBusMessage = new EventBusMessage(7);
                eventBusMessage.setObject(imReceiveEntity.getPl_message());
                //标记忽略更新
                activity.markIgnoreUpdate();

                EventBus.getDefault().post(eventBusMessage);
            } else if ("solo".equals(imReceiveEntity.getModule())) {
                // Solo fields are tested in a fixed order and the first non-null one wins, because
                // each branch returns.
                if (imReceiveEntity.getUser_call() != null) {
                    // In the foreground the call goes out as code 13; otherwise the presenter
                    // handles it directly.
                    if (YZBApplication.getInstance().isForeground()) {
                        EventBusMessage eventBusMessage = new EventBusMessage(13);
                        eventBusMessage.setObject(imReceiveEntity.getUser_call());
                        EventBus.getDefault().post(eventBusMessage);
                    } else {
                        activity.presenter.handleUserCall(imReceiveEntity.getUser_call());
                    }
                    return;
                }

                if (imReceiveEntity.getAnchor_accept() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(12);
                    eventBusMessage.setObject(imReceiveEntity.getAnchor_accept());
                    EventBus.getDefault().post(eventBusMessage);

                    return;
                }

                if (imReceiveEntity.getAnchor_refuse() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(19);
                    eventBusMessage.setObject(imReceiveEntity.getAnchor_refuse());
                    EventBus.getDefault().post(eventBusMessage);
                    return;
                }

                if (imReceiveEntity.getAnchor_cancel() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(11);
                    eventBusMessage.setObject(imReceiveEntity.getAnchor_cancel());
                    EventBus.getDefault().post(eventBusMessage);
                    return;
                }
                if (imReceiveEntity.getUser_run_out() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(17);
                    EventBus.getDefault().post(eventBusMessage);
                    return;
                }
                if (imReceiveEntity.getPush_stop() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(18);
                    EventBus.getDefault().post(eventBusMessage);
                    return;
                }

                if (imReceiveEntity.getJoin_channel() != null) {
                    EventBus.getDefault().post(new EventBusMessage(58));
                    return;
                }

                if (imReceiveEntity.getAnchor_offline() != null) {
                    EventBus.getDefault().post(new EventBusMessage(59));
                    return;
                }
                if (imReceiveEntity.getStop_solo() != null) {
                    EventBusMessage eventBusMessage = new EventBusMessage(63);
                    // Carries only the user taken from the stop record, not the whole record.
                    eventBusMessage.setObject(imReceiveEntity.getStop_solo().getUser());
                    EventBus.getDefault().post(eventBusMessage);
                    return;
                }


            } else if ("sysMessage".equals(imReceiveEntity.getModule())) {
                // Every system message posts the same code with no payload.
                EventBus.getDefault().post(new EventBusMessage(61));
            }
        }
    }

    /**
     * Holds the activity by soft reference. Only message 120 does anything, opening
     * SetPasswordActivity with IS_FROM_SETTING set to false.
     */
    protected static class SetPasswordHandler extends Handler {
        private SoftReference<FootheelsMainActivity> activityRef;

        public SetPasswordHandler(FootheelsMainActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FootheelsMainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 120) {
                activity.startActivity(new Intent(activity, SetPasswordActivity.class).putExtra("IS_FROM_SETTING", false));
            }
        }
    }

}
