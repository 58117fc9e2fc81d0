// Stand-in for Aliyun push's receiver base (com.alibaba.sdk.android.push.MessageReceiver); nothing is delivered here.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) { }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
            int openType, String openActivity, String openUrl) { }

    public void onMessage(Context context, CPushMessage message) { }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) { }

    public void onNotificationRemoved(Context context, String messageId) { }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) { }
}
