package com.valvivio.pay.weibo.api;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.valvivio.weibo.request.BaseWeiboRequest;

/**
 * Reads a Weibo user's profile (users/show) with the signed-in token.
 */
public class WeiboUserInfoRequest extends BaseWeiboRequest {
    private static final String URL_USER_SHOW = "https://api.weibo.com/2/users/show.json";

    public WeiboUserInfoRequest(Context context, String appKey, Oauth2AccessToken token) {
        super(context, appKey, token);
    }

    public void requestUserInfo(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(accountId);
        params.put("uid", uid);
        requestWithToken(URL_USER_SHOW, params, "GET", listener);
    }
}
