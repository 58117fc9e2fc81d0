/*
 * Drives the launch screen. It asks for storage and phone-state permissions, starts the analytics,
 * push and beauty SDKs once both are granted, and then on resume runs an update check guarded by a
 * timeout, an optional session login and a timed splash advert before handing off to a subclass's
 * home or login screen. Control passes through callbacks: from the permission stream to initSdks,
 * from the update check to checkLoginState, then to loadSplashScreen and startCountdown. The
 * timeout, failure, countdown and skip paths all end in enterMainPage. netRequestSucceeded is the
 * shared state that picks home over login, and the three disposables hold the stream and timers
 * that onDestroy and the skip button cancel.
 */
package com.valvivio.video.activity_new;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.keyboard.utils.KeyboardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.pay.AppConfig;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.bean.serverparam.SplashScreen;
import com.valvivio.video.dialog.DisagreeTipsDialog;
import com.valvivio.video.dialog.UpdateEnclosureDialog;
import com.valvivio.video.live.st.beauty.utils.BeautyUtils;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushHelper;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.permission.Permission;
import com.valvivio.video.utils.permission.PermissionRequest;
import com.valvivio.video.utils.rxhelper.RxTimer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply only the two destinations; the permission, SDK, update, login and splash
 * sequence is all handled here.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    @BindView(R.id.splash_dynamic_rl)
    ConstraintLayout mRlDynamicLayout;
    @BindView(R.id.splash_screen_iv)
    ImageView mIvSplashScreen;
    @BindView(R.id.splash_timer_tv)
    TextView mTvSplashTime;
    @BindView(R.id.splash_jump_over_tv)
    TextView mTvSplashJumpOver;
    @BindView(R.id.fl_splash)
    View mFlSplash;

    /**
     * Subscription to the permission stream, disposed in onDestroy.
     */
    private Disposable permissionDisposable;
    private Dialog permissionDialog;
    /**
     * Pending update-check timeout; cancelTimeoutTimer clears it so a late timeout cannot open the
     * main page after the check has answered.
     */
    private Disposable timeoutDisposable;
    /**
     * Splash countdown subscription; the skip button and onDestroy dispose it so its onComplete
     * does not call enterMainPage again.
     */
    Disposable countdownDisposable;
    /**
     * Both flags start false and are written by onPermissionResult; the stream's onComplete needs
     * both true to start the SDKs.
     */
    private boolean storagePermissionGranted;
    private boolean phonePermissionGranted;
    /**
     * Set only in initSdks and nulled in onDestroy, so checkUpdate does nothing before permissions
     * are granted.
     */
    private AppStartupHelper updateChecker;
    private PreferenceStore prefs;

    /**
     * True only after the session request in checkLoginState succeeds; enterMainPage reads it to
     * choose home, or else clears the stored session and shows login.
     */
    private boolean netRequestSucceeded;

    private Unbinder unbinder;
    /**
     * Parsed from the stored launcher_icon JSON; stays null when that string is empty.
     */
    List<GiftAllBean.LauncherIcons> launcherIcons;
    private UpdateEnclosureDialog agreementDialog;
    private DisagreeTipsDialog exitDialog;
    /**
     * Launcher entries toggled by updateLauncherIcon; currentLauncherComponent holds the one
     * chosen to stay enabled.
     */
    ComponentName defaultLauncherComponent;
    ComponentName doubleElevenComponent;
    ComponentName annualEventComponent;
    ComponentName newYearComponent;
    ComponentName dogYearComponent;
    ComponentName currentLauncherComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views are bound before the permission request because its callbacks can reach initSdks,
        // which touches mFlSplash.
        unbinder = ButterKnife.bind(this);
        AppExitHelper.getInstance().register(this);
        LocaleUtils.applyLocale(this);
        requestPermissions();
    }

    /**
     * requestEach reports each of the three permissions separately to onNext, and onComplete then
     * decides from the accumulated flags: both granted starts the SDKs, otherwise the explanation
     * dialog is shown.
     */
    private void requestPermissions() {
        PermissionRequest request = new PermissionRequest(this);
        request.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        permissionDisposable = d;
                    }
                    @Override
                    public void onNext(Permission p) {
                        onPermissionResult(p);
                    }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() {
                        if (storagePermissionGranted && phonePermissionGranted) {
                            initSdks();
                        } else {
                            showPermissionDialog();
                        }
                    }
                });
    }

    /**
     * Phone-state results set one flag, but both storage permissions write the other, so the
     * storage flag ends as whichever storage result arrives last. Each granted storage result also
     * registers the device for push, so registration can happen twice in one request.
     */
    private void onPermissionResult(Permission permission) {
        if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
            this.phonePermissionGranted = permission.granted;
        } else {
            this.storagePermissionGranted = permission.granted;
            if (permission.granted) {
                String manufacturer = ShareUtils.getManufacturer();
                if (manufacturer.contains("Xiaomi") || manufacturer.contains("HUAWEI")) {
                    PushManager.getInstance(this).registerDevice();
                } else {
                    PushManager.getInstance(this).registerDevice();
                }
            }
        }
    }

    public void enterFullScreen() {
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the layout extend under the status bar; it is
        // applied only on API 23 and later, and only when a window exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Runs once both permissions are granted. It assigns updateChecker and prefs, which
     * checkUpdate, checkLoginState and loadSplashScreen depend on, so those need this to have run
     * first.
     */
    protected void initSdks() {
        enterFullScreen();
        com.sdk.init.SdkInitializer.init(this);

        updateChecker = AppStartupHelper.getInstance();
        prefs = YZBApplication.getSettingsStore();
        // INVISIBLE, unlike GONE, keeps the view's space in the layout when the channel is
        // unknown.
        if (!YZBApplication.getInstance().isChannelUnknown()) {
            mFlSplash.setVisibility(View.VISIBLE);
        } else {
            mFlSplash.setVisibility(View.INVISIBLE);
        }
        // The asset copy is handed to the pool so file I/O stays off the main thread.
        ThreadPool.getInstance().execute(()-> prepareLocalVideo());

        AppConfig.getInstance().setConfig("YOUR_WECHAT_APP_ID","","","YOUR_WECHAT_APP_SECRET");

        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(false);
        // Device checking is switched off for the Google channel.
        MobclickAgent.setCheckDevice(!ChannelUtil.isGoogleChannel(this));
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(getApplicationContext(),
                "YOUR_UMENG_APP_KEY", ChannelUtil.getChannelName(this),
                MobclickAgent.EScenarioType.E_UM_NORMAL , true);
        MobclickAgent.startWithConfigure(config);

        UserDisplayUtils.refreshImToken(getApplicationContext());
        initBeauty();
    }

    /**
     * Copies the bundled video to IMAGE_DIR/output.mp4 and then initialises KeyboardUtils, both on
     * the pool thread that initSdks uses.
     */
    private void prepareLocalVideo() {
        String path = FileUtil.IMAGE_DIR + File.separator + "output.mp4";
        copyAssetVideo(path);
        KeyboardUtils.init(getApplicationContext(), false);
    }

    private void startTimeoutTimer() {
        // Any earlier timeout is cancelled first so only one runs; if its countdown completes
        // before the update check answers, the app moves on to the main page.
        cancelTimeoutTimer();
        RxTimer.countdownDelayed(5, 1, TimeUnit.SECONDS, new BaseObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                timeoutDisposable = d;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                enterMainPage();
            }
        });
    }

    private void cancelTimeoutTimer() {
        // Does nothing when no timer is pending or it is already disposed.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    private void checkUpdate() {
        // Returns at once until initSdks has set updateChecker. Both update callbacks cancel the
        // timeout first, so whichever comes first, the timeout or the answer, decides the path.
        if (updateChecker == null) return;
        // 这个计时器是为了验证更新检查超时的情况下，能够正常进入主页
        startTimeoutTimer();
        updateChecker.checkForUpdate(new AppStartupHelper.UpdateCallback() {
            @Override
            public void onUpdateChecked(UpdateInfoEntity updateInfo) {
                cancelTimeoutTimer();
                if (prefs != null) {
                    prefs.putLong("last_check_update_time", System.currentTimeMillis());
                }
                // When an update is offered the flow stops here and waits for the action callback;
                // otherwise it continues to the login check.
                if (updateInfo != null && updateInfo.getUpdate()) {
                    AnalyticsUtils.logEvent("update_show");
                } else {
                    checkLoginState();
                }
            }

            @Override
            public void onUpdateFailed() {
                // A failed check skips the login and splash, so netRequestSucceeded is still false
                // and enterMainPage routes to login.
                cancelTimeoutTimer();
                enterMainPage();
            }
        }, new AppStartupHelper.ActionCallback() {
            @Override
            public void onAction(int action) {
                // Action 4 only logs. Actions 5 and 6 resume the login check only when no update
                // is in progress and the advert layout is not already on screen, so the check is
                // not restarted during a download or after the splash is visible.
                switch (action) {
                    case 4:
                        AnalyticsUtils.logEvent("update_confirm");
                        break;
                    case 5:
                    case 6:
                        if (!updateChecker.isUpdateInProgress() && !mRlDynamicLayout.isShown()) {
                            checkLoginState();
                        }
                        AnalyticsUtils.logEvent("update_ignore");
                        break;
                }
            }
        });
    }

    private void showSplash() {
        loadSplashScreen();
    }

    private void checkLoginState() {
        // Only a stored login without the is_logout flag triggers the session request. Success
        // sets netRequestSucceeded before showing the splash, so enterMainPage picks home; each
        // error callback shows the splash with the flag still false, which ends on login with the
        // session cleared.
        if (prefs.isLoggedIn() && !prefs.getBoolean("is_logout", false)) {
            ApiHelper.getStringNoParams(this, new LotusCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    UserDisplayUtils.loginBySession();
                    netRequestSucceeded = true;
                    showSplash();
                }

                @Override
                public void onLotusError(int errorCode, String errorMsg) {
                    super.onLotusError(errorCode, errorMsg);
                    showSplash();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    showSplash();
                }

                @Override
                public void onErrorInfo(String errorCode, String errorMsg) {
                    super.onErrorInfo(errorCode, errorMsg);
                    showSplash();
                }

                @Override
                public void onFinish() {
                    // onFinish follows success or error and reveals the skip button unless the
                    // activity is already closing.
                    super.onFinish();
                    if (!isFinishing()) {
                        mTvSplashJumpOver.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // No usable session: the splash runs with netRequestSucceeded false, so the user ends
            // on login.
            showSplash();
        }
    }

    private void showAgreementDialog() {
        // The dialog is built once and reused; agreeing continues to the update check, and
        // declining swaps in the exit-tips dialog.
        if (agreementDialog == null) {
            agreementDialog = new UpdateEnclosureDialog(this, () -> {
                onAgreementAgreed();
            }, () -> {
                onAgreementDeclined();
            });
        }
        agreementDialog.show();
    }

    private void onAgreementAgreed() {
        // The update check starts even when prefs is null; only saving the agreement needs prefs,
        // and it is written under the key onResume checks before showing the dialog.
        checkUpdate();
        if (prefs == null) return;
        prefs.putBoolean("key_agree_update_enclosure", true);
    }

    private void onAgreementDeclined() {
        // Declining hides the agreement and shows the exit dialog, whose callback reopens the same
        // agreement dialog, so the user can move back and forth between the two.
        agreementDialog.dismiss();
        if (exitDialog == null) {
            exitDialog = new DisagreeTipsDialog(this, () -> {
                showAgreementAgain();
            });
        }
        exitDialog.show();
    }

    private void showAgreementAgain() {
        agreementDialog.show();
    }

    private void loadSplashScreen() {
        // Reads the cached splash list JSON. An empty string, a null or empty list, or a null
        // first entry all go straight to the main page. Only the first entry is used, and its
        // image is shown only when DateUtil.isWithinRange accepts its start and end times.
        String screenJson = prefs.getString("key_param_screen_list_json");
        Logger2.error("Splash1Activity", screenJson);
        if (TextUtils.isEmpty(screenJson)) {
            enterMainPage();
            return;
        }
        List<SplashScreen> splashScreenList = JsonUtils.fromJson(screenJson,
                new TypeToken<List<SplashScreen>>(){}.getType());
        if (splashScreenList != null && !splashScreenList.isEmpty()) {
            SplashScreen splashScreen = splashScreenList.get(0);
            if (splashScreen != null && mIvSplashScreen != null) {
                // The click listener is attached before the time check, so it is set even when the
                // advert is out of range.
                mIvSplashScreen.setOnClickListener((v) ->openSplashLink(splashScreen, v));
                if (DateUtil.isWithinRange(splashScreen.getStart_time(), splashScreen.getEnd_time())) {
                    // Loading with the application context keeps the request off this activity's
                    // lifecycle; the view null checks cover a result arriving after onDestroy has
                    // unbound the views. A loaded image starts the countdown for the entry's
                    // duration, and a failed load hides the layout and moves on.
                    Glide.with(getApplicationContext()).load(splashScreen.getUrl()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            if (mIvSplashScreen != null) {
                                mIvSplashScreen.setImageDrawable(drawable);
                            }
                            if (mRlDynamicLayout != null) {
                                mRlDynamicLayout.setVisibility(View.VISIBLE);
                            }
                            startCountdown(splashScreen.getDuration());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (mRlDynamicLayout != null) {
                                mRlDynamicLayout.setVisibility(View.GONE);
                            }
                            enterMainPage();
                        }
                    });
                } else {
                    mRlDynamicLayout.setVisibility(View.GONE);
                    enterMainPage();
                }
            } else {
                enterMainPage();
            }
        } else {
            enterMainPage();
        }
    }

    private void openSplashLink(SplashScreen splashScreen, View v) {
        //使用webview打开
        if (splashScreen.getType() == 1) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("extra_key_type", 16);
            intent.putExtra("extra_title", " ");
            intent.putExtra("extra_key_url", splashScreen.getAd_url());
            startActivity(intent);
        }
    }

    private void initBeauty() {
        BeautyUtils.enabled = false;
        BeautyUtils.init(this);
    }

    private void enterMainPage() {
        // Single exit of the splash flow: a successful session request goes home; otherwise the
        // stored session is cleared and the subclass shows login. finish() follows in both cases,
        // so the splash leaves the back stack.
        if (netRequestSucceeded) {
            navigateToHome();
        } else {
            if (prefs != null) {
                prefs.clearUserSession(true);
            }
            navigateToLogin();
        }
        finish();
    }

    private static final String PAGE_LIVE_WATCH = "/live/watch";
    private static final String PAGE_USER_MAIN_PAGE = "/user/mainpage";
    private static final String PAGE_WEB_VIEW = "/webview";

    /**
     * Maps an incoming URI to a target screen and returns linkInt unchanged when nothing matches.
     * Only a host equal to the package name counts. The path then picks live watch (needs vid),
     * user page (needs userNumber) or web view (needs a decoded url that ApiUrls.isServerUrl
     * accepts). Example: path /user/mainpage with userNumber=123 gives a UserCenterActivity intent
     * carrying extra_user_id 123 and extra_is_share true.
     */
    public Intent parseDeepLink(Intent linkInt, Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        String vid = uri.getQueryParameter("vid");
        String userNumber = uri.getQueryParameter("userNumber");
        String url = uri.getQueryParameter("url");
        String result = "";
        // A missing url parameter makes decode throw on null; the catch leaves result empty, so
        // the web-view branch is skipped.
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (Throwable th) {
        }

        if (host != null && host.equals(getPackageName())) {
            // 直播观看
            if (PAGE_LIVE_WATCH.equals(path) && !TextUtils.isEmpty(vid)) {
                linkInt = ShareUtils.getWatchIntent(this, vid);
                linkInt.putExtra("extra_is_share", true);
                // 用户主页
            } else if (PAGE_USER_MAIN_PAGE.equals(path) && !TextUtils.isEmpty(userNumber)) {
                linkInt = new Intent(this, UserCenterActivity.class);
                linkInt.putExtra("extra_user_id", userNumber);
                linkInt.putExtra("extra_is_share", true);
            } else if (PAGE_WEB_VIEW.equals(path) && !TextUtils.isEmpty(result) && ApiUrls.isServerUrl(result)) {
                linkInt = new Intent(this, WebViewActivity.class);
                linkInt.putExtra("extra_key_url", result);
                linkInt.putExtra("extra_is_share", true);
            }
        }
        return linkInt;
    }

    /**
     * enterMainPage calls exactly one of these before finishing.
     */
    public abstract void navigateToLogin();
    public abstract void navigateToHome();

    /**
     * interval emits 0, 1, 2, … starting at once, take keeps duration + 1 items, and map turns
     * each into the seconds left. Example: duration 3 shows 3, 2, 1, 0 over about three seconds,
     * then onComplete opens the main page; duration 0 shows 0 and completes at once.
     */
    private void startCountdown(long duration) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + duration)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long integer) throws Exception {
                        return duration - integer;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d;
                if (mTvSplashTime != null) {
                    mTvSplashTime.setVisibility(View.VISIBLE);
                }
            }

            // Items arrive on the main thread so the TextView can be updated; the null check
            // covers views cleared by unbind.
            @Override
            public void onNext(Long tick) {
                if (mTvSplashTime != null) {
                    mTvSplashTime.setText(getString(R.string.splash_time_countdown, tick + ""));
                }
            }

            // An error ends the splash the same way completion does, so the user is never left on
            // this screen.
            @Override
            public void onError(Throwable e) {
                enterMainPage();
            }

            @Override
            public void onComplete() {
                enterMainPage();
            }
        });
    }

    private void showPermissionDialog() {
        // Builds the message from the missing permissions. Both missing gives the phone text, a
        // comma and the storage text; otherwise only the missing one is named. A dialog already
        // showing is reused, but one that was closed is replaced with a new one.
        if (!storagePermissionGranted || !phonePermissionGranted) {
            String permDesc = "";
            String permPhone = getString(R.string.permission_phone);
            String permStorage = getString(R.string.permission_storage);
            if (!storagePermissionGranted && !phonePermissionGranted) {
                permDesc = permPhone + "," + permStorage;
            } else if (!storagePermissionGranted) {
                permDesc = permStorage;
            } else {
                permDesc = permPhone;
            }
            if (permissionDialog == null || !permissionDialog.isShowing()) {
                permissionDialog = DialogUtils.showPermissionTipsDialog(this, String.format(getString(R.string.permission_desc), permDesc));
            }
            permissionDialog.show();
        }
    }

    /**
     * Copies the asset in 1 KB chunks until read reports no more bytes; any exception is printed,
     * and finally closes both streams in every case.
     */
    private void copyAssetVideo(String dest) {
        OutputStream out = null;
        InputStream in = null;
        try {
            out = new FileOutputStream(dest);
            in = getAssets().open("output.mp4");
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            while (len > 0) {
                out.write(buffer, 0, len);
                len = in.read(buffer);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(in);
            FileUtil.closeQuietly(out);
        }
    }

    @OnClick(R.id.splash_jump_over_tv)
    public void onViewClick(View v) {
        if (R.id.splash_jump_over_tv == v.getId()) {
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            enterMainPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Glide requests resume here and pause in onPause, so image loads stop while the activity
        // is in the background.
        Glide.with(this).resumeRequests();
        JPushInterface.onResume(getApplicationContext());

        if (YZBApplication.getInstance().isQqChannel()
                && !PreferenceStore.getInstance().getBoolean("key_agree_update_enclosure", false)) {
            showAgreementDialog();
        } else {
            checkUpdate();
            if ("yzb_channel".equals("yzb")) {
                // 动态图标
                initLauncherIcons();
                updateLauncherIcon();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update's install, once allowed (request 101), as BaseActivity hands it on.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Any other request code, or a result that is not OK, is ignored.
            AppStartupHelper.getInstance().handleResult(new File(AppStartupHelper.cameraPath));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Glide.with(this).pauseRequests();
        JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Glide's onStop is wrapped so that an exception there is only printed and does not
        // interrupt stopping the activity.
        try {
            Glide.with(this).onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers and the OkGo requests tagged with this activity, clears the bound
        // views, and then releases the update helper and the permission stream. Callbacks that
        // still arrive guard against the now-null views.
        super.onDestroy();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        cancelTimeoutTimer();
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppExitHelper.getInstance().unregister(this);
        if (updateChecker != null) {
            updateChecker.release();
            updateChecker = null;
        }
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
    }

    private void initLauncherIcons() {
        // Parses the stored launcher_icon list and builds the component names for the default
        // launcher entry and four alternates that updateLauncherIcon switches between.
        String launcher_icon = PreferenceStore.getInstance().getString("launcher_icon","");
        if (!TextUtils.isEmpty(launcher_icon)) {
            Logger2.error("launcher_icon", launcher_icon);
            launcherIcons = JsonUtils.fromJson(launcher_icon, new TypeToken<List<GiftAllBean.LauncherIcons>>(){}.getType());
        } else {
            Logger2.error("launcher_icon", "空空如也");
        }

        defaultLauncherComponent = new ComponentName(getBaseContext(), "com.valvivio.flavor.activity.SplashActivity");
        doubleElevenComponent = new ComponentName(getBaseContext(), "com.ccvideo.launcher.double.eleven");
        annualEventComponent = new ComponentName(getBaseContext(), "com.ccvideo.launcher.annual.event");
        newYearComponent = new ComponentName(getBaseContext(), "com.ccvideo.launcher.new.year");
        dogYearComponent = new ComponentName(getBaseContext(), "com.ccvideo.launcher.dog.year");
    }

    private void updateLauncherIcon() {
        // Picks the first entry whose startTime to endTime window contains now and whose type is 1
        // to 4; other types are passed over. Example: with a first type 2 entry already ended and
        // a second type 3 entry current, newYearComponent is chosen. With a match, all five
        // entries are disabled and the chosen one is re-enabled; without one, the default is
        // enabled. A null or empty list changes nothing, and any exception falls back to the
        // default.
        try {
            if (launcherIcons != null && !launcherIcons.isEmpty()) {
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < launcherIcons.size(); i++) {
                    GiftAllBean.LauncherIcons icons = launcherIcons.get(i);
                    if (currentTime >= icons.startTime && currentTime <= icons.endTime) {
                        if (icons.type == 1) {
                            currentLauncherComponent = doubleElevenComponent;
                            break;
                        } else if (icons.type == 2) {
                            currentLauncherComponent = annualEventComponent;
                            break;
                        } else if (icons.type == 3) {
                            currentLauncherComponent = newYearComponent;
                            break;
                        } else if (icons.type == 4) {
                            currentLauncherComponent = dogYearComponent;
                            break;
                        }
                    }
                }
                if (currentLauncherComponent != null) {
                    disableComponent(defaultLauncherComponent);
                    disableComponent(doubleElevenComponent);
                    disableComponent(annualEventComponent);
                    disableComponent(newYearComponent);
                    disableComponent(dogYearComponent);
                    enableComponent(currentLauncherComponent);
                } else {
                    disableComponent(doubleElevenComponent);
                    disableComponent(annualEventComponent);
                    disableComponent(newYearComponent);
                    disableComponent(dogYearComponent);
                    enableComponent(defaultLauncherComponent);
                }
            }
        } catch (Exception e) {
            disableComponent(doubleElevenComponent);
            disableComponent(annualEventComponent);
            disableComponent(newYearComponent);
            disableComponent(dogYearComponent);
            enableComponent(defaultLauncherComponent);
        }
    }

    private void enableComponent(ComponentName componentName) {
        // The current state is checked first so an already enabled component is not set again; a
        // component in the default state still gets an explicit setting. DONT_KILL_APP keeps the
        // running process alive through the change.
        if (getApplicationContext().getPackageManager().getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
            return;
        getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        // Mirrors enableComponent, skipping components that are already disabled.
        if (getApplicationContext().getPackageManager().getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
            return;
        getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
