/*
 * Bridges Agora SDK callbacks to EngineCallback listeners. The outer class overrides nothing
 * itself; all forwarding lives in the anonymous handler stored in engineHandler, which reads this
 * instance's listener map. Connection state changes, connection loss, the first remote video
 * frame, user joins and departures, and join success go to every registered listener, with int
 * uids widened to long. The remaining callbacks only log. Because the map is concurrent, listeners
 * can be added or removed while a dispatch loop is running, and release empties the map and then
 * drops both it and engineHandler.
 */
package com.valvivio.video.live.engine.agora;

import android.content.Context;

import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.live.solo.a.RtcChannelState;
import com.valvivio.video.utils.Logger2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Used as a concurrent set, and the Integer value is always 0. ConcurrentHashMap rejects null
     * keys, so adding a null listener throws NullPointerException.
     */
    private ConcurrentMap<EngineCallback, Integer> listeners = new ConcurrentHashMap<>();
    private final Context context;
    private final RtcChannelState soloEngine;

    public AgoraEventHandler(Context context, RtcChannelState channelState) {
        this.context = context;
        this.soloEngine = channelState;
    }

    /**
     * Afterwards the listeners field is null, so addListener, removeListener or any callback still
     * arriving through an earlier reference to the handler throws NullPointerException.
     */
    public void release() {
        listeners.clear();
        listeners = null;
        this.engineHandler = null;
    }

    /**
     * Each method reads the outer listeners field on every call, so it sees listeners added or
     * removed through addListener and removeListener at any time.
     */
    public IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            Logger2.debugClass(AgoraEventHandler.class, "onConnectionStateChanged : " +
                    state + "," + reason);
            // Iteration over the key set is weakly consistent: a listener added or removed
            // mid-loop may or may not be notified, and no exception is thrown.
            for (EngineCallback listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onConnectionStateChanged(state, reason);
                    // this state/reason pair is reported to listeners as a kick
                    if (state == 5 && reason == 3) {
                        // Delivered to the same listener right after onConnectionStateChanged,
                        // with uid 0 because a connection event names no user.
                        listener.onUserKicked(0L, reason);
                    }
                }
            }

        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errorCode) {
            super.onRtmpStreamingStateChanged(url, state, errorCode);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Logger2.debugClass(AgoraEventHandler.class, "onConnectionLost : ");
            for (EngineCallback listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onConnectionLost();
                }
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            Logger2.debugClass(AgoraEventHandler.class, " onStreamPublished : " + url + " , " + error);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, code, missed, cached);
            Logger2.debugClass(AgoraEventHandler.class, "onStreamMessageError : " + uid + "," + streamId + "," + code + "," + missed + "," + cached);
        }

        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            Logger2.debugClass(AgoraEventHandler.class, "onStreamUnpublished : " + url);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Logger2.debugClass(AgoraEventHandler.class, "onFirstLocalVideoFrame : ");
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Logger2.debugClass(AgoraEventHandler.class, "onFirstRemoteVideoFrame : ");
            for (EngineCallback listener : listeners.keySet()) {
                if (listener != null) {
                    listener.onFirstRemoteVideoFrame();
                }
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger2.debugClass(AgoraEventHandler.class, "onUserJoined : ");
            for (EngineCallback listener : listeners.keySet()) {
                // The int uid is widened to long for the listener; elapsed passes through
                // unchanged.
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Logger2.debugClass(AgoraEventHandler.class, "onUserOffline : " + uid + "," + reason);
            for (EngineCallback listener : listeners.keySet()) {
                // Same widening as onUserJoined; reason is passed on as received.
                listener.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Logger2.debugClass(AgoraEventHandler.class, "onUserMuteVideo : " + uid + " , " + muted);
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            // Every stats report is logged, whereas SantechEventHandler logs one in ten.
            String stats = rtcStats.toString();
            Logger2.debugClass(AgoraEventHandler.class, "onRtcStats : " + stats);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Logger2.debugClass(AgoraEventHandler.class, "onLeaveChannel : ");
        }

        @Override
        public void onLastmileQuality(int quality) {
            Logger2.debugClass(AgoraEventHandler.class, "onLastmileQuality : " + quality);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Logger2.debugClass(AgoraEventHandler.class, "onError : " + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger2.debugClass(AgoraEventHandler.class, "onJoinChannelSuccess : " + channel);
            for (EngineCallback listener : listeners.keySet()) {
                // Channel name and elapsed pass through unchanged, and the int uid is widened to
                // long.
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger2.debugClass(AgoraEventHandler.class, "onRejoinChannelSuccess :" +
                    channel + "," + uid + "," + elapsed);
        }

        @Override
        public void onWarning(int warn) {
            Logger2.debugClass(AgoraEventHandler.class, "onWarning : ");
        }
    };

    public void addListener(EngineCallback handler) {
        // Adding the same listener twice keeps a single entry, so it is notified once per event
        // and one removeListener call removes it.
        listeners.put(handler, 0);
    }

    public void removeListener(EngineCallback handler) {
        listeners.remove(handler);
    }

}
