/*
 * Declares a nested listener interface with four callbacks: start, stop, cancel and finish.
 */
package com.valvivio.video.activity.account.aliauth;

import kotlin.Metadata;

@Metadata
public interface AccountCallbacks {

    @Metadata
    interface Listener {
        void onStart();
        void onStop();
        void onCancel();
        void onFinish();
    }
}
