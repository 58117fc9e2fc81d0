/*
 * Implements LiveEngine on TTTRtcEngine, which startEngine configures for live mode with external
 * video input, so local frames reach the SDK through pushVideoFrame. The event handler is built in
 * the constructor and passed to the SDK engine when it is created, so listeners can be registered
 * before startEngine. Other methods forward to rtcEngine, which exists only between startEngine
 * and destroy. The class also tracks the requested video profile, the uid given to setUid and the
 * last subscribed other channel. release uses that channel id to unsubscribe and then leaves the
 * channel.
 */
package com.valvivio.video.live.engine.santech;

import android.content.Context;
import android.view.SurfaceView;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;
import com.valvivio.video.live.engine.LiveEngine;
import com.valvivio.video.live.engine.EngineCallback;

import io.agora.rtc.live.LiveTranscoding;

public class SantechEngine extends LiveEngine {
    /**
     * Last values passed to setVideoProfile. They change on every call, even when the SDK is not
     * told.
     */
    public int videoWidth = 960;
    public int videoHeight = 540;
    public int videoFps = 15;
    public int videoBitrate = 1000;
    public int defaultHeight = 540;
    public int defaultWidth = 960;
    public int defaultFps = 15;
    public int defaultBitrate = 1000;
    private SantechEventHandler eventHandler;
    private TTTRtcEngine rtcEngine;
    /**
     * Set only through setUid, since joinChannel does not store its uid here; getUid returns 0
     * until setUid is called.
     */
    private long uid;
    /**
     * Remembered so release can unsubscribe, with 0 meaning none was subscribed.
     * unsubscribeOtherChannel does not clear it.
     */
    private long otherChannelId;
    /**
     * Whether the SDK already received a profile in this session; startEngine and release reset
     * it.
     */
    private boolean profileSet;
    private int reserved = 0;
    private int audioMixerParam = 0;

    public SantechEngine(Context context) {
        super(context);
        this.engineName = "santech";
        this.externalSource = true;
        // Created here rather than in startEngine, so addListener works before the engine starts;
        // destroy nulls it.
        this.eventHandler = new SantechEventHandler();
    }

    @Override
    public void startEngine(int channelId) {
        super.startEngine(channelId);
        // The handler from the constructor is passed in, so listeners registered earlier receive
        // this engine's events.
        rtcEngine = TTTRtcEngine.create(context, "YOUR_SANTECH_APP_ID", eventHandler);
        profileSet = false;
        // 设置直播模式
        rtcEngine.setChannelProfile(1);
        rtcEngine.setClientRole(1);
        // 外部视频开启
        rtcEngine.setExternalVideoSource(true, true, true);
        // 设置扬声器在，视频播放
        rtcEngine.setEnableSpeakerphone(true);
        // 开启视频模式
        rtcEngine.enableVideo();
        rtcEngine.setPreferAudioCodec(1, 96, 1);
        rtcEngine.setAudioMixerParams(audioMixerParam, 44100, 1);
    }


    @Override
    public void startPreview() {
        rtcEngine.startPreview();
    }

    @Override
    public void stopPublish() {
        rtcEngine.stopRtmpPublish();
    }

    @Override
    public void addListener(EngineCallback callback) {
        eventHandler.addListener(callback);
    }


    @Override
    public void removeListener(EngineCallback callback) {
        eventHandler.removeListener(callback);
    }


    @Override
    public void muteRemoteAudio(int uid, boolean muted) {
        rtcEngine.muteRemoteAudioStream(uid, muted);
    }

    @Override
    public void muteRemoteVideo(int uid, boolean muted) {
        rtcEngine.muteRemoteVideoStream(uid, muted);
    }

    @Override
    public void setupRemoteVideo2(SurfaceView anchorCanvas, int renderMode, int uid) {
        // renderMode is not forwarded; the canvas gets the uid, a fixed constant and the view.
        rtcEngine.setupRemoteVideo(new VideoCanvas(uid, 160102,
                anchorCanvas));
    }

    @Override
    public void setLiveTranscoding2(LiveTranscoding transcoding, VideoCompositingLayout layout) {
        rtcEngine.setVideoCompositingLayout(layout);
    }

    @Override
    public void configPublisher(PublisherConfiguration configuration) {
        // A null configuration first stops RTMP publishing and is then still passed to
        // configPublisher.
        if (configuration == null) {
            rtcEngine.stopRtmpPublish();
        }
        rtcEngine.configPublisher(configuration);
    }

    @Override
    public void setMixerBackground(String imageUrl) {
        rtcEngine.setVideoMixerBackgroundImgUrl(imageUrl);
    }

    @Override
    public void joinChannel(String token, String channel, long uid) {
        super.joinChannel(token, channel, uid);
        // Unlike AgoraEngine, the uid goes to the SDK as a full long, with no int narrowing.
        rtcEngine.joinChannel(token, channel, uid);
    }


    @Override
    public void subscribeOtherChannel(long channelId) {
        this.otherChannelId = channelId;
        rtcEngine.subscribeOtherChannel(channelId);
    }

    @Override
    public void unsubscribeOtherChannel(long channelId) {
        rtcEngine.unSubscribeOtherChannel(channelId);
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void setUid(long uid) {
        this.uid = uid;
    }



    @Override
    public void addPublishUrl(String url) {
        rtcEngine.addPublishStreamUrl(url, true);
    }


    @Override
    public void removePublishUrl(String url) {
        rtcEngine.removePublishStreamUrl(url);
    }

    @Override
    public void pushVideoFrame(TTTVideoFrame videoFrame) {
        rtcEngine.pushExternalVideoFrame(videoFrame);
    }

    @Override
    public void setVideoProfile(int width, int height, int frameRate, int bitrate) {
        videoWidth = width;
        videoHeight = height;
        videoFps = frameRate;
        videoBitrate = bitrate;
        // Only the first call per session reaches the SDK. For example, setVideoProfile(1280, 720,
        // 24, 1500) followed by (640, 360, 15, 800) applies 1280x720, while the fields end up
        // holding 640x360.
        if (!profileSet) {
            profileSet = true;
            rtcEngine.setVideoProfile(width, height, frameRate, bitrate);
        }
    }

    @Override
    public void setRemoteVideoStreamType2(int uid, int type) {
    }

    @Override
    public void enableVideo2(boolean enabled) {
        if (enabled) {
            rtcEngine.enableVideo();
        } else {
            rtcEngine.disableVideo();
        }
    }

    @Override
    public void enableAudio2(boolean enabled) {
    }

    @Override
    public void enableLocalVideo2(boolean enabled) {
        rtcEngine.enableLocalVideo(enabled);
    }

    @Override
    public void enableLocalAudio2(boolean muted) {
        rtcEngine.enableLocalAudio(muted);
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        return TTTRtcEngine.CreateRendererView(context);
    }

    @Override
    public void release(boolean stopPreview) {
        super.release(stopPreview);
        if (rtcEngine == null) {
            return;
        }
        // Unsubscribes before leaving. The guard skips the call when no other channel was ever
        // subscribed, because otherChannelId starts at 0.
        if (otherChannelId > 0L) {
            rtcEngine.unSubscribeOtherChannel(otherChannelId);
        }
        rtcEngine.leaveChannel();
        if (stopPreview) {
            rtcEngine.stopPreview();
        }
        // Reset so the first setVideoProfile of the next session is applied again.
        profileSet = false;
    }


    @Override
    public void destroy() {
        super.destroy();
        if (rtcEngine == null) {
            return;
        }
        // Static destroy on the SDK, then both fields are nulled. Later release and destroy calls
        // return early, while addListener now throws NullPointerException because eventHandler is
        // null.
        TTTRtcEngine.destroy();
        rtcEngine = null;
        eventHandler = null;
    }
}
