// Stand-in for Aliyun push's Xiaomi channel (com.alibaba.sdk.android.push.register.MiPushRegister): no Xiaomi service here.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) { }
}
