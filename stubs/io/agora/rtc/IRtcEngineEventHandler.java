// Stand-in for Agora's event handler base (io.agora.rtc.IRtcEngineEventHandler): every event a no-op unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int users;

        @Override
        public String toString() {
            return "RtcStats{totalDuration=" + totalDuration + ", users=" + users + "}";
        }
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onUserMuteVideo(int uid, boolean muted) { }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) { }
    public void onConnectionStateChanged(int state, int reason) { }
    public void onConnectionLost() { }
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) { }
    public void onStreamPublished(String url, int error) { }
    public void onStreamUnpublished(String url) { }
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) { }
    public void onRtcStats(RtcStats stats) { }
    public void onLastmileQuality(int quality) { }
    public void onError(int err) { }
    public void onWarning(int warn) { }
}
