// Stand-in for Meiqia's chat intent builder (com.meiqia.meiqiasdk.util.j, MQIntentBuilder in the SDK).
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class j {
    private final Intent intent;

    public j(Context context) {
        intent = new Intent().setClassName(context, "com.meiqia.meiqiasdk.activity.MQConversationActivity");
    }

    /** The client's details shown to the service agent. */
    public j a(HashMap<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo);
        return this;
    }

    /** The id the conversation is kept under. */
    public j a(String customizedId) {
        intent.putExtra("customizedId", customizedId);
        return this;
    }

    public Intent a() {
        return intent;
    }
}
