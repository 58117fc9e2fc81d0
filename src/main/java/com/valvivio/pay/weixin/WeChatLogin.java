/*
 * Starts a WeChat login through WeChatHelper and turns a successful result into a Bundle of user
 * and token fields with fixed keys for an AuthListener. Cancel and error map to onCancel and
 * onError, while onStart and onDenied do nothing. logout clears the listener, so any later
 * callback reaches no one.
 */
package com.valvivio.pay.weixin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garnetro.wechathelper.WeChatHelper;
import com.garnetro.wechathelper.net.response.AccessTokenInfo;
import com.garnetro.wechathelper.net.response.WeChatUserInfo;
import com.valvivio.pay.callback.AuthListener;

/**
 * Description 微信登录
 */

public class WeChatLogin {

    private Context context;

    /**
     * Static, so it is shared by every WeChatLogin; a second login replaces the listener of one
     * still pending, and the callbacks read this field rather than the argument.
     */
    private static AuthListener listener;

    public WeChatLogin(Context context) {
        this.context = context;
    }

    /**
     * 授权
     */
    public void login(AuthListener authListener) {

        listener = authListener;
        WeChatHelper.getInstance(context).login(new com.garnetro.wechathelper.callback.LoginCallback() {
            @Override
            public void onSuccess(@Nullable AccessTokenInfo accessTokenInfo, @Nullable WeChatUserInfo weChatUserInfo) {
                // A result missing either the token or the user info is reported as an error.
                if (weChatUserInfo != null && accessTokenInfo != null) {
                    final String nickname = weChatUserInfo.getNickname();
                    final String sex = weChatUserInfo.getSex();
                    final String headImgUrl = weChatUserInfo.getHeadimgurl();
                    final String userId = weChatUserInfo.getOpenid();
                    final String unionid = weChatUserInfo.getUnionid();
                    final String accessToken = accessTokenInfo.getAccess_token();
                    // No refresh token is taken from accessTokenInfo; the Bundle always gets an
                    // empty string under "refreshtoken".
                    final String refreshToken = "";
                    // expiresin is stored as the helper reports it, with no conversion.
                    final long expiresin = accessTokenInfo.getExpires_in();
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", nickname);
                    // Only "1" maps to "male"; any other value, null included, gives "female".
                    bundle.putString("sex", "1".equals(sex) ? "male" : "female");
                    bundle.putString("headimgurl", headImgUrl);
                    bundle.putString("openid", userId);
                    bundle.putString("unionid", unionid);
                    bundle.putString("accesstoken", accessToken);
                    bundle.putString("refreshtoken", refreshToken);
                    bundle.putLong("expiresin", expiresin);
                    // "WEIXIN" tags the source, as WeiboLogin uses "SINA" with the same keys.
                    bundle.putString("authtype", "WEIXIN");
                    // These null checks cover a logout made before the helper calls back.
                    if (listener != null) {
                        listener.onSuccess(bundle);
                    }
                } else if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }

            }

            @Override
            public void onError(@Nullable Integer integer, @Nullable String s) {
                if (listener != null) {
                    listener.onError();
                }

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * <p>Description:注销方法<p/><br>
     */
    public void logout() {
        listener = null;
    }
}
