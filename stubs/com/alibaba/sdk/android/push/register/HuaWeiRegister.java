// Stand-in for Aliyun push's Huawei channel (com.alibaba.sdk.android.push.register.HuaWeiRegister): no Huawei service here.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) { }
}
