/*
 * Declares a nested listener for open, close, page-index and mute-state change notifications.
 */
package com.valvivio.video.live.solo.callback;

import kotlin.Metadata;

@Metadata
public interface EventCallbacks {
    @Metadata
    public interface Listener {
        void onOpen();

        void onClose();

        void onPageChanged(int index);

        void onMuteChanged(boolean isMute);
    }
}
