/*
 * Receives TTTRtcEngine callbacks and relays the ones EngineCallback defines to every registered
 * listener. Each override calls super first; most then log and loop over the concurrent listener
 * map. Join success, user joined, user offline, kicks and connection loss map one to one.
 * onFirstRemoteVideoDecoded is relayed as onFirstRemoteVideoFrame, without its uid or frame size.
 * Errors, push status and RTMP publish status are only logged, the audio and video stats callbacks
 * only call super, and onRtcStats logging is throttled by a counter.
 */
package com.valvivio.video.live.engine.santech;

import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.utils.Logger2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SantechEventHandler extends TTTRtcEngineEventHandler {
    /**
     * Keys act as the set of listeners, and values are always 0. The map is final and never nulled
     * here, unlike in AgoraEventHandler. ConcurrentHashMap rejects null keys.
     */
    private final ConcurrentMap<EngineCallback, Integer> listeners = new ConcurrentHashMap<>();
    /**
     * Counts onRtcStats calls so that only one report in ten is logged; it goes back to 0 once it
     * passes 100000.
     */
    private int statsCounter = 0;

    public void addListener(EngineCallback handler) {
        // Re-adding a listener keeps one entry, so it is still notified only once per event.
        listeners.put(handler, 0);
    }

    public void removeListener(EngineCallback handler) {
        listeners.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Logger2.debugClass(SantechEventHandler.class, " onJoinChannelSuccess : " + channel + " , " +
                uid + " , " + elapsed);
        // Weakly consistent iteration, so listeners may be added or removed from another thread
        // during the loop without an exception.
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }
    }

    @Override
    public void onUserJoined(long uid, int vid, int elapsed) {
        super.onUserJoined(uid, vid, elapsed);
        Logger2.debugClass(SantechEventHandler.class, " onUserJoined : " + uid + " , " + vid + " , " + elapsed);
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onUserJoined(uid, elapsed);
            }
        }
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        super.onUserOffline(uid, reason);
        Logger2.debugClass(SantechEventHandler.class, " onUserOffline : " + uid + " , " + reason);
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onUserOffline(uid, reason);
            }
        }
    }

    @Override
    public void onUserKicked(long uid, int reason) {
        super.onUserKicked(uid, reason);
        Logger2.debugClass(SantechEventHandler.class, " onUserJoined : " + uid + " , " + reason);
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onUserKicked(uid, reason);
            }
        }
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        Logger2.debugClass(SantechEventHandler.class, " onConnectionLost ");
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onConnectionLost();
            }
        }
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        Logger2.debugClass(SantechEventHandler.class, " onError : " + error);
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Logger2.debugClass(SantechEventHandler.class, " onFirstRemoteVideoDecoded : " + uid + " , "
                + width + " , " + height);
        for (EngineCallback listener : listeners.keySet()) {
            if (listener != null) {
                listener.onFirstRemoteVideoFrame();
            }
        }
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {
        super.onFirstAudioFrameDecoded(uid);
        Logger2.debugClass(SantechEventHandler.class, " onFirstAudioFrameDecoded : " + uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        Logger2.debugClass(SantechEventHandler.class, " onFirstLocalVideoFrame : " + width + " , " +
                height + " , " + elapsed);
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        super.onLocalAudioStats(stats);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        super.onRemoteAudioStats(stats);
    }

    @Override
    public void onRtcPushStatus(String url, boolean status) {
        super.onRtcPushStatus(url, status);
        Logger2.debugClass(SantechEventHandler.class, "onRtcPushStatus : " + url + " , " + status);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        super.onRtcStats(stats);
        // Logs when the count is a multiple of 10, that is, at counts 0, 10, 20 and so on: the
        // 1st, 11th and 21st reports.
        if (statsCounter % 10 == 0) {
            String statStr = stats.toString();
            Logger2.debugClass(SantechEventHandler.class, "onRtcStats : " + statStr);
        }
        statsCounter++;
        // Keeps the int far from overflow. At count 100000 the report is logged, the counter
        // becomes 100001 and is reset to 0, so the next report is logged as well.
        if (statsCounter > 100000) {
            statsCounter = 0;
        }
    }

    @Override
    public void onStatusOfRtmpPublish(int status) {
        super.onStatusOfRtmpPublish(status);
        Logger2.debugClass(SantechEventHandler.class, "onStatusOfRtmpPublish : " + status);
    }

}
