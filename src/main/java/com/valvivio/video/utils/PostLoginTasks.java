package com.valvivio.video.utils;

import android.content.Context;

import com.valvivio.video.push.PushManager;
import com.valvivio.video.utils.eventupload.EventUploader;

/**
 * Work that follows a login or a resumed session: the push device is bound to the session and
 * the events recorded meanwhile are sent.
 */
public class PostLoginTasks {

    public static void run(Context context) {
        PushManager.getInstance(context).registerDevice();
        EventUploader.getInstance(context).start(true);
    }
}
