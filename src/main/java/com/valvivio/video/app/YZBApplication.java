/*
 * Application subclass that sets up process-wide services at startup and then acts as a shared
 * holder of session and live-room state. A static block registers refresh-layout defaults at class
 * load, and attachBaseContext wraps the base context through LocaleUtils. onCreate records the
 * singleton before running SDK, network, push, database and downloader setup in sequence, most of
 * it inside try blocks that swallow failures. Other code reaches this state through getInstance
 * and static accessors: the lazily cached current user, the chat DAO session, and feature flags
 * read from PreferenceStore.
 */
package com.valvivio.video.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.brivatix.network.NetworkConfig;
import com.brivatix.network.zeus.ZeusHelper;
import com.garnetro.wechathelper.WeChatHelper;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.paypal.android.sdk.onetouch.core.PayPalOneTouchCore;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.old.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.old.api.RefreshFooter;
import com.scwang.smartrefresh.layout.old.api.RefreshHeader;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.mta.track.StatisticsDataAPI;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.chat_new.greendao.DaoMaster;
import com.valvivio.video.chat_new.greendao.DaoSession;
import com.valvivio.video.live.solo.SoloManager;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.HttpClient;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushHelper;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.CrashHandler;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TrackHelper;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.apm.ApmHelper;
import com.valvivio.video.utils.heartbeat.LiveReporter;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.view_new.refresh.header.MaterialHeader;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;

public class YZBApplication extends MultiDexApplication {

    private static final String TAG = YZBApplication.class.getSimpleName();
    /**
     * Filled lazily from the user cache by getCurrentUser and replaced by setCurrentUser. It is
     * static, so every caller in the process shares it.
     */
    private static User currentUser;

    /**
     * Null until onCreate runs, which is why callers elsewhere check getInstance for null before
     * using it.
     */
    private static YZBApplication instance;
    private boolean foreground;
    private boolean linkMicOn;
    /**
     * Turning this off through setSoloMode also resets pkStatus to 0.
     */
    private boolean soloMode;
    private boolean soloWaiting;

    /**
     * Written only by setPkStatus, which setSoloMode(false) also calls with 0.
     */
    private int pkStatus;

    /**
     * Counts failed cloud-channel registrations. Every retry shares it and nothing resets it, so
     * at most three retries happen per process.
     */
    private int retryCount = 0;

    static {
        // Runs once at class load, before any refresh layout is inflated. Every layout of the
        // old-API SmartRefreshLayout therefore gets a MaterialHeader and a styled ClassicsFooter
        // by default, and both creators set the drag rate to 1.0.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.header_tab_color);
                layout.setDragRate(1.0F);
                return new MaterialHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                // Background and primary color both use colorF2, with black3 as the accent and a
                // title text size of 13.
                footer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorF2));
                footer.setAccentColor(ContextCompat.getColor(context, R.color.black3));
                footer.setTextSizeTitle(13.0F);
                footer.setPrimaryColor(ContextCompat.getColor(context, R.color.colorF2));
                layout.setDragRate(1.0F);
                return footer;
            }
        });
        // The newer SmartRefreshLayout package has its own default creators, so it is configured
        // separately, using the two helpers below.
        com.scwang.smartrefresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createClassicsHeader(context, layout));
        com.scwang.smartrefresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createClassicsFooter(context, layout));
    }

    /**
     * Sets a transparent primary color and a darker-gray accent on the layout, then returns a
     * plain ClassicsHeader. createClassicsFooter does the same for the footer.
     */
    private static com.scwang.smartrefresh.layout.api.RefreshHeader createClassicsHeader(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.darker_gray);
        return new ClassicsHeader(context);
    }

    private static com.scwang.smartrefresh.layout.api.RefreshFooter createClassicsFooter(Context context, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.darker_gray);
        return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleUtils, not the raw one, becomes the application's base
        // context, so every resource lookup through this application goes through it.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that getInstance works for the setup calls below, including ApmHelper,
        // LiveReporter and the background initAssets task.
        instance = this;

        String channelName = ChannelUtil.getChannelName(this);
        // The version label in the user agent depends only on whether ChannelConfig reports a
        // legacy channel, not on the installed package version.
        String channelVersionName = ChannelConfig.isLegacyChannel() ? "5.13.0.1114" : "5.14.0.0202";

        //设置UserAgent，格式为“原始UserAgent; 应用名 android v版本名-渠道名”
        String defaultUserAgent = System.getProperty("http.agent");
        String appName = "videoapp";
        // Worked example: with http.agent A and channel c, the saved agent is "A; videoapp android
        // v", then the chosen label, "-" and c. If http.agent is null, String.format writes the
        // word null in its place.
        NetworkConfig.saveUserAgent(this, String.format("%s; %s android v%s-%s", defaultUserAgent, appName, channelVersionName, channelName));

        // Each SDK setup below sits in its own try block, so an exception in one is dropped
        // silently and the following steps still run.
        try {
            registerActivityLifecycleCallbacks(CrashHandler.getInstance());
        } catch (Exception e) {

        }

        try {
            ChannelUtil.saveChannelInfo(this);
        } catch (Exception e) {

        }
        try {
            StatisticsDataAPI.instance(this);
        } catch (Exception e) {
        }

        try {
            DeviceInfoTools.getInstance().init(this);
        } catch (Exception e) {

        }
        try {
            ApmHelper.init(instance);
        } catch (Exception e) {
        }

        // Runs in a separate try from ApmHelper.init, so the disable call is still made if init
        // throws.
        try {
            ApmHelper.setEnabled(false);
        } catch (Exception e) {

        }

        try {
            LiveReporter.init(instance);
        } catch (Exception e) {
        }
        try {
            MMKV.initialize(this);
        } catch (Exception e) {
        }

        initStrictMode();

        // Hands initAssets to the ThreadPool and returns at once, so asset copying runs alongside
        // the rest of onCreate.
        initAsyncTasks();

        initCrashReport();

        // OkGo gets a client built from HttpClient's builder, so its requests use the same client
        // settings.
        initOkGo();


        String phoneModle = ShareUtils.getPhoneModel();
        Logger2.debug(TAG, "phoneModle=" + ShareUtils.getPhoneModel());
        // Case-sensitive substring match on the model string from ShareUtils. Models containing
        // Xiaomi or HUAWEI use the Alibaba cloud push with vendor channels, and all others use
        // JPush, so only one provider starts per launch.
        if (phoneModle.contains("Xiaomi") || phoneModle.contains("HUAWEI")) {
            initAliPush(getApplicationContext());
        } else {
            initJPush();
        }

        // GreenDao setup catches every exception, so a database failure does not stop startup; the
        // FileDownloader setup has no such guard.
        initGreenDao();
        initFileDownloader();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            disableHiddenApiWarning();
        }
        try {
            // A failure here is printed and startup continues.
            PayPalOneTouchCore.useHardcodedConfig(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化Zeus服务
        try {
            // The method reference lets Zeus call ApiUrls.getDomainGroupNames itself whenever it
            // needs the domain group names.
            ZeusHelper.init(this, ApiUrls::getDomainGroupNames);
        } catch (Exception e) {

        }
        // Gets the WeChatHelper instance for this context and turns its debug mode off.
        WeChatHelper.getInstance(this)
                .setDebugMode(false);
    }

    /**
     * Uses reflection on framework internals. The first block only makes the String constructor of
     * PackageParser$Package accessible. The second sets mHiddenApiWarningShown to true on the
     * current ActivityThread, so the platform treats its hidden-API warning as already shown. Each
     * block has its own try, so a failure in the first does not skip the second, and errors are
     * only printed.
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true);    // 设置开启日志
        JPushInterface.init(this);
        // 调用JPush API设置Alias
        JPushInterface.setAlias(this, "test", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // Every result code is logged at error level; only code 6012 leads to resumePush
                // on the application instance.
                Logger2.error("JPushInterface", "" + code);
                if (6012 == code) {
                    JPushInterface.resumePush(instance);

                }

            }
        });

        // The registration ID is read right after init and may still be empty, in which case
        // nothing is stored here. The j_ prefix marks a JPush ID in the stored push info, in
        // contrast to a_ for the Alibaba device ID.
        String registrationId = JPushInterface.getRegistrationID(this);
        if (!TextUtils.isEmpty(registrationId)) {
            PushManager.getInstance(this).savePushInfo("JPushID", "", "j_" + registrationId);
        }


    }


    /**
     * Initializes the Alibaba cloud push service and creates the easylive-notice notification
     * channel. It stores and registers the device ID if one is already known, then registers the
     * cloud channel with retries and adds Xiaomi and Huawei vendor channels.
     */
    private void initAliPush(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String deviceId = pushService.getDeviceId();
        createNotificationChannel("easylive-notice");

        // registerDevice runs only after savePushInfo has stored the a_-prefixed ID, and both are
        // skipped when getDeviceId returns an empty value.
        if (!TextUtils.isEmpty(deviceId)) {
            PushManager.getInstance(this).savePushInfo("AliPushId", "", "a_" + deviceId);
            PushManager.getInstance(this).registerDevice();
        }

        pushService.setLogLevel(1);

        // 注册Push服务，注册成功后会执行onSuccess回调
        registerCloudChannel(pushService, applicationContext);


        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); // 初始化小米辅助推送
        HuaWeiRegister.register(applicationContext); // 接入华为辅助推送


    }

    /**
     * The method retries itself from onFailed. With retryCount starting at 0, failures one to
     * three each increment it and call register again, and the fourth failure only logs, so there
     * are at most four attempts. Success only logs.
     */
    private void registerCloudChannel(CloudPushService pushService, Context applicationContext) {
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger2.debug(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger2.debug(TAG, "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
                if (retryCount < 3) {
                    retryCount++;
                    registerCloudChannel(pushService, applicationContext);
                }
            }
        });
    }

    /**
     * From Android N upward, replaces the VM policy with one built with no detections, so no
     * VM-level StrictMode checks stay active.
     */
    private void initStrictMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    private void initAsyncTasks() {
        ThreadPool.getInstance().execute(() -> initAssets());
    }

    /**
     * Runs on a pool thread. A tracking init failure is logged and does not stop the directory and
     * asset setup that follows.
     */
    private void initAssets() {
        try {
            TrackHelper trackHelper = new TrackHelper();
            trackHelper.init(getInstance(), "YOUR_TRACK_APP_KEY");
        } catch (UnsupportedEncodingException e) {
            Logger2.warn(TAG, "Integration app track failed !", e);
        }

        FileUtil.initDirectories();

        String name = FileUtil.APP_LOGO_NAME;
        String outputPath = getFilesDir().getAbsolutePath() + File.separator + name;
        File outputFile = new File(outputPath);
        // The logo and the watermark are each copied from assets into the app's files directory
        // only when absent, so an existing copy is never overwritten.
        if (!outputFile.exists()) {
            FileUtil.copyAssets(this, name, outputPath);
        }
        String name0 = FileUtil.WATERMARK_NAME;
        String outputPath0 = getFilesDir().getAbsolutePath() + File.separator + name0;
        File outputFile0 = new File(outputPath0);
        if (!outputFile0.exists()) {
            FileUtil.copyAssets(this, name0, outputPath0);
        }
    }

    private void initFileDownloader() {
        // Meant to run during Application.onCreate. Connections use 15-second connect and read
        // timeouts and Proxy.NO_PROXY, so downloads bypass any system proxy.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                ))
                .commit();
    }

    private void initOkGo() {
        OkHttpClient okHttpClient = HttpClient.getInstance(this).getClientBuilder().build();

        // Caching is turned off for all OkGo requests.
        OkGo.getInstance().init(this)
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.NO_CACHE);
    }

    private void initCrashReport() {
        try {
            // The third argument, false, turns off Bugly's debug mode. A failure is printed and
            // startup continues.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGreenDao() {
        try {
            // The database opens only when the process name equals the package name, meaning the
            // main process. In any other process, or if opening throws, daoSession stays null and
            // getDaoSession returns null.
            boolean isMainProcess = LocaleUtils.getProcessName(this).equals(getPackageName());
            if (isMainProcess) {
                DaoMaster.DevOpenHelper help = new DaoMaster.DevOpenHelper(this, "chat-db");
                Database db = help.getWritableDb();

                // On Android the raw database is an SQLiteDatabase, and its locale is set to
                // Chinese for localized sorting. The type check skips this step for any other raw
                // object.
                if (db.getRawDatabase() != null && db.getRawDatabase() instanceof SQLiteDatabase) {
                    ((SQLiteDatabase) db.getRawDatabase()).setLocale(Locale.CHINESE);
                }

                DaoMaster daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Static, so getDaoSession works without an instance; only initGreenDao writes it.
     */
    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Returns the session ID held by PreferenceStore.
     */
    public static String getChannelCode() {
        PreferenceStore sharedPreferences;
        sharedPreferences = PreferenceStore.getInstance(getInstance());
        return sharedPreferences.getSessionId();
    }

    public static YZBApplication getInstance() {
        return instance;
    }

    public static User getCurrentUser() {
        // The cache is read only while the field is null. After the first non-null result it is
        // not read again until setCurrentUser replaces the user, and if the cache yields null, the
        // next call tries again.
        if (currentUser == null) {
            currentUser = UserDisplayUtils.getCachedUser();
        }

        return currentUser;
    }

    public static String getImUserId() {
        // Assumes a current user exists, since it reads getNew_imuser straight from whatever
        // getCurrentUser returns.
        return getCurrentUser().getNew_imuser();
    }

    public static void setCurrentUser(User currentUser) {
        YZBApplication.currentUser = currentUser;
        //把用户信息缓存到SharedPreference中
        UserDisplayUtils.cacheUser(currentUser);
    }

    public static void logout() {
        // Closes the WebSocket client before redirecting to login; currentUser itself is not
        // cleared here.
        WebSocketClient.getInstance(getInstance()).close();
        UserDisplayUtils.redirectToLogin();
    }

    public void setLinkMicOn(boolean linkMicOn) {
        this.linkMicOn = linkMicOn;
    }

    public boolean isLinkMicOn() {
        return linkMicOn;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 当内存空间不足时，Glide 会尝试清空所有当前的内存缓存
        Glide.get(this).onLowMemory();
    }

    /**
     * 应用程序是否在前台的标记
     * @return
     */
    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isSoloMode() {
        return soloMode;
    }

    public boolean isPkEnabled() {
        // The flags below share one rule: a non-empty stored string means on, and a missing key
        // reads as the empty default, which means off.
        String status = PreferenceStore.getInstance(getInstance()).getString("key_pk_enable", "");
        return !TextUtils.isEmpty(status);
    }

    public boolean isMicEnabled() {
        String micEnable = PreferenceStore.getInstance(getInstance()).getString("key_mic_enable", "");
        return !TextUtils.isEmpty(micEnable);
    }

    public boolean isHomePageVideo() {
        // With a default of -10, an absent key gives false; only a stored value of 1 returns true.
        int videoSource = PreferenceStore.getInstance(getInstance()).getInt("home_page_vedio", -10);
        return videoSource == 1;
    }

    public boolean shouldShowHomeVideo() {
        PreferenceStore.getInstance(getInstance()).getInt("home_page_vedio", -10);
        return false;
    }

    public boolean isVideoPublicCheckEnabled() {
        // Uses the no-argument PreferenceStore instance, unlike the getters above, which pass the
        // application.
        String desc = PreferenceStore.getInstance().getString("video_check_to_public_desc", "");
        return !TextUtils.isEmpty(desc);
    }

    public boolean isVideoPayCheckEnabled() {
        String desc = PreferenceStore.getInstance().getString("video_check_to_pay_desc", "");
        return !TextUtils.isEmpty(desc);
    }

    public boolean isYbAndroidTagMissing() {
        // Inverted sense: true when the tag is empty or absent.
        String value = PreferenceStore.getInstance().getString("KEY_PARAM_YB_ANDROID_TAG", "");
        return TextUtils.isEmpty(value);
    }

    public void setSoloMode(boolean soloMode) {
        this.soloMode = soloMode;

        // Leaving solo mode resets pkStatus to 0; entering it leaves pkStatus unchanged.
        if (!soloMode) {
            setPkStatus(0);
        }
    }

    public boolean isSoloWaiting() {
        return soloWaiting;
    }

    public void setSoloWaiting(boolean soloWaiting) {
        this.soloWaiting = soloWaiting;
    }

    public static SoloManager getSoloManager() {
        return SoloManager.getInstance();
    }

    /** Home reports its start here; nothing in this version reads it. */
    public void setHomeStarted(boolean homeStarted) {
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public boolean isMiLiaoControlled() {
        String value = PreferenceStore.getInstance().getString("key_mi_liao_control");
        return !TextUtils.isEmpty(value);
    }

    public boolean isPayPalEnabled() {
        // Reads through getSettingsStore, the PreferenceStore bound to the application instance.
        String payPal = getSettingsStore()
                .getString("key_pay_pal");
        return !TextUtils.isEmpty(payPal);
    }

    /**
     * 创建通知渠道
     *
     * @param channelId
     */
    private void createNotificationChannel(String channelId) {
        // Notification channels exist only from Android O, so below that this does nothing. The
        // channel has high importance, red lights, vibration and a single-space description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelName = getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(" ");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // In the platform's format, entries alternate off and on durations in milliseconds,
            // starting with the delay before the first vibration.
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(vibrationPattern);
            // The platform allows creating a channel with an existing ID; it updates that
            // channel's name and description instead of failing.
            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    public static PreferenceStore getSettingsStore() {
        return PreferenceStore.getInstance(YZBApplication.getInstance());
    }

    public boolean isChannelUnknown() {
        ChannelUtil.getChannelName(getInstance());
        return false;
    }

    public boolean isQqChannel() {
        String channelName = ChannelUtil.getChannelName(getInstance());
        // Case-sensitive substring test: a channel name such as myqq2 counts, while QQ does not.
        return !TextUtils.isEmpty(channelName) && channelName.contains("qq");
    }

}
