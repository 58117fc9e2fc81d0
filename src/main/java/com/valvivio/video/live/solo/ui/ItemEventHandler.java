/*
 * Receives a grid item's view with an untyped payload object.
 */
package com.valvivio.video.live.solo.ui;

import android.view.View;

public interface ItemEventHandler {

    void onItemEvent(View view, Object obj);
}
