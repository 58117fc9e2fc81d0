package com.valvivio.pay.weibo.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile fields the app reads from a Weibo users/show answer.
 */
public class WeiboUser {
    public String id;
    public String nickname;
    public String gender;
    public String avatarUrl;
    public String city;
    public String description;

    /** Returns null for an empty or unparsable answer. */
    public static WeiboUser parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeiboUser user = new WeiboUser();
            user.id = object.optString("idstr", object.optString("id", ""));
            user.nickname = object.optString("screen_name", "");
            user.gender = object.optString("gender", "");
            user.avatarUrl = object.optString("avatar_large", object.optString("profile_image_url", ""));
            user.city = object.optString("location", "");
            user.description = object.optString("description", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
