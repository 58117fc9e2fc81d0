// Stand-in for Aliyun push's entry point (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static Context appContext;
    private static LocalPushService service;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new LocalPushService();
        }
        return service;
    }

    static class LocalPushService implements CloudPushService {
        private int logLevel;

        /** The id this install registered under, kept in the app's preferences; empty before init. */
        @Override
        public String getDeviceId() {
            if (appContext == null) {
                return "";
            }
            SharedPreferences prefs = appContext.getSharedPreferences("alipush_registration", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            return id;
        }

        @Override
        public void setLogLevel(int level) { logLevel = level; }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (appContext == null) {
                init(context);
            }
            if (callback != null) {
                callback.onSuccess(getDeviceId());
            }
        }

        @Override
        public void clearNotifications() { }
    }
}
