// Stand-in for the Weibo SDK's API caller (com.sina.weibo.sdk.net.AsyncWeiboRunner): the Weibo API is out of reach, so each request fails.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    private final Context context;

    public AsyncWeiboRunner(Context context) { this.context = context; }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo API not reachable: " + url));
        }
    }
}
