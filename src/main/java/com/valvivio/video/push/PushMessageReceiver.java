/*
 * Handles JPush notification arrivals by saving the registration id and posting the app's own
 * notification from the payload. onNotifyMessageArrived passes the notification extras to
 * handleMessagePayload. When PushManager is not registering, the JPush id is saved with a "j_"
 * prefix, except on Xiaomi and HUAWEI models. The extras JSON gives the title, the description and
 * a nested custom_content; unless app_show is false, PushHelper builds an intent from the content
 * and shows a notification.
 */
package com.valvivio.video.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            return;
        }
        String message = notificationMessage.notificationExtras;
        handleMessagePayload(context, message);
    }

    /**
     * Handle some payload
     */
    private void handleMessagePayload(Context context, String message) {
        if (!PushManager.getInstance(context).isRegistering()) {
            String jPushId = JPushInterface.getRegistrationID(context);
            Logger2.debug("PushMessageReceiver", "jPushId==" + jPushId);
            String phoneModle = ShareUtils.getPhoneModel();
            Logger2.debug("PushMessageReceiver", "phoneModle=" + ShareUtils.getPhoneModel());
            // Xiaomi and HUAWEI models do not save the JPush id; on other models, an id "abc" is
            // saved as "j_abc".
            if (!phoneModle.contains("Xiaomi")&&!phoneModle.contains("HUAWEI")) {
                PushManager.getInstance(context).savePushInfo("JPushID", "", "j_" + jPushId);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            try {

                String content, title, description;
                content = title = description = "";
                // Defaults to showing, so a payload without app_show still produces a
                // notification.
                boolean appShow = true;

                JSONObject mipushJson = new JSONObject(message);
                Logger2.error("cai==meJson=", mipushJson.toString());

                if (!mipushJson.isNull("title")) {
                    title = mipushJson.getString("title");
                }
                if (!mipushJson.isNull("description")) {
                    description = mipushJson.getString("description");
                }
                if (!mipushJson.isNull("custom_content")) {
                    content = mipushJson.getString("custom_content");
                    // custom_content is parsed again as JSON; invalid content throws, and no
                    // notification is shown.
                    JSONObject contentJson = new JSONObject(content);
                    if (!contentJson.isNull("app_show")) {
                        appShow = contentJson.getBoolean("app_show");
                    }
                }

                if (appShow) {
                    Intent intent = PushHelper.getInstance(context).buildIntent(context, content);
                    // Unlike the Alibaba receiver, this one uses the parsed title and description
                    // for a local notification whose tap target is the intent built from content.
                    PushHelper.getInstance(context).showNotification(context, title, description, intent);
                }
            } catch (Exception e) {
                // Malformed extras are logged and the arrival otherwise produces nothing.
                Logger2.warn("PushMessageReceiver", "onMessage parsing failed !", e);
            }
        }
    }
}
