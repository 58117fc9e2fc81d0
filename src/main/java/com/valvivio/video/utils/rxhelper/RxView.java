/*
 * Factory that wraps a View in an Observable emitting one item per click.
 */
package com.valvivio.video.utils.rxhelper;

import android.view.View;

import io.reactivex.Observable;

public class RxView {
    private final static String TAG = "b";

    public static Observable<Object> clicks(View view) {
        return new ViewClickObservable(view);
    }
}
