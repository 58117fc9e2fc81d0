// Stand-in for Aliyun push (com.alibaba.sdk.android.push.CloudPushService): registration answers with a local device id; no push arrives.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    String getDeviceId();

    void setLogLevel(int level);

    void register(Context context, CommonCallback callback);

    void clearNotifications();
}
