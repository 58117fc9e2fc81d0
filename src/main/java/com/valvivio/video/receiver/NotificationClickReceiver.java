package com.valvivio.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ccvideo.R;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.BlankActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.push.PushHelper;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Context saved from the latest broadcast so the callback in openSoloWaitingRoom can start
     * activities after onReceive returns; each broadcast overwrites it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // Must be set before openSoloWaitingRoom is called, because its callback reads this field
        // and not the parameter.
        this.context = context;
        // If the "test" extra is absent, the startsWith call below throws NullPointerException,
        // which the catch at the end absorbs, so nothing is opened.
        try {
            PushHelper helper = PushHelper.getInstance(context);
            String test = intent.getStringExtra("test");
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("description");
            Uri uri = intent.getData();
            Logger2.error("dev==Notifi=", test + "=title=" + title + "=description=" + description + "==" + uri);
            String topActivity = helper.getTopActivityName(context);
            String packageName = context.getPackageName();
            // While recording, only bring the app forward instead of opening the pushed target
            if (helper.isActivityOnTop(topActivity, packageName, RecorderActivity.class.getName())) {
                Intent intentBlank = new Intent(context, BlankActivity.class);
                intentBlank.putExtra("extra_is_push", true);
                intentBlank.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentBlank);
            } else {
                Intent realIntent = null;
                boolean soloLiving = false;
                // Branches are checked in order by substring, so the more specific links are
                // matched before the router fallback.
                if (test.startsWith("oupai://")) {
                    if (test.contains("solo/start?solo_id")) {
                        // While the app is in solo mode, a new solo link only shows a toast and
                        // returns without opening anything.
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(YZBApplication.getInstance(), R.string.is_waiting_cant_solo);
                            return;
                        }
                        String soloId = test.replace("oupai://solo/start?solo_id=", "").replace(" ", "");
                        openSoloWaitingRoom(soloId);
                        // Marks that the solo screen will be started by the network callback, so
                        // the shared start code below must not run.
                        soloLiving = true;
                    } else if (test.contains("oupai://hot")) {
                        realIntent = new Intent(context, HomeTabActivity.class);
                    } else if (test.contains("oupai://im/single?conversation_id")) {
                        String conversation_id = test.replace("oupai://im/single?conversation_id=", "").replace(" ", "");
                        // Opens the chat directly and leaves realIntent null, so the null check
                        // below starts nothing more.
                        ChatUtil.openChatRoomById(this.context, conversation_id);
                    } else if (test.contains("oupai://live/watch")) {
                        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                            ToastUtils.showToast(YZBApplication.getInstance(), R.string.is_waiting_cant_solo);
                            return;
                        }
                        // Same solo-mode guard as for solo links, so a live link cannot interrupt
                        // a solo wait.
                        realIntent = Routers.resolve(context, test);
                    } else {
                        realIntent = Routers.resolve(context, test);
                    }
                } else if (test.startsWith("http") || test.startsWith("https") || test.startsWith("www.")) {
                    String url_really = test;
                    realIntent = new Intent(context, WebViewActivity.class);
                    realIntent.putExtra("extra_key_url", url_really);
                    realIntent.putExtra("extra_key_type", 14);
                    realIntent.putExtra("extra_title", title);
                    realIntent.putExtra("extra_key_desc", description);
                } else {
                    realIntent = new Intent(context, HomeTabActivity.class);
                }
                // The solo branch returns here because its activity is started later by
                // openSoloWaitingRoom's callback.
                if (soloLiving) {
                    return;
                }
                if (realIntent != null) {
                    realIntent.putExtra("extra_is_push", true);
                    // NEW_TASK is needed because a receiver's context is not an activity;
                    // CLEAR_TOP reuses an existing instance of the target screen.
                    realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(realIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the solo entry by id and opens LiveWaitingCallActivity with it as "data", but only
     * when the body has a non-empty name and status 1. Any other status does nothing, and each
     * failure path shows a network error toast.
     */
    private void openSoloWaitingRoom(String soloId) {
        ApiHelper.getSolo(context, soloId, "", new LotusCallback<SoloEntity>() {
            @Override
            public void onSuccess(Response<SoloEntity> response) {
                SoloEntity entity = response.body();
                if (entity == null || TextUtils.isEmpty(entity.getName())) {
                    return;
                }
                if (entity.getStatus() == 1) {
                    Intent intent = new Intent(context, LiveWaitingCallActivity.class);
                    intent.putExtra("data", entity);
                    intent.putExtra("extra_is_push", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorMsg) {
                super.onLotusError(errorCode, errorMsg);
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
