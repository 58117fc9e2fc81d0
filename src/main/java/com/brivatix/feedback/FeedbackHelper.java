/*
 * Wraps the feedback SDK behind one lazily created instance that keeps the application context.
 * initSdk passes an application and key to the SDK, and openFeedback sets a map of UI options and
 * then a contact string built from title and uid.
 */
package com.brivatix.feedback;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHelper {
    private static FeedbackHelper instance;
    private final Context appContext;

    /**
     * Only the first call creates the instance. Later calls ignore their context argument and
     * return the same object.
     */
    public static FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackHelper(context);
        }
        return instance;
    }

    private FeedbackHelper(Context context) {
        // Keeps the application context, not the one passed in, so the static instance does not
        // hold a short-lived context such as an activity.
        this.appContext = context.getApplicationContext();
    }

    public void openFeedback(String pageTitle, String title, String uid,String avatar,String toAvatar) {
        Map<String, String> ui = new HashMap<>();
        ui.put("enableAudio", "1");
        ui.put("themeColor", "");
        ui.put("hideLoginSuccess", "true");
        ui.put("pageTitle", pageTitle);
        ui.put("avatar", avatar);
        ui.put("toAvatar", toAvatar);
        FeedbackAPI.setUICustomInfo(ui);

        // The two parts are joined with no separator. For example, title "vip" and uid "42" give
        // "vip42", and a null part becomes the text "null".
        setContact(title+""+uid);
    }

    public void initSdk(Application application,String appkey) {
        FeedbackAPI.initAnnoy(application, appkey);
    }


    private void setContact(String contact) {
        FeedbackAPI.setCustomContact(contact, false);
    }


}
