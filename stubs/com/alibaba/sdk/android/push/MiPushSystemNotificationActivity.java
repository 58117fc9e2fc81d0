// Stand-in for Aliyun push's Xiaomi notification activity (com.alibaba.sdk.android.push.MiPushSystemNotificationActivity).
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {
    /** Called when a system notification of the Xiaomi channel is opened; none arrive here. */
    protected abstract void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
