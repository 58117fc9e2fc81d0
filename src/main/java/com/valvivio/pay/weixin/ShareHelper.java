/*
 * Base for the WeChat share and auth classes, holding the context, an app id read from AppConfig's
 * app name, and an optional callback. Both constructors call initialize only when that app name is
 * non-empty, and initialize has an empty body.
 */
package com.valvivio.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.valvivio.pay.AppConfig;

@Deprecated
public class ShareHelper {

    protected Context context;
    protected String appId;
    /**
     * Set only by the two-argument constructor; null otherwise.
     */
    public ShareCallback callback;

    /**
     * @param context  上下文
     */
    public ShareHelper(Context context) {
        this.context = context;
        appId = AppConfig.getInstance().getAppName();
        if (!TextUtils.isEmpty(appId)) {
            initialize(context);
        }
    }

    /**
     * @param context  上下文
     * @param callback 回调接口
     */
    public ShareHelper(Context context, ShareCallback callback) {
        this.context = context;
        appId = AppConfig.getInstance().getAppName();
        this.callback = callback;
        if (!TextUtils.isEmpty(appId)) {
            initialize(context);
        }
    }

    private void initialize(Context context) {
    }

    /**
     * 回调接口
     */
    public interface ShareCallback {
    }

}
