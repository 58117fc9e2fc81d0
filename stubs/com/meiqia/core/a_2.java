// Stand-in for Meiqia customer service's manager (com.meiqia.core.a_2, MQManager in the SDK): no Meiqia service here; the local message store is empty.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.b.f;
import com.meiqia.core.c.j;

import java.util.ArrayList;

public class a_2 {
    private static a_2 instance;
    /** Whether notifications of new service messages are shown (the callers turn it off while chatting). */
    static boolean notificationEnabled = true;

    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** The one manager. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void a(boolean enabled) {
        notificationEnabled = enabled;
    }

    /** The unread service messages held on this device: none, since none are ever received here. */
    public void a(j callback) {
        if (callback != null) {
            callback.a(new ArrayList<f>());
        }
    }
}
