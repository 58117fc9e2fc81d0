package com.bribetix.expansion.inter;

import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;

/**
 * Events the engine reports to the app.
 */
public interface TTTRtcEngineEventInter {
    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    void onLeaveChannel(RtcStats stats);

    void onUserJoined(long uid, int vid, int elapsed);

    void onUserOffline(long uid, int reason);

    void onUserKicked(long uid, int reason);

    void onConnectionLost();

    void onError(int error);

    void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onLocalAudioStats(LocalAudioStats stats);

    void onLocalVideoStats(LocalVideoStats stats);

    void onRemoteVideoStats(RemoteVideoStats stats);

    void onRemoteAudioStats(RemoteAudioStats stats);

    void onRtcPushStatus(String url, boolean status);

    void onRtcStats(RtcStats stats);

    void onStatusOfRtmpPublish(int status);
}
