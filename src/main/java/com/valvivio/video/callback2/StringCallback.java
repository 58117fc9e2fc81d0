/*
 * Single-method listener that hands a String result back to its caller.
 */
package com.valvivio.video.callback2;

public interface StringCallback {

    void onResult(String result);
}
