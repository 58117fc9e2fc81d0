/*
 * Runs QQ login through the Tencent SDK and returns profile and token data as a Bundle. login
 * starts the SDK flow only when there is no valid session. On completion it stores the token on
 * the shared Tencent object, then fetchUserInfo requests the profile with that token and passes a
 * flat Bundle to the saved AuthListener. If a session is already valid, login logs out instead and
 * reports nothing.
 */
package com.valvivio.share.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.AuthAgent;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvivio.pay.AppConfig;
import com.valvivio.pay.ResourceIds;
import com.valvivio.pay.callback.AuthListener;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentLogin {

    /**
     * Set only when login starts the SDK flow and read by both login and profile callbacks. A
     * later login call replaces the listener that an earlier flow reports to.
     */
    protected AuthListener authListener;
    private Tencent tencent;
    private Context context;

    public TencentLogin(Context context) {
        this.context = context;
        String appId = AppConfig.getInstance().getAppId();
        if (!TextUtils.isEmpty(appId)) {
            tencent = Tencent.createInstance(appId, context);
        }
    }

    /**
     * A missing key makes getString throw, and the empty catch swallows it; a blank value skips
     * the store. In both cases the token stays as it was, and fetchUserInfo still runs.
     */
    private void saveToken(JSONObject values) {
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    public void login(Activity activity, AuthListener authListener) {
        if (tencent == null) {
            // Without an app id there is no Tencent object: the install tip is shown and the
            // listener is never called.
            Toast.makeText(activity, ResourceIds.Strings.share_install_qq_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!tencent.isSessionValid()) {
            // Only this branch keeps the listener; the logout branch ignores the one passed in.
            this.authListener = authListener;
            tencent.login(activity, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // The cast assumes the SDK delivers a JSONObject; anything else throws
                    // ClassCastException inside the callback.
                    final JSONObject jsonResponse = (JSONObject) response;
                    saveToken(jsonResponse);
                    fetchUserInfo();
                }

                @Override
                public void onError(UiError uiError) {
                    if (TencentLogin.this.authListener != null)
                        TencentLogin.this.authListener.onError();
                }

                @Override
                public void onCancel() {
                    if (TencentLogin.this.authListener != null) {
                        TencentLogin.this.authListener.onCancel();
                    }

                }
            });
        } else {
            tencent.logout(context);
        }
    }

    private void fetchUserInfo() {
        UserInfo info = new UserInfo(context, tencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject res = (JSONObject) o;
                    Bundle retValue = new Bundle();
                    // Only the exact gender value compared here maps to female; any other value,
                    // including an empty string, maps to male.
                    retValue.putString("sex", res.getString("gender").equals("女") ? "female" : "male");
                    retValue.putString("headimgurl", res.getString("figureurl_qq_2"));

                    // The token fields come from the Tencent object that saveToken filled, not
                    // from the profile JSON; refreshtoken is always empty.
                    retValue.putString("openid", tencent.getOpenId());
                    retValue.putString("accesstoken", tencent.getAccessToken());
                    retValue.putLong("expiresin", tencent.getExpiresIn());
                    retValue.putString("refreshtoken", "");

                    retValue.putString("nickname", res.getString("nickname"));
                    retValue.putString("city", res.getString("city"));
                    retValue.putString("authtype", "QQ");

                    if (authListener != null) {
                        authListener.onSuccess(retValue);
                    }

                } catch (JSONException e) {
                    // One missing profile key drops the whole Bundle and turns the success into
                    // onError.
                    e.printStackTrace();
                    if (authListener != null)
                        authListener.onError();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (authListener != null)
                    authListener.onError();
            }

            @Override
            public void onCancel() {
                if (authListener != null) {
                    authListener.onCancel();
                }
            }
        });
    }

    /**
     * Any failure in the reflection chain, such as a renamed field or a null mQQAuth, is caught
     * and printed. The call then releases nothing and does not throw.
     */
    public void releaseResources() {
        try {
            if (tencent != null) {
                // Reach the SDK's internal auth agent by reflection to release it
                Field f1 = tencent.getClass().getDeclaredField("mQQAuth");
                f1.setAccessible(true);
                QQAuth mQQAuth = (QQAuth) f1.get(tencent);
                // getDeclaredField searches only the runtime class itself, not its superclasses,
                // so both field names must be declared directly on those classes.
                Field f2 = mQQAuth.getClass().getDeclaredField("a");
                f2.setAccessible(true);
                AuthAgent authager = (AuthAgent) f2.get(mQQAuth);

                if (authager != null) {
                    authager.releaseResource();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
