package com.valvivio.video.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the analytics SDK's app-track set-up: no tracking service is available, so it only
 * checks and keeps the app key.
 */
public class TrackHelper {

    private String appKey;

    public void init(Context context, String appKey) throws UnsupportedEncodingException {
        this.appKey = URLEncoder.encode(appKey, "UTF-8");
        Logger2.debug("TrackHelper", "track init for " + context.getPackageName());
    }
}
