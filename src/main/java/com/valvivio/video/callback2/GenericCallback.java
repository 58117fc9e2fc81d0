/*
 * Single-method listener that hands a result of any type T back.
 */
package com.valvivio.video.callback2;

public interface GenericCallback<T> {
    void onResult(T result);
}
