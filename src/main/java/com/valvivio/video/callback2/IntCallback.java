/*
 * Single-method listener that hands a plain int result back to its caller.
 */
package com.valvivio.video.callback2;

public interface IntCallback {
    void onResult(int result);
}
