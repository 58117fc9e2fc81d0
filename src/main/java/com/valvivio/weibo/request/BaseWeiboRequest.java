/*
 * Base class for Weibo API calls. It keeps a context, an account id and an OAuth2 token.
 * requestWithToken adds the token to the caller's parameters and hands the request to the SDK's
 * asynchronous runner.
 */
package com.valvivio.weibo.request;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 根据微博提供的接口封装的类
 */

public abstract class BaseWeiboRequest {
    private static final String TAG = "com.valvivio.a.e.a.a";
    protected Context context;
    /**
     * 当前 token 信息        
     */
    protected Oauth2AccessToken accessToken;
    protected String accountId;

    /**
     * The token is stored as given and read on each request, so a null token makes every request
     * log and return.
     */
    public BaseWeiboRequest(Context context, String accountId, Oauth2AccessToken token) {
        this.context = context;
        this.accountId = accountId;
        this.accessToken = token;
    }

    /**
     * 带 access_token 的异步请求。
     * @param url              请求地址        
     * @param params           请求参数        
     * @param httpMethod       参数 GET|POST
     * @param listener         请求监听
     */
    protected void requestWithToken(String url, WeiboParameters params, String httpMethod,
            RequestListener listener) {
        // Any missing argument, including a null token, only logs and returns. The listener is
        // never called in that case, so the caller gets no failure callback.
        if (accessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // 添加 access_token 参数
        params.put("access_token", accessToken.getToken());

        // 请求数据
        new AsyncWeiboRunner(context).requestAsync(url, params, httpMethod, listener);
    }
}
