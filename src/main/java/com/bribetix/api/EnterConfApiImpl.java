package com.bribetix.api;

import android.content.Context;
import android.media.AudioManager;

import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.inter.TTTEnterConfCallBack;
import com.bribetix.inter.TTTVideoApiCallBack;
import com.bribetix.jni.NetTestJni;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.Conference;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.JNIResponse;
import com.bribetix.library.User;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Room API over the native room client. Enter requests go to RoomJni; its answers come back on
 * the native thread through the RoomJniCallback methods and are handed to the engine, which
 * finishes the join through executeJoinRoomRequest.
 */
public class EnterConfApiImpl extends EnterConfApi implements RoomJni.RoomJniCallback, NetTestJni.NetTestCallBack {
    private static final String TAG = "EnterConfApiImpl";

    private Context mContext;
    private String mAppId;
    private boolean mEnableChat;
    private boolean mEnableSignal;
    private TTTEnterConfCallBack mTTTEnterConfCallBack;
    private TTTVideoApiCallBack mTTTVideoApiCallBack;
    private String mChannelKey;
    private final Set<String> mPublishUrls = new HashSet<>();
    private final Set<Long> mSubscribedRooms = new HashSet<>();
    private boolean mMuteAllRemoteAudio;
    private boolean mMuteAllRemoteVideo;
    private boolean mDefaultMuteRemoteVideo;
    private int mReconnectTimeoutSeconds;
    private int mConnectionState;

    @Override
    public synchronized void setup(String appId, Context context, boolean enableChat, int logLevel) {
        mAppId = appId;
        mContext = context;
        mEnableChat = enableChat;
        RoomJni.getInstance().addCallback(this);
    }

    @Override
    public synchronized void teardown() {
        mEnableChat = false;
        mEnableSignal = false;
        mPublishUrls.clear();
        mSubscribedRooms.clear();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setTTTEnterConfCallBack(TTTEnterConfCallBack callBack) {
        mTTTEnterConfCallBack = callBack;
    }

    @Override
    public void setmTTTVideoApiCallBack(TTTVideoApiCallBack callBack) {
        mTTTVideoApiCallBack = callBack;
    }

    @Override
    public void enableChat() {
        mEnableChat = true;
    }

    @Override
    public void enableSignal() {
        mEnableSignal = true;
    }

    public void enterRoom(String channelKey, long uid, long roomId, int role, String pushUrl) {
        enter(channelKey, uid, roomId, role, pushUrl, true);
    }

    public void enterAudioRoom(String channelKey, long uid, long roomId, int role, String pushUrl) {
        enter(channelKey, uid, roomId, role, pushUrl, false);
    }

    private void enter(String channelKey, long uid, long roomId, int role, String pushUrl, boolean video) {
        mChannelKey = channelKey;
        mConnectionState = 1;
        if (!RoomJni.getInstance().RoomEnter(channelKey, uid, roomId, role, pushUrl, video)) {
            onJoinFailed(new JNIResponse(JNIResponse.Result.FAILED, -1), new Conference(roomId, uid, role));
        }
    }

    @Override
    public void OnEnterRoom(long roomId, long userId, int role, int result) {
        JNIResponse response = new JNIResponse(result == RoomJni.RESULT_SUCCESS
                ? JNIResponse.Result.SUCCESS : JNIResponse.Result.FAILED, result);
        Conference conf = new Conference(roomId, userId, role);
        if (mTTTEnterConfCallBack != null) {
            mTTTEnterConfCallBack.joinRoomCallBack(response, conf);
        } else {
            executeJoinRoomRequest(response, conf);
        }
    }

    /**
     * Finishes a join on the engine's queue: on success the local user and its default device are
     * registered, the room state is set and the app hears onJoinChannelSuccess.
     */
    public void executeJoinRoomRequest(JNIResponse jniResponse, Conference conf) {
        if (jniResponse.getResult() != JNIResponse.Result.SUCCESS) {
            onJoinFailed(jniResponse, conf);
            return;
        }
        GlobalConfig.mLocalUserID = conf.getUserId();
        GlobalConfig.mLocalRoomID = conf.getId();
        User user = new User(conf.getUserId(), GlobalConfig.mLocalRole);
        UserDeviceConfig device = new UserDeviceConfig(conf.getUserId(), String.valueOf(conf.getUserId()));
        device.setmIsOpenBigVideo(GlobalConfig.mIsEnableVideoMode && GlobalConfig.mLocalRole != 3);
        GlobalHolder.getInstance().addUser(user, device);
        GlobalConfig.mIsInRoom.set(true);
        GlobalConfig.mIsLogining.set(false);
        mConnectionState = 2;
        PviewLog.rw_d(TAG, "join room success, room : " + conf.getId() + " | uid : " + conf.getUserId());
        if (GlobalConfig.mIsNeedSetRole) {
            GlobalConfig.mIsNeedSetRole = false;
            if (mTTTEnterConfCallBack != null) {
                mTTTEnterConfCallBack.resetClientRole();
            }
        }
        if (mTTTVideoApiCallBack != null) {
            mTTTVideoApiCallBack.joinChannelSuccessEvent();
        }
        GlobalHolder.getInstance().notifyJoinChannelSuccess(String.valueOf(conf.getId()), conf.getUserId());
    }

    private void onJoinFailed(JNIResponse jniResponse, Conference conf) {
        PviewLog.rw_e(TAG, "join room failed, room : " + conf.getId() + " | result : " + jniResponse.getResult());
        GlobalConfig.mIsLogining.set(false);
        mConnectionState = 0;
        GlobalHolder.getInstance().notifyCHChannelError(jniResponse.getCode());
    }

    @Override
    public void OnExitRoom(long roomId) {
        PviewLog.rw_d(TAG, "room exited : " + roomId);
    }

    @Override
    public void OnChangeRole(long userId, int role) {
        User user = GlobalHolder.getInstance().getUser(userId);
        if (user != null) {
            user.setUserIdentity(role);
        }
    }

    @Override
    public void OnGrantPermission(long userId, int type, int status) {
        PviewLog.rw_d(TAG, "grant permission uid : " + userId + " | type : " + type + " | status : " + status);
    }

    @Override
    public void OnReportNetworkQuality(int quality) {
        PviewLog.d(TAG, "network quality : " + quality);
    }

    /**
     * Leaves the current room: the app hears onLeaveChannel with the call's stats, and the users
     * and room state are cleared.
     */
    @Override
    public void exitRoom() {
        long roomId = GlobalConfig.mLocalRoomID;
        RtcStats stats = GlobalHolder.getInstance().getRtcStats();
        if (mTTTVideoApiCallBack != null) {
            mTTTVideoApiCallBack.exitRoomListener();
        }
        RoomJni.getInstance().RoomExit(roomId);
        GlobalConfig.mIsInRoom.set(false);
        GlobalConfig.mLocalRoomID = 0;
        GlobalHolder.getInstance().clearUsers();
        mConnectionState = 0;
        JniWorkerThread thread = GlobalHolder.getInstance().getWorkerThread();
        if (thread != null) {
            thread.sendMessage(JniWorkerThread.LEAVE_CHANNEL, new Object[]{stats});
        }
    }

    @Override
    public void executeExitRoom(long roomId) {
        RoomJni.getInstance().RoomExit(roomId);
    }

    @Override
    public void changeUserRole(int role) {
        RoomJni.getInstance().RoomChangeRole(role);
    }

    @Override
    public void renewChannelKey(String channelKey) {
        mChannelKey = channelKey;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        GlobalConfig.muteLocalAudioStream = mute;
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDefaultDevice(GlobalConfig.mLocalUserID);
        if (device != null) {
            device.setmIsOpenBigVideo(!mute);
        }
    }

    @Override
    public void muteRemoteAudio(long uid, boolean mute) {
        PviewLog.d(TAG, "muteRemoteAudio uid : " + uid + " | mute : " + mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        mMuteAllRemoteAudio = mute;
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        mMuteAllRemoteVideo = mute;
    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        mDefaultMuteRemoteVideo = mute;
    }

    @Override
    public void openDeviceVideo(long uid, String devId) {
        VideoJni.getInstance().VideoOpenDevice(uid, devId);
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDeviceByDeviceID(devId);
        if (device != null) {
            device.setmIsOpenBigVideo(true);
        }
    }

    @Override
    public void closeDeviceVideo(long uid, String devId) {
        VideoJni.getInstance().VideoCloseDevice(uid, devId);
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDeviceByDeviceID(devId);
        if (device != null) {
            device.setmIsOpenBigVideo(false);
        }
        if (mTTTVideoApiCallBack != null) {
            mTTTVideoApiCallBack.closeVideoDeviceListener(devId);
        }
    }

    /**
     * Opens or closes the user's big (type 0) or small (type 1) stream; -4 for an unknown user or
     * a missing stream.
     */
    @Override
    public int controlDeviceVideoByType(boolean open, long uid, int type) {
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDefaultDevice(uid);
        if (device == null) {
            return -4;
        }
        String devId = type == 0 ? device.getmDeviceID() : device.getmDualDeviceID();
        if (devId == null) {
            return -4;
        }
        if (open) {
            openDeviceVideo(uid, devId);
        } else {
            closeDeviceVideo(uid, devId);
        }
        return 0;
    }

    public void optUserVideoDevice(long uid, String devId, boolean open) {
        if (open) {
            openDeviceVideo(uid, devId);
        } else {
            closeDeviceVideo(uid, devId);
        }
    }

    @Override
    public void openMixerVideo(String devId) {
        VideoJni.getInstance().VideoOpenDevice(GlobalConfig.mVideoMixerUserID, devId);
    }

    @Override
    public void closeMixerVideo(String devId) {
        VideoJni.getInstance().VideoCloseDevice(GlobalConfig.mVideoMixerUserID, devId);
    }

    @Override
    public void uploadLocalVideo(boolean upload) {
        muteLocalVideo(!upload);
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        if (mContext == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    @Override
    public void setAudioLevelReportInterval(int interval) {
        PviewLog.d(TAG, "audio level report interval : " + interval);
    }

    @Override
    public void setVideoMixerParams(int bitrate, int fps, int width, int height, int quality) {
        PviewLog.d(TAG, "video mixer params : " + bitrate + " | " + fps + " | " + width + "x" + height + " | " + quality);
    }

    @Override
    public void setAudioMixerParams(int bitrate, int sampleRate, int channels) {
        PviewLog.d(TAG, "audio mixer params : " + bitrate + " | " + sampleRate + " | " + channels);
    }

    public void setVideoMixerBackgroundImgUrl(String url) {
        PviewLog.d(TAG, "video mixer background : " + url);
    }

    public void setVideoMixerBackgroundImgUrl(String url, String rtmpUrl) {
        PviewLog.d(TAG, "video mixer background : " + url + " | stream : " + rtmpUrl);
    }

    public void mixGuestVideo(long uid, String devId, boolean mix, String streamUrl) {
        PviewLog.d(TAG, "mix guest video uid : " + uid + " | dev : " + devId + " | mix : " + mix + " | url : " + streamUrl);
    }

    public void setSei(String sei, String extInfos, String streamUrl) {
        PviewLog.d(TAG, "sei : " + sei + " | url : " + streamUrl);
    }

    /**
     * Publishing to an extra url; the app hears onRtcPushStatus for it.
     */
    public synchronized void addPublishStreamUrl(String url) {
        boolean added = mPublishUrls.add(url);
        GlobalHolder.getInstance().notifyRtmpPublishStatus(url, added && GlobalConfig.mIsInRoom.get());
    }

    public synchronized void removePublishStreamUrl(String url) {
        mPublishUrls.remove(url);
    }

    public void updateRtmpUrl(String url) {
        GlobalConfig.mPushUrl = url;
    }

    @Override
    public void linkOtherAnchor(long uid, long otherUid) {
        PviewLog.d(TAG, "link anchor " + uid + " with " + otherUid);
    }

    @Override
    public void unlinkOtherAnchor(long uid, long otherUid, String channelName) {
        PviewLog.d(TAG, "unlink anchor " + uid + " from " + otherUid + " | " + channelName);
    }

    @Override
    public synchronized void subscribeOhterRoom(long roomId) {
        mSubscribedRooms.add(roomId);
    }

    @Override
    public synchronized void unSubscribeOtherRoom(long roomId) {
        mSubscribedRooms.remove(roomId);
    }

    @Override
    public void useHighQualityAudio(boolean enable) {
        PviewLog.d(TAG, "high quality audio : " + enable);
    }

    @Override
    public void kickUser(long uid) {
        GlobalHolder.getInstance().removeUser(uid);
        GlobalHolder.getInstance().notifyUserOffline(uid, 1);
    }

    @Override
    public void reportVideoSettingParams(int width, int height, int fps, int bitrate) {
        PviewLog.d(TAG, "video settings : " + width + "x" + height + " | " + fps + " | " + bitrate);
    }

    public void enableCrossRoom(boolean enabled) {
        PviewLog.d(TAG, "cross room : " + enabled);
    }

    public void enableDualVideoStream(boolean enabled) {
        GlobalConfig.mIsEnableDual = enabled;
    }

    public void sendLyrics(String lyric) {
        PviewLog.d(TAG, "lyric : " + lyric);
    }

    public void setAudioApplicationScene(int scene) {
        PviewLog.d(TAG, "audio scene : " + scene);
    }

    public void setReconnectTimeoutSeconds(int seconds) {
        mReconnectTimeoutSeconds = seconds;
    }

    public void setServerAddress(String ip, int port) {
        PviewLog.d(TAG, "server address : " + ip + ":" + port);
    }

    public void setAudioQualityProfile(int codecType, int bitrate, int channels) {
        PviewLog.d(TAG, "audio codec : " + codecType + " | " + bitrate + " | " + channels);
    }

    /**
     * 0 disconnected, 1 connecting, 2 connected.
     */
    public int getConnectionState() {
        return mConnectionState;
    }
}
