package com.bribetix.inter;

import com.bribetix.library.Conference;
import com.bribetix.library.JNIResponse;

/**
 * What the room layer asks of the engine while entering a room.
 */
public interface TTTEnterConfCallBack {
    void resetClientRole();

    void startAnchorDetect();

    void insertH264Content(boolean isWatcher);

    void joinRoomCallBack(JNIResponse jniResponse, Conference conf);
}
