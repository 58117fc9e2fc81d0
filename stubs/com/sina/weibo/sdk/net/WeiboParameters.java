// Stand-in for the Weibo SDK's request parameters (com.sina.weibo.sdk.net.WeiboParameters).
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters extends LinkedHashMap<String, Object> {
    private final String appKey;

    public WeiboParameters(String appKey) { this.appKey = appKey; }

    public String getAppKey() { return appKey; }
}
