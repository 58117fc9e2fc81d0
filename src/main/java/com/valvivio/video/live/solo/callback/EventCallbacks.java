package com.valvivio.video.live.solo.callback;

import kotlin.h;

@h
public interface EventCallbacks {
    /**
     * Callbacks for open, close, page and mute changes; every method must be implemented.
     */
    @h
    public interface Listener {
        void onOpen();

        void onClose();

        void onPageChanged(int index);

        void onMuteChanged(boolean isMute);
    }
}
