package com.bribetix.api;

import android.content.Context;

import com.bribetix.inter.TTTEnterConfCallBack;
import com.bribetix.inter.TTTVideoApiCallBack;

/**
 * Room API: enter and leave rooms and control the media of the users in them.
 */
public abstract class EnterConfApi {
    private static EnterConfApi mInstance;

    public static synchronized EnterConfApi getInstance() {
        if (mInstance == null) {
            mInstance = new EnterConfApiImpl();
        }
        return mInstance;
    }

    public abstract void setup(String appId, Context context, boolean enableChat, int logLevel);

    public abstract void teardown();

    public abstract Context getContext();

    public abstract void setTTTEnterConfCallBack(TTTEnterConfCallBack callBack);

    public abstract void setmTTTVideoApiCallBack(TTTVideoApiCallBack callBack);

    public abstract void enableChat();

    public abstract void enableSignal();

    public abstract void exitRoom();

    public abstract void executeExitRoom(long roomId);

    public abstract void changeUserRole(int role);

    public abstract void renewChannelKey(String channelKey);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void muteRemoteAudio(long uid, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteAllRemoteVideo(boolean mute);

    public abstract void setDefaultMuteAllRemoteVideoStreams(boolean mute);

    public abstract void openDeviceVideo(long uid, String devId);

    public abstract void closeDeviceVideo(long uid, String devId);

    public abstract int controlDeviceVideoByType(boolean open, long uid, int type);

    public abstract void openMixerVideo(String devId);

    public abstract void closeMixerVideo(String devId);

    public abstract void uploadLocalVideo(boolean upload);

    public abstract void setSpeakerphoneOn(boolean on);

    public abstract void setAudioLevelReportInterval(int interval);

    public abstract void setVideoMixerParams(int bitrate, int fps, int width, int height, int quality);

    public abstract void setAudioMixerParams(int bitrate, int sampleRate, int channels);

    public abstract void linkOtherAnchor(long uid, long otherUid);

    public abstract void unlinkOtherAnchor(long uid, long otherUid, String channelName);

    public abstract void subscribeOhterRoom(long roomId);

    public abstract void unSubscribeOtherRoom(long roomId);

    public abstract void useHighQualityAudio(boolean enable);

    public abstract void kickUser(long uid);

    public abstract void reportVideoSettingParams(int width, int height, int fps, int bitrate);

    public abstract void enableDualVideoStream(boolean enabled);

    public abstract void setServerAddress(String ip, int port);

    public abstract void sendLyrics(String lyric);

    public abstract void enableCrossRoom(boolean enabled);

    public abstract void setReconnectTimeoutSeconds(int seconds);

    public abstract void updateRtmpUrl(String url);
}
