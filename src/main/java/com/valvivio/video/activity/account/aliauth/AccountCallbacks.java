package com.valvivio.video.activity.account.aliauth;

import kotlin.h;

@h
public interface AccountCallbacks {

    @h
    interface Listener {
        void onStart();
        void onStop();
        void onCancel();
        void onFinish();
    }
}
