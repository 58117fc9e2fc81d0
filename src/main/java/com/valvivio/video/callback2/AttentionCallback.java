/*
 * Single-method listener that hands an AttentionEntity result back to the caller.
 */
package com.valvivio.video.callback2;

import com.valvivio.video.bean.AttentionEntity;

public interface AttentionCallback {
    void onResult(AttentionEntity entity);
}
