// Stand-in for the Agora RTC engine (io.agora.rtc.RtcEngine): no media server here; joining a channel, leaving it and
// publishing to a URL report success through the event handler, on the engine's own callback thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine instance;

    private final ExecutorService callbacks = Executors.newSingleThreadExecutor();
    private final IRtcEngineEventHandler handler;
    private final String appId;
    private IVideoSource videoSource;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;
    private LiveTranscoding transcoding;
    private String channel;
    private int uid;
    private long joinedAt;
    private int channelProfile, clientRole;
    private boolean videoEnabled, audioEnabled = true, localVideoEnabled = true, localAudioEnabled = true, dualStream;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.callbacks.shutdown();
            instance = null;
        }
    }

    /** The view a remote or local video is drawn into: a plain SurfaceView. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        if (handler != null && !callbacks.isShutdown()) callbacks.execute(r);
    }

    public int setChannelProfile(int profile) { channelProfile = profile; return 0; }
    public int setClientRole(int role) { clientRole = role; return 0; }
    public int setAudioProfile(int profile, int scenario) { return 0; }
    public int setLogFile(String path) { return 0; }
    public int enableDualStreamMode(boolean on) { dualStream = on; return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration c) { encoderConfiguration = c; return 0; }
    public int enableVideo() { videoEnabled = true; return 0; }
    public int disableVideo() { videoEnabled = false; return 0; }
    public int enableAudio() { audioEnabled = true; return 0; }
    public int disableAudio() { audioEnabled = false; return 0; }
    public int enableLocalVideo(boolean on) { localVideoEnabled = on; return 0; }
    public int enableLocalAudio(boolean on) { localAudioEnabled = on; return 0; }
    public int setRemoteVideoStreamType(int uid, int streamType) { return 0; }
    public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { localCanvas = canvas; return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int setLiveTranscoding(LiveTranscoding t) { transcoding = t; return 0; }

    /** Uses the given source for local video: it is opened with a consumer at once and started on join. */
    public boolean setVideoSource(IVideoSource source) {
        if (videoSource != null && videoSource != source) {
            videoSource.onStop();
            videoSource.onDispose();
        }
        videoSource = source;
        if (source != null) {
            source.onInitialize(new IVideoFrameConsumer() {
                @Override
                public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) { }

                @Override
                public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) { }
            });
            if (channel != null) source.onStart();
        }
        return true;
    }

    /** Joins; uid 0 means the server picks one. Success comes to onJoinChannelSuccess. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        joinedAt = System.currentTimeMillis();
        if (videoSource != null) videoSource.onStart();
        final int joinedUid = uid;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        if (videoSource != null) videoSource.onStop();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /** Publishes the channel to an RTMP url; onStreamPublished reports success. */
    public int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onRtmpStreamingStateChanged(url, 2, 0);
                handler.onStreamPublished(url, 0);
            }
        });
        return 0;
    }

    public int removePublishStreamUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onRtmpStreamingStateChanged(url, 0, 0);
                handler.onStreamUnpublished(url);
            }
        });
        return 0;
    }
}
