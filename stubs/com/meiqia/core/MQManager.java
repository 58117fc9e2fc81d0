// Stand-in for Meiqia customer service's manager (com.meiqia.core.MQManager): no Meiqia service here; the local message store is empty.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.ArrayList;

public class MQManager {
    private static MQManager instance;
    /** Whether the SDK logs its work (the callers turn it off while opening the chat). */
    static boolean debugMode = true;

    private final Context context;

    private MQManager(Context context) {
        this.context = context;
    }

    /** The one manager. */
    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /** The unread service messages held on this device: none, since none are ever received here. */
    public void getUnreadMessages(OnGetMessageListCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<MQMessage>());
        }
    }
}
