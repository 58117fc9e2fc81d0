// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): QQ is not on this machine, so sign-in answers that the service is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** Service not available: QQ is not installed. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private final QQAuth mQQAuth;

    private Tencent(String appId, Context context) {
        mQQAuth = new QQAuth(new QQToken(appId));
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public QQToken getQQToken() { return mQQAuth.getQQToken(); }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available on this device", null));
        }
    }

    public void logout(Context context) { getQQToken().setAccessToken(null, "0"); getQQToken().setOpenId(null); }

    public boolean isSessionValid() { return getQQToken().isSessionValid(); }

    public void setAccessToken(String token, String expiresIn) { getQQToken().setAccessToken(token, expiresIn); }

    public void setOpenId(String openId) { getQQToken().setOpenId(openId); }

    public String getAccessToken() { return getQQToken().getAccessToken(); }

    public String getOpenId() { return getQQToken().getOpenId(); }

    public long getExpiresIn() { return getQQToken().getExpireTimeInSecond(); }
}
