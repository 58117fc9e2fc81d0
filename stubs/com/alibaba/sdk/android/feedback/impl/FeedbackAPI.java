// Stand-in for Aliyun feedback (com.alibaba.sdk.android.feedback.impl.FeedbackAPI): keeps the settings; no feedback service here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAPI {
    static Application application;
    static String appKey;
    static String contact;
    static final Map<String, String> uiCustomInfo = new HashMap<>();

    public static void initAnnoy(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo.clear();
        if (info != null) {
            uiCustomInfo.putAll(info);
        }
    }

    public static void setCustomContact(String customContact, boolean hideContactView) {
        contact = customContact;
    }
}
