/*
 * Listener contract through which the event handlers report joins, user arrivals and departures,
 * kicks, connection changes and the first remote video frame.
 */
package com.valvivio.video.live.engine;

public interface EngineCallback {
    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    void onConnectionStateChanged(int state, int reason);

    void onUserKicked(long uid, int reason);

    void onUserOffline(long uid, int reason);

    void onUserJoined(long uid, int elapsed);

    void onConnectionLost();

    void onFirstRemoteVideoFrame();
}
