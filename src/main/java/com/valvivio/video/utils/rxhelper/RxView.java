package com.valvivio.video.utils.rxhelper;

import android.view.View;

import io.reactivex.q;

public class RxView {
    private final static String TAG = "b";

    /**
     * Each call builds a new observable. Each subscription replaces the view's click listener.
     */
    public static q<Object> clicks(View view) {
        return new ViewClickObservable(view);
    }
}
