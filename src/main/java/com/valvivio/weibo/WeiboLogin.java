/*
 * Runs a Weibo single sign-on and turns the result into the same kind of Bundle that WeChatLogin
 * produces. login clears the stored token and starts SsoHandler authorization. WeiboAuthCallback
 * saves a valid token through WeiboTokenStore and requests the user's profile. userInfoListener
 * then builds the Bundle for the AuthListener. An invalid token, a Weibo exception, or an empty or
 * unparsable profile each end in onError, and a cancelled authorization ends in onCancel.
 */
package com.valvivio.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.valvivio.pay.AppConfig;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.pay.weibo.api.WeiboUser;
import com.valvivio.pay.weibo.api.WeiboUserInfoRequest;

/**
 * 微博登录
 *
 */
public class WeiboLogin {

    /**
     * App Key
     */
    private static String appKey;

    private AuthListener listener;

    /**
     * WeiboToken
     */
    private Oauth2AccessToken token;
    /**
     * WeiboSSOHandler
     */
    private static SsoHandler ssoHandler;

    /**
     * 上下文Context
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WeiboLogin(Context context) {
        this.context = context;
        // appKey is static and filled from AppConfig's app secret, so each new WeiboLogin
        // overwrites it for all instances.
        appKey = AppConfig.getInstance().getAppSecret();
    }

    /**
     * <p>Description: 返回 WeiboSSOHandler</p><br>
     *
     * @return the sso_handler
     */
    public static SsoHandler getSsoHandler() {
        // Returns the handler from the latest login, or null before any login or after logout.
        return ssoHandler;
    }

    /**
     * <p>Description:授权方法<p/><br>
     *
     */
    public void login(AuthListener authListener) {
        listener = authListener;
        // 授权前清空之前的授权信息
        WeiboTokenStore.clearToken(context);
        // A fixed redirect URL and scope string go with the app key into AuthInfo.
        AuthInfo mWeiboAuthInfo = new AuthInfo(context, appKey, "https://api.weibo.com/oauth2/default.html", "follow_app_official_microblog");
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        ssoHandler = new SsoHandler((Activity) context, mWeiboAuthInfo);
        ssoHandler.authorize(new WeiboAuthCallback());
    }

    /**
     * <p>Description:注销方法<p/><br>
     */
    public void logout() {
        // Only drops the static handler; the listener and the token saved by WeiboTokenStore stay.
        if (ssoHandler != null) {
            ssoHandler = null;
        }
    }

    /**
     * weibo auth callback
     *
     */
    private class WeiboAuthCallback  implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // The token field is kept so userInfoListener can copy its values into the result
            // later.
            token = Oauth2AccessToken.parseAccessToken(values);
            // An invalid or unparsable token ends the flow with an error.
            if (token != null && token.isSessionValid()) {
                WeiboTokenStore.saveToken(context, token);
                WeiboUserInfoRequest request = new WeiboUserInfoRequest(context, appKey, token);
                // The uid must be numeric text; Long.parseLong throws NumberFormatException
                // otherwise, and nothing here catches it.
                long userId = Long.parseLong(token.getUid());
                request.requestUserInfo(userId, userInfoListener);
            } else if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Receives the raw user-info response requested from WeiboAuthCallback.onComplete.
     */
    private RequestListener userInfoListener = new RequestListener() {

        @Override
        public void onComplete(String s) {
            // An empty response or an unparsable user ends the flow with an error.
            if (!TextUtils.isEmpty(s)) {
                WeiboUser user = WeiboUser.parse(s);
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", user.nickname);
                    // Only gender "f" maps to "female"; any other value gives "male".
                    bundle.putString("sex", user.gender.equals("f") ? "female" : "male");
                    bundle.putString("headimgurl", user.avatarUrl);
                    bundle.putString("openid", user.id);
                    bundle.putString("city", user.city);
                    bundle.putString("description", user.description);
                    bundle.putString("authtype", "SINA");
                    if (token != null) {
                        bundle.putString("accesstoken", token.getToken());
                        bundle.putString("refreshtoken", token.getRefreshToken());
                        // expiresin is the token's expiry time minus the current clock, so a token
                        // expiring an hour from now gives 3600000.
                        bundle.putLong("expiresin", token.getExpiresTime() - System.currentTimeMillis());
                    } else {
                        bundle.putString("accesstoken", "");
                        bundle.putString("refreshtoken", "");
                        // Without a token the fields get empty strings and -1, written with putInt
                        // here and with putLong in the branch above.
                        bundle.putInt("expiresin", -1);
                    }
                    if (listener != null) {
                        listener.onSuccess(bundle);
                    }
                    // Returning here skips the onError call that follows for empty or unparsable
                    // responses.
                    return;
                }
            }
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (listener != null) {
                listener.onError();
            }
        }
    };
}
