package com.bribetix.wstechapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.wstechapi.internal.TTTRtcEngineImpl;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.TTTVideoMixerCanvas;
import com.bribetix.wstechapi.model.VideoCanvas;
import com.bribetix.wstechapi.model.VideoRotate;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * Public API of the RTC engine. One engine exists per process: create makes it on the first call
 * and afterwards only swaps the context, app id and event handler; destroy drops it.
 */
public abstract class TTTRtcEngine {
    private static TTTRtcEngineImpl mInstance;

    public static synchronized TTTRtcEngine create(Context context, String appId, TTTRtcEngineEventHandler handler) {
        if (mInstance == null) {
            mInstance = new TTTRtcEngineImpl(context, appId, handler);
        } else {
            mInstance.reinitialize(context, appId, handler);
        }
        return mInstance;
    }

    public static synchronized void destroy() {
        if (mInstance != null) {
            mInstance.doDestroy();
            mInstance = null;
        }
    }

    /**
     * A view for setupRemoteVideo and setupLocalVideo.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new RemoteSurfaceView(context);
    }

    public abstract void setTTTRtcEngineEventHandler(TTTRtcEngineEventHandler eventHandler);
    public abstract IAudioEffectManager getAudioEffectManager();
    public abstract int setChannelProfile(int mode);
    public abstract int setClientRole(int role);
    public abstract int renewToken(String token);
    public abstract int enableVideo();
    public abstract int disableVideo();
    public abstract int enableVideoImproveModule(boolean needImproveSystem);
    public abstract int joinChannel(String channelKey, String channelName, long optionalUid);
    public abstract int leaveChannel();
    public abstract int enableLocalVideo(boolean enabled);
    public abstract int startPreview();
    public abstract int stopPreview();
    public abstract int setLogFile(String mLogPath);
    public abstract int setLogFilter(int logLevel);
    public abstract int setupLocalVideo(VideoCanvas canvas, int activityOrientation);
    public abstract int setupLocalVideo(VideoCanvas canvas, VideoRotate rotate);
    public abstract int setupRemoteVideo(VideoCanvas canvas);
    public abstract int setupRemoteVideoMixer(TTTVideoMixerCanvas canvas);
    public abstract int switchCamera();
    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);
    public abstract int setVideoProfile(int imgWidth, int imgHeight, int fps, int bitRate);
    public abstract int setEnableSpeakerphone(boolean enabled);
    public abstract boolean isSpeakerphoneEnabled();
    public abstract int muteLocalAudioStream(boolean mute);
    public abstract int muteRemoteAudioStream(long uid, boolean mute);
    public abstract int muteRemoteVideoStream(long uid, boolean mute);
    public abstract int muteRemoteVideoStream(long uid, int type, boolean mute);
    public abstract int muteRemoteVideoStream(long uid, String deviceID, boolean mute);
    public abstract int muteAllRemoteAudioStreams(boolean mute);
    public abstract int muteAllRemoteVideoStreams(boolean mute);
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean muted);
    public abstract int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);
    public abstract int linkOtherAnchor(long uid, long oterUid);
    public abstract int unlinkOtherAnchor(long uid, long oterUid, String channelName);
    public abstract int subscribeOtherChannel(long channelID);
    public abstract int unSubscribeOtherChannel(long channelID);
    public abstract int setHighQualityAudioParameters(boolean needHighQuality);
    public abstract int stopAudioPlayAndRecord(boolean stop);
    public abstract int setVideoMixerParams(int bitrate, int fps, int width, int height, int quality);
    public abstract int setAudioMixerParams(int bitrate, int samplerate, int channels);
    public abstract int setVideoCompositingLayout(VideoCompositingLayout layout);
    public abstract int enableAudioVolumeIndication(int interval, int smooth);
    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);
    public abstract int stopAudioMixing();
    public abstract int pauseAudioMixing();
    public abstract int resumeAudioMixing();
    public abstract int getAudioMixingDuration();
    public abstract boolean kickChannelUser(long uid);
    public abstract int muteRemoteSpeaking(long uid, boolean mute);
    public abstract int getAudioMixingCurrentPosition();
    public abstract int setAudioMixingPosition(long seekTimeMs);
    public abstract int enableLocalAudio(boolean enabled);
    public abstract boolean isTextureEncodeSupported();
    public abstract int setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);
    public abstract boolean pushExternalVideoFrame(TTTVideoFrame mTTTVideoFrame);
    public abstract int setExternalAudioSource(boolean enable, int sampleRate, int channels);
    public abstract int pushExternalAudioFrame(byte[] data);
    public abstract int adjustAudioMixingVolume(int volume);
    public abstract int adjustAudioMixingPlayoutVolume(int volume);
    public abstract int adjustAudioMixingPublishVolume(int volume);
    public abstract int configPublisher(PublisherConfiguration configuration);
    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);
    public abstract int removePublishStreamUrl(String url);
    public abstract int enableAudioEffect(boolean enabled, int audioEffectType);
    public abstract int uploadLocalVideo(boolean isUpload);
    public abstract int setParameters(String key, String params);
    public abstract int enableLocalSpeaking(boolean enabled);
    public abstract int openRemoteVideo(boolean open, long uid, String devID);
    public abstract int openDualVideo(boolean open, long uid, int mediaType);
    public abstract int setDualVideoProfile(int imgWidth, int imgHeight, int fps, int bitRate);
    public abstract int tryRecordScreen(Activity activity);
    public abstract int startRecordScreen(Intent intent, ScreenRecordConfig mConfig);
    public abstract int startRecordScreenAndSave(Intent intent, ScreenRecordConfig mConfig);
    public abstract int stopScreenCapture();
    public abstract boolean isScreenRecording();
    public abstract int startRtmpPublish(String URL);
    public abstract int stopRtmpPublish();
    public abstract int pauseRtmpPublish();
    public abstract int resumeRtmpPublish();
    public abstract int enableAudioEarBack(boolean needEarsBack);
    public abstract int setAudioEarBackVolume(int volume);
    public abstract int insertH264SeiContent(String seiContent);
    public abstract int enableDualStreamMode(boolean isOpened);
    public abstract int setRemoteVideoStream(long uid, int streamType);
    public abstract int setRemoteDefaultVideoStreamType(int streamType);
    public abstract void setServerIp(String ip, int port);
    public abstract void setVideoMirrored(boolean horizontalMirror, boolean verticalMirror);
    public abstract boolean isCameraZoomSupported();
    public abstract boolean isCameraTorchSupported();
    public abstract boolean isCameraFocusSupported();
    public abstract boolean isCameraExposurePositionSupported();
    public abstract boolean setCameraZoomFactor(int zoomLevel);
    public abstract int getCameraMaxZoomFactor();
    public abstract boolean setCameraTorchOn(boolean isOpened);
    public abstract boolean isCameraAutoFocusFaceModeSupported();
    public abstract void setRemoteVideoMirrored(boolean mirror);
    public abstract void enableAudioDataReport(boolean isLocalEable, boolean isRemoteEnable);
    public abstract void enableMixAudioDataReport(boolean enabled);
    public abstract int setRecordingAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int setMixedAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int enableLastmileTest();
    public abstract int disableLastmileTest();
    public abstract int setBeautyFaceStatus(boolean enabled, float smoothLevel, float whiteLevel);
    public abstract int enableCustomVideoBackgroundImage(boolean enabled);
    public abstract int setVideoBackgroundImage(Bitmap bitmap, int index);
    public abstract int setVideoMixerBackgroundImgUrl(String url);
    public abstract int setVideoMixerBackgroundImgUrl(String url, String rtmpUrl);
    public abstract int getAkamai(String appId, String roomId);
    public abstract int getCameraFace();
    public abstract int getConnectionState();
    public abstract int startAudioRecording(String filePath, int audioQuality);
    public abstract int stopAudioRecording();
    public abstract int sendAudioLyric(String lyric);
    public abstract int setAudioApplicationScene(int scene);
    public abstract int enableVideoMixer(boolean enable);
    public abstract int setPreferAudioCodec(int codecType, int bitrate, int channels);
    public abstract int adjustAudioMixingSoloVolume(int volume);
    public abstract void enableCrossRoom(boolean enabled);
    public abstract int setSignalTimeout(int seconds);
    public abstract int updateRtmpUrl(String url);
    public abstract int startIjkPlayer(String url, boolean isTestPull);
    public abstract int stopIjkPlayer();
    public abstract IjkVideoView CreateIjkRendererView(Context context);
    public abstract TTTRtcEngineExtend getTTTRtcEngineExtend();}
