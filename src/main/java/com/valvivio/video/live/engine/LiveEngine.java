/*
 * Abstract base for a live video session; the create factory picks an Agora-backed or
 * TTTRtcEngine-backed subclass by name. The base keeps shared session state in protected fields.
 * Subclasses set engineName and externalSource in their constructors. The @CallSuper lifecycle
 * methods startEngine, joinChannel, release and destroy update channelId, joined and publishing
 * before a subclass touches its SDK. Abstract methods are the calls both engines implement, while
 * the empty ones are optional hooks a subclass overrides only when its SDK supports them. Both
 * subclasses create their SDK engine in startEngine, so it has to run before joining or rendering.
 */
package com.valvivio.video.live.engine;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.valvivio.video.live.engine.agora.AgoraEngine;
import com.valvivio.video.live.engine.santech.SantechEngine;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.TextureSource;

public abstract class LiveEngine {

    protected Context context;
    protected String engineName;
    protected int channelId;
    protected boolean joined;
    protected boolean publishing;
    protected boolean externalSource;

    /**
     * The name is matched exactly and case-sensitively. Any other value, such as "Agora", falls
     * back to AgoraEngine, so this never returns null.
     */
    public static LiveEngine create(Context context, @NonNull String name) {
        if ("agora".equals(name)) {
            return new AgoraEngine(context);
        } else if ("santech".equals(name)) {
            return new SantechEngine(context);
        }
        return new AgoraEngine(context);
    }


    public LiveEngine(Context context) {
        this.context = context;
    }

    /**
     * Marks the session joined as soon as the engine starts, before any channel is joined. In this
     * class only destroy and setInChannel(false) clear it again.
     */
    @CallSuper
    public void startEngine(int channelId) {
        this.channelId = channelId;
        joined = true;
    }

    public abstract void addListener(EngineCallback callback);

    public abstract void removeListener(EngineCallback callback);

    public abstract void setRemoteVideoStreamType2(int uid, int type);

    public abstract void muteRemoteAudio(int uid, boolean muted);

    public abstract void muteRemoteVideo(int uid, boolean muted);

    public abstract void setupRemoteVideo2(SurfaceView view, int mode, int uid);

    public abstract void setLiveTranscoding2(LiveTranscoding transcoding, VideoCompositingLayout layout);

    /**
     * Overrides call this first, so publishing is already set when the SDK join request goes out.
     */
    @CallSuper
    public void joinChannel(String token, String channel, long uid) {
        publishing = true;
    }

    public abstract long getUid();

    public abstract void setUid(long uid);

    /**
     * Default no-op hooks. Among them, AgoraEngine overrides only setTextureSource. SantechEngine
     * overrides pushVideoFrame, setVideoProfile, configPublisher, the subscribe/unsubscribe pair
     * and setMixerBackground. Neither subclass overrides setRemoteRenderMode.
     */
    public void setTextureSource(TextureSource textureSource) {}

    public void pushVideoFrame(TTTVideoFrame videoFrame) {}

    public void setVideoProfile(int width, int height, int frameRate, int bitrate) {}

    public abstract void startPreview();

    public abstract void stopPublish();

    public abstract void addPublishUrl(String url);

    public abstract void removePublishUrl(String url);

    public void configPublisher(PublisherConfiguration configuration) {}

    public void subscribeOtherChannel(long channelId) {}

    public void unsubscribeOtherChannel(long channelId) {}

    public void setMixerBackground(String imageUrl) {}

    public void setRemoteRenderMode(int uid, int renderMode) {}

    /** True for an engine other than the two bundled ones (agora, santech). */
    public boolean isSecondaryEngine() {
        return !"agora".equals(engineName) && !"santech".equals(engineName);
    }

    public abstract void enableLocalAudio2(boolean muted);

    public abstract void enableLocalVideo2(boolean muted);

    public boolean isJoined() {
        return joined;
    }

    /** Set false by a caller that has left the channel itself, so releasePlayer does not leave it again. */
    public void setInChannel(boolean inChannel) {
        joined = inChannel;
    }

    @CallSuper
    public void release(boolean stopPreview) {
        publishing = true;
    }

    /**
     * Clearing joined here turns AgoraEngine.removePublishUrl into a no-op after destroy.
     */
    @CallSuper
    public void destroy() {
        joined = false;
    }

    /**
     * False for AgoraEngine and true for SantechEngine, whose SDK is set up to take frames pushed
     * through pushVideoFrame.
     */
    public boolean isExternalSource() {
        return externalSource;
    }

    public abstract void enableAudio2(boolean enabled);

    public abstract void enableVideo2(boolean enabled);

    public abstract SurfaceView createRendererView(Context context);

}
