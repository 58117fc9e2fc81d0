/*
 * Forwards app diagnostics and usage events to the Umeng MobclickAgent, using the application
 * instance as context everywhere except share events, which use the caller's context. Share
 * reporting first looks up the signed-in user's linked-account token for the chosen platform. It
 * then maps the platform string to a Umeng media type and sends an event only when both are found.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;

public class AnalyticsUtils {

    /**
     * Reports a handled situation as an error string; for example, page "Home" and content "null
     * feed" become "CATCH_INFO Home: null feed".
     */
    public static void reportCatchInfo(String pageName, String content) {
        MobclickAgent.reportError(YZBApplication.getInstance(), "CATCH_INFO " + pageName + ": " + content);
    }

    public static void reportError(Throwable throwable) {
        MobclickAgent.reportError(YZBApplication.getInstance(), throwable);
    }

    /**
     * 分享事件
     *
     * @param context  上下文环境
     * @param platform 分享的平台
     */
    public static void reportSocialEvent(Context context, String platform, String TID) {
        User user = YZBApplication.getCurrentUser();
        // Nothing is reported unless there is a signed-in user with an auth list.
        if (user != null && user.getAuth() != null) {
            String userId = "";
            // Takes the token of the first auth entry whose type matches the platform: "weibo"
            // matches type "sina", both WeChat values match "weixin", and "qq" matches "qq". Any
            // other platform string, such as "qq_zone", leaves userId empty, so no event is sent.
            for (User.AuthEntity entity : user.getAuth()) {
                if ("weibo".equals(platform)) {
                    if (entity.getType().equals("sina")) {
                        userId = entity.getToken();
                        break;
                    }
                } else if ("weixin".equals(platform) || "weixin_circle".equals(platform)) {
                    if (entity.getType().equals("weixin")) {
                        userId = entity.getToken();
                        break;
                    }
                } else if ("qq".equals(platform)) {
                    if (entity.getType().equals("qq")) {
                        userId = entity.getToken();
                        break;
                    }
                }

            }
            UMPlatformData.UMedia media = null;
            if ("weibo".equals(platform)) {
                media = UMPlatformData.UMedia.SINA_WEIBO;
            } else if ("weixin".equals(platform)) {
                media = UMPlatformData.UMedia.WEIXIN_FRIENDS;
            } else if ("weixin_circle".equals(platform)) {
                media = UMPlatformData.UMedia.WEIXIN_CIRCLE;
            } else if ("qq".equals(platform)) {
                media = UMPlatformData.UMedia.TENCENT_QQ;
            }
            // Both a known media type and a non-empty token are required before anything is sent.
            if (media != null && !TextUtils.isEmpty(userId)) {
                UMPlatformData umPlatformData = new UMPlatformData(media,
                        userId);
                // Gender is set only for the exact values "female" or "male"; any other value
                // leaves it unset.
                if ("female".equals(user.getGender())) {
                    umPlatformData.setGender(UMPlatformData.GENDER.FEMALE);
                } else if ("male".equals((user.getGender()))) {
                    umPlatformData.setGender(UMPlatformData.GENDER.MALE);
                }
                MobclickAgent.onSocialEvent(context, umPlatformData);
            }
        }
    }

    public static void logEvent(String eventId) {
        MobclickAgent.onEvent(YZBApplication.getInstance(), eventId);
    }

    /**
     * Sends the same onEvent call as logEvent.
     */
    public static void logEventSimple(String eventId) {
        MobclickAgent.onEvent(YZBApplication.getInstance(), eventId);
    }
}
