/*
 * Stores push-service identifiers and registers the device with the server, then turns incoming
 * push payloads into screen launches. savePushInfo writes appid, pushid and channelid to a private
 * SharedPreferences file and to a multi-process MMKV store, and the getters read only from MMKV. A
 * preference listener reacts to a written channel id by calling registerDevice, which fetches
 * device info and caches its new-device flag and trace id. assembleIntent parses a JSON payload,
 * picks a target from the scheme and route of its path field, and starts that target. When the
 * recorder screen is on top, it starts a blank screen instead. A single instance is shared
 * process-wide.
 */
package com.valvivio.video.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ccvideo.R;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity.BlankActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.device.DeviceEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送管理器
 */

public class PushManager {
    private static final String TAG = "b";
    /**
     * Lazily created in getInstance with double-checked locking; volatile so other threads see a
     * fully built object.
     */
    private static volatile PushManager instance;

    public static int pendingCount = 0;

    /**
     * Refreshed on each getTopTask call rather than set in the constructor.
     */
    private ActivityManager activityManager;
    /**
     * 是否已发起设备注册
     */
    private boolean registering = false;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only through weak
     * references, so a local listener could be collected and stop firing. Only the channel id key
     * triggers registration, and any exception from it is swallowed so the preference write is not
     * disturbed.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("push_channelid".equals(key)) {
                try {
                    registerDevice();
                } catch (Exception e) {
                }
            }
        }
    };
    private SharedPreferences prefs;
    private Context context;

    /**
     * Registers the listener right away, so later channel id writes to this file through
     * savePushInfo lead to registerDevice calls.
     */
    private PushManager(Context context) {
        prefs = context.getSharedPreferences("push.local.dbfile", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        this.context = context;
    }

    /**
     * The passed context is not used for construction; the instance is always bound to the
     * application object, so it does not keep an activity alive.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {

                    instance = new PushManager(YZBApplication.getInstance());
                }
            }
        }

        return instance;
    }

    /**
     * 保存appid、pushid 和 channelid
     */
    public void savePushInfo(String appid, String pushid, String channelid) {
        Logger2.error("savePushInfoAli", appid + "--" + pushid + "+++" + channelid);
        SharedPreferences.Editor editor = prefs.edit();
        // MMKV in multi-process mode lets other processes of the app read the same values; the
        // getters below read only from here.
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // An empty appid leaves the stored one unchanged, while pushid is written unconditionally,
        // even when it is empty.
        if (!TextUtils.isEmpty(appid)) {
            editor.putString("push_appid", appid);
            mmkv.encode("push_appid", appid);
        }
        editor.putString("push_pushid", pushid);
        mmkv.encode("push_pushid", pushid);
        // A channel id made only of "a_" pieces counts as empty: "a_a_" becomes "" after the
        // replace and is skipped, while "a_12" becomes "12" and is stored.
        if (!TextUtils.isEmpty(channelid) && !TextUtils.isEmpty(channelid.replaceAll("a_", ""))) {
            editor.putString("push_channelid", channelid);
            mmkv.encode("push_channelid", channelid);
        }
        // MMKV is written before apply, so when apply notifies the listener and registerDevice
        // reads the channel id from MMKV, the new value is already there.
        editor.apply();
    }

    /**
     * Returns "" when nothing is stored; the two getters below behave the same way.
     */
    public String getPushId() {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        return mmkv.getString("push_pushid", "");
    }

    public String getAppId() {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        return mmkv.getString("push_appid", "");
    }

    public String getChannelId() {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        return mmkv.getString("push_channelid", "");
    }

    public void registerDevice() {
        final String channelId = getChannelId();
        // Same emptiness rule as savePushInfo, so an id like "a_" never reaches the server.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelId.replaceAll("a_", ""))) {
            Logger2.warn(TAG, "Channel id is empty, can not register device! " + channelId);
            return;
        }
        // A missing push id is replaced by the literal "NULL" in both stores, so registration
        // proceeds and later getPushId calls return a non-empty value. Writing push_pushid does
        // not re-trigger the listener, which watches only the channel id key.
        if (TextUtils.isEmpty(getPushId())) {
            prefs.edit().putString("push_pushid", "NULL").apply();
            MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE).encode("push_pushid", "NULL");
        }

        // Set before the request is sent and not cleared by any code here, so isRegistering
        // reports that an attempt was started, not that one is still in progress.
        registering = true;
        ApiHelper.getInstance(context).getDeviceList(new JsonCallback<DeviceEntity>() {

            @Override
            public void onSuccess(Response<DeviceEntity> response) {
                DeviceEntity deviceEntity = response.body();
                if (deviceEntity != null) {
                    // A server flag of 1 stores true; any other value stores false.
                    boolean isNewDevice = deviceEntity.getIsnew() == 1;
                    PreferenceStore.getInstance(context).putBoolean("key_is_new_devices", isNewDevice);
                    PreferenceStore.getInstance(context).putString("key_new_devices_trace", deviceEntity.getTrace_id());
                }
            }

            @Override
            public void onErrorInfo(String errCode, String msg) {
                super.onErrorInfo(errCode, msg);
                // Failures are only logged and there is no retry here, so another attempt needs a
                // new channel id write or an explicit call.
                Logger2.info(String.format("regsiter push : %1$s , %2$s", errCode, msg));
            }


        });
    }

    public boolean isRegistering() {
        return registering;
    }

    /**
     * Parses the push payload in msg and, when needLaunch is true, starts the screen it points to.
     * With needLaunch false the checks still run, and only toasts, the recorder detour and the
     * chat open can take effect.
     */
    public void assembleIntent(Context context, String msg, boolean needLaunch) {
        try {
            // A logged-out user gets the login screen, but processing does not stop, so the target
            // screen may be started on top of it.
            if (!PreferenceStore.getInstance(context).isLoggedIn()) {
                Intent loginintent = new Intent(context, LoginActivity.class);
                loginintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(loginintent);
            }
            Intent intent = null;

            String living = "";
            String permission = "";
            String vid = "";
            String noticeid = "";
            String type = "";
            String name = "";
            String username = "";
            String nickname = "";
            String groupid = "";
            String groupname = "";
            String activityid = "";
            String url = "";
            String title = "";
            String desc = "";

            // A missing key or a JSON null leaves the field empty. A value for living, permission
            // or type that cannot be read as an integer makes getInt throw, and the outer catch
            // logs it and ends the method.
            JSONObject jsonObj = new JSONObject(msg.toString());
            if (!jsonObj.isNull("living")) {
                living = jsonObj.getInt("living") + "";
            }
            if (!jsonObj.isNull("permission")) {
                permission = jsonObj.getInt("permission") + "";
            }
            if (!jsonObj.isNull("vid")) {
                vid = jsonObj.getString("vid");
            }
            if (!jsonObj.isNull("noticeid")) {
                noticeid = jsonObj.getString("noticeid");
            }
            if (!jsonObj.isNull("type")) {
                type = jsonObj.getInt("type") + "";
            }
            if (!jsonObj.isNull("name")) {
                name = jsonObj.getString("name");
            }
            if (!jsonObj.isNull("username")) {
                username = jsonObj.getString("username");
            }
            if (!jsonObj.isNull("nickname")) {
                nickname = jsonObj.getString("nickname");
            }
            if (!jsonObj.isNull("groupid")) {
                groupid = jsonObj.getString("groupid");
            }
            if (!jsonObj.isNull("groupname")) {
                groupname = jsonObj.getString("groupname");
            }
            if (!jsonObj.isNull("activity_id")) {
                activityid = jsonObj.getString("activity_id");
            }
            if (!jsonObj.isNull("path")) {
                url = jsonObj.getString("path");
            }
            if (!jsonObj.isNull("title")) {
                title = jsonObj.getString("title");
            }
            if (!jsonObj.isNull("description")) {
                desc = jsonObj.getString("description");
            }

            url = url.replaceAll("\\\\", "");
            try {

                PushManager instance = PushManager.getInstance(context);
                // When this app's recorder screen is in front, any push only brings up
                // BlankActivity and returns, whatever needLaunch or the path.
                ActivityManager.RunningTaskInfo topTask = instance.getTopTask(context);
                boolean isRecorder = instance.isTopActivity(topTask, context.getPackageName(), RecorderActivity.class.getName());
                if (isRecorder) {
                    Intent intent1 = new Intent(context, BlankActivity.class);
                    intent1.putExtra("extra_is_push", true);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    return;
                }
                if (url.startsWith("oupai://")) {
                    // Solo links are refused with a toast while the application is in solo mode.
                    if (url.contains("solo/start?solo_id")) {
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(YZBApplication.getInstance(), R.string.is_waiting_cant_solo);
                            return;
                        }
                        String soloIdUrl = (url.replace("oupai://" + "solo/start?solo_id=", ""));
                        String solo_id = soloIdUrl.replace(" ", "");
                        if (needLaunch) {
                            openSoloWaitingRoom(solo_id);
                            return;
                        }
                    } else if (url.contains("oupai://" + "hot")) {
                        intent = new Intent(context, HomeTabActivity.class);
                    } else if (url.contains("oupai://" + "im/single?conversation_id")) {
                        String conversationIdUrl = (url.replace("oupai://" + "im/single?conversation_id=", ""));
                        String conversation_id = conversationIdUrl.replace(" ", "");
                        // Uses the application context held by this object rather than the
                        // method's context parameter, and returns before the launch step below.
                        ChatUtil.openChatRoomById(this.context, conversation_id);
                        return;
                    } else if (url.contains("oupai://" + "live/watch")) {
                        // Live links are also refused in solo mode; otherwise the router maps the
                        // URL to an Intent.
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(YZBApplication.getInstance(), R.string.is_waiting_cant_solo);
                            return;
                        }
                        intent = Routers.resolve(context, url);
                    } else {
                        intent = Routers.resolve(context, url);
                    }
                } else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www.")) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_key_url", url);
                    intent.putExtra("extra_key_type", 14);
                    intent.putExtra("extra_title", title);
                    intent.putExtra("extra_key_desc", desc);
                } else {
                    // Any other path, including an empty one, falls back to the home tab.
                    intent = new Intent(context, HomeTabActivity.class);
                }

                // NEW_TASK is needed because context may not be an activity; CLEAR_TOP removes
                // screens above an existing instance of the target.
                if (needLaunch && intent != null) {
                    intent.putExtra("extra_is_push", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                // Launch errors are printed and swallowed here, while parse errors reach the outer
                // catch and are logged.
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "assembleIntent failed !", e);
        }
    }

    /**
     * Asks for at most one task and returns the first, or null when the list is null or empty.
     */
    public ActivityManager.RunningTaskInfo getTopTask(Context context) {
        activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
            return runningTaskInfos.get(0);
        else return null;
    }

    /**
     * True only when the top activity matches both the package and the class name; a null task
     * gives false.
     */
    public boolean isTopActivity(ActivityManager.RunningTaskInfo topTask, String packageName, String cmdClassName) {
        if (topTask != null) {
            ComponentName topActivity = topTask.topActivity;
            if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(cmdClassName))
                return true;
            else return false;
        }
        return false;
    }

    /**
     * Fetches the solo record first and opens the waiting room only when the record has a
     * non-empty name and status 1; other responses do nothing.
     */
    private void openSoloWaitingRoom(String solo_id) {
        ApiHelper.getSolo(context, solo_id, "", new LotusCallback<SoloEntity>() {
            @Override
            public void onSuccess(Response<SoloEntity> response) {
                SoloEntity soloEntity = response.body();
                if (soloEntity != null) {
                    if (!TextUtils.isEmpty(soloEntity.getName()) && soloEntity.getStatus() == 1) {
                        Intent intent = new Intent(context, LiveWaitingCallActivity.class);
                        intent.putExtra("data", soloEntity);
                        intent.putExtra("extra_is_push", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }

                }

            }


            // Both error callbacks show the same network error toast, so both kinds of failure
            // look alike to the user.
            @Override
            public void onLotusError(int result, String msg) {
                super.onLotusError(result, msg);
                ToastUtils.showToast(context, R.string.Network_error);
            }

            @Override
            public void onError(Response<SoloEntity> response) {
                super.onError(response);
                ToastUtils.showToast(context, R.string.Network_error);
            }
        });
    }
}
