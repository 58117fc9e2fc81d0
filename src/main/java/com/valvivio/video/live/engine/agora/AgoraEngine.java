/*
 * Implements LiveEngine on the Agora SDK by delegating to an RtcWorker thread that holds the
 * RtcEngine and the channel state. startEngine tells any earlier worker to exit, starts a new one
 * and waits on it. It then takes that worker's AgoraEventHandler, so listener registration always
 * goes to the current worker's handler. Most other methods forward straight to
 * engineThread.getEngine(), and uid and channel name live in the worker's channel state rather
 * than in this class. Those methods need startEngine first; destroy nulls the worker, after which
 * they throw NullPointerException.
 */
package com.valvivio.video.live.engine.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.valvivio.video.live.engine.LiveEngine;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.live.solo.a.RtcWorker;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.TextureSource;
import io.agora.rtc.video.VideoCanvas;

public class AgoraEngine extends LiveEngine {
    /**
     * Taken from the worker in startEngine and replaced whenever a new worker starts.
     */
    private AgoraEventHandler eventHandler;
    /**
     * Background worker holding the SDK engine. It is null before startEngine and after destroy,
     * which is why release and destroy check it.
     */
    private RtcWorker engineThread;

    public AgoraEngine(Context context) {
        super(context);
        this.engineName = "agora";
        this.externalSource = false;
    }

    @Override
    public void startEngine(int channelId) {
        super.startEngine(channelId);

        // A repeated startEngine first tells the previous worker to exit before its replacement is
        // created.
        if (engineThread != null) {
            engineThread.exit2();
            engineThread = null;
        }

        // 创建一个线程来处理音视频引擎初始化等操作
        if (engineThread == null) {
            engineThread = new RtcWorker(context, channelId);
            engineThread.start();
            engineThread.waitUntilReady();
        }

        // Read only after start and waitUntilReady have run, so it comes from the newly started
        // worker.
        eventHandler = engineThread.getEventHandler();

        engineThread.configEngine(1);


    }

    @Override
    public void addListener(EngineCallback handler) {
        eventHandler.addListener(handler);
    }

    @Override
    public void removeListener(EngineCallback handler) {
        eventHandler.removeListener(handler);
    }

    @Override
    public void setRemoteVideoStreamType2(int uid, int type) {
        engineThread.getEngine().setRemoteVideoStreamType(uid, type);
    }

    @Override
    public void startPreview() {}

    @Override
    public void setupRemoteVideo2(SurfaceView remoteVideo, int renderMode, int uid) {
        // renderMode is not forwarded; the canvas is always built from the view, the fixed value 1
        // and the uid.
        engineThread.getEngine().setupRemoteVideo(new VideoCanvas(remoteVideo,
                1,
                uid));
    }

    @Override
    public void muteRemoteAudio(int uid, boolean muted) {
        engineThread.getEngine().muteRemoteAudioStream(uid, muted);
    }

    @Override
    public void muteRemoteVideo(int uid, boolean muted) {
        engineThread.getEngine().muteRemoteVideoStream(uid, muted);
    }

    @Override
    public void stopPublish() {

    }

    @Override
    public void setLiveTranscoding2(LiveTranscoding transcoding, VideoCompositingLayout outputLayout) {
        engineThread.getEngine().setLiveTranscoding(transcoding);
    }

    @Override
    public void joinChannel(String token, String channel, long uid) {
        super.joinChannel(token, channel, uid);
        // The long uid is narrowed with an int cast, so values outside int range wrap: 4294967295L
        // arrives as -1 and 2147483648L as -2147483648.
        engineThread.joinChannel2(token, channel, (int) uid);
    }

    @Override
    public long getUid() {
        // Reads and writes go to the worker's channel state, so the value follows whichever worker
        // is current.
        return engineThread.getChannelState().uid;
    }

    @Override
    public void setUid(long uid) {
        engineThread.getChannelState().uid = (uid);
    }

    @Override
    public void setTextureSource(TextureSource textureSource) {
        engineThread.setVideoSource(textureSource);
    }

    @Override
    public void addPublishUrl(String url) {
        engineThread.getEngine().addPublishStreamUrl(url, true);
    }

    @Override
    public void removePublishUrl(String url) {
        // Skips the SDK call when the session is not marked joined: before startEngine, after
        // destroy, or after setInChannel(false).
        if (!joined) {
            return;
        }
        engineThread.getEngine().removePublishStreamUrl(url);
    }

    @Override
    public void enableVideo2(boolean enabled) {
        if (enabled) {
            engineThread.getEngine().enableVideo();
        } else {
            engineThread.getEngine().disableVideo();
        }
    }

    @Override
    public void enableAudio2(boolean enabled) {
        if (enabled) {
            engineThread.getEngine().enableAudio();
        } else {
            engineThread.getEngine().disableAudio();
        }
    }

    @Override
    public void enableLocalVideo2(boolean enabled) {
        engineThread.getEngine().enableLocalVideo(enabled);
    }

    @Override
    public void enableLocalAudio2(boolean enabled) {
        engineThread.getEngine().enableLocalAudio(enabled);
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public void release(boolean stopPreview) {
        super.release(stopPreview);
        if (engineThread == null) {
            return;
        }

        // Detaches any source set through setTextureSource, then leaves the channel named in the
        // worker's state.
        engineThread.setVideoSource((IVideoSource) null);
        engineThread.leaveChannelSafely(engineThread.getChannelState().channelName, false);

        // preview2 runs only when stopPreview is true, so a caller can leave the channel without
        // touching the preview.
        if (stopPreview) {
            engineThread.preview2(false, null, 0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (engineThread == null) {
            return;
        }
        // Order matters: destroy the SDK engine on the worker, ask the worker to exit, then join
        // to wait for the thread to end.
        engineThread.destroyEngine();
        engineThread.exit2();
        try {
            if (engineThread != null) {
                engineThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally, even after an interrupt, makes later release and destroy calls
            // return early.
            engineThread = null;
        }
    }


}
