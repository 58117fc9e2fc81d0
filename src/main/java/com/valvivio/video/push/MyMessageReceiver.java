/*
 * Handles Alibaba cloud push callbacks by keeping a launcher badge count and acting on
 * notification clicks. Each arriving notification that has extras adds one to the shared
 * PushManager.pendingCount and writes it to the badge, through BadgeHelper on Xiaomi models and
 * ShortcutBadger on other models. A click with no preset action clears the badge, saves this
 * device's push id unless PushManager is registering, and parses the extras JSON. When the payload
 * does not set app_show to false, custom_content is handed to PushManager to build the target
 * screen. The other callbacks only log.
 */
package com.valvivio.video.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvivio.video.badger.BadgeHelper;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        intent.getExtras();
    }



    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 处理推送通知
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
            // Clears every notification from the push service, then carries on counting the new
            // one.
            PushServiceFactory.getCloudPushService().clearNotifications();
        }
        if (extraMap != null) {
            // The count rises only for notifications that carry extras. It is a static shared with
            // PushManager.
            PushManager.pendingCount += 1;
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("receiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                try {
                    jsonObject.put(entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The model string decides between the vendor badge helper and the generic
            // ShortcutBadger.
            if(ShareUtils.getPhoneModel().contains("Xiaomi")){
                try {
                    BadgeHelper.setBadgeCount(context,PushManager.pendingCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                ShortcutBadger.applyCount(context, PushManager.pendingCount);
            }
        } else {
            Log.i("receiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("receiver", "收到一条推送通知 ： " + title);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver", "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }


    /**
     * 推送自定义消息回调
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            Log.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.i("receiver", e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushServiceFactory.getCloudPushService();
        Log.i("receiver", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver", "onNotificationRemoved ： " + messageId);
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
        // Clearing the badge here does not reset PushManager.pendingCount.
        if(ShareUtils.getPhoneModel().contains("Xiaomi")){
            try {
                BadgeHelper.clear(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ShortcutBadger.removeCount(context);
        }
        handleClickAction(context, extraMap);
    }

    /**
     * Handle some payload
     */
    private void handleClickAction(Context context, String message) {
        // The device id is stored with an "a_" prefix, so an id of "xyz" is saved as "a_xyz".
        if (!PushManager.getInstance(context).isRegistering()) {
            String aliPushId = PushServiceFactory.getCloudPushService().getDeviceId();
            PushManager.getInstance(context).savePushInfo("AliPushId"
                    , "", "a_" + aliPushId);
        }

        if (!TextUtils.isEmpty(message)) {
            try {
                boolean appShow;
                String content, title, description;
                // appShow defaults to true, so a payload without custom_content or without
                // app_show still opens the content.
                content = title = description = "";
                appShow = true;

                JSONObject mipushJson = new JSONObject(message);
                Logger2.error("cai==meAliJson=", mipushJson.toString());

                if (!mipushJson.isNull("title")) {
                    title = mipushJson.getString("title");
                }
                if (!mipushJson.isNull("description")) {
                    description = mipushJson.getString("description");
                }
                if (!mipushJson.isNull("custom_content")) {
                    content = mipushJson.getString("custom_content");
                    // custom_content is itself a JSON string that is parsed a second time; when it
                    // is not valid JSON, the exception skips assembleIntent.
                    JSONObject contentJson = new JSONObject(content);
                    if (!contentJson.isNull("app_show")) {
                        appShow = contentJson.getBoolean("app_show");
                    }
                }

                // Only content is passed on; title and description are parsed here but not used
                // afterwards.
                if (appShow) {
                    PushManager.getInstance(context).assembleIntent(context, content,true);
                }
            } catch (Exception e) {
                // Any parse failure is logged and the click is otherwise ignored.
                Logger2.warn("MPS:MessageReceiver", "onMessage parsing failed !", e);
            }
        }
    }
}
