package com.bribetix.wstechapi;

import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.TTTRtcEngineEventInter;

/**
 * Engine events for the app; override the ones of interest, the rest do nothing.
 */
public abstract class TTTRtcEngineEventHandler implements TTTRtcEngineEventInter {
    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
    }

    @Override
    public void onUserJoined(long uid, int vid, int elapsed) {
    }

    @Override
    public void onUserOffline(long uid, int reason) {
    }

    @Override
    public void onUserKicked(long uid, int reason) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    @Override
    public void onRtcPushStatus(String url, boolean status) {
    }

    @Override
    public void onRtcStats(RtcStats stats) {
    }

    @Override
    public void onStatusOfRtmpPublish(int status) {
    }
}
