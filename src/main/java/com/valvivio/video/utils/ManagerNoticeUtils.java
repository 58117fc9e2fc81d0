package com.valvivio.video.utils;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;

/**
 * Tells a user, through the server (ApiUrls.MANAGER_NOTICE), that the anchor made them a room
 * manager or took it back.
 */
public class ManagerNoticeUtils {

    public static void sendManagerNotice(Activity activity, String anchorName, String userName, boolean added) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.MANAGER_NOTICE).tag(activity))
                .params("sessionid", PreferenceStore.getInstance(activity).getSessionId(), new boolean[0]))
                .params("name", anchorName, new boolean[0]))
                .params("target", userName, new boolean[0]))
                .params("type", added ? "add" : "del", new boolean[0]))
                .executeLotus(new LotusCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
}
