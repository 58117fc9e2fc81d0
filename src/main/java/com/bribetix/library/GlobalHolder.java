package com.bribetix.library;

import android.util.LongSparseArray;

import com.bribetix.api.JniWorkerThread;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.TTTInterfaceTestCallBack;
import com.bribetix.expansion.inter.TTTRtcEngineEventInter;
import com.bribetix.utils.PviewLog;

/**
 * Holds the users and devices of the current room, the app's event handler and the thread that
 * delivers events to it. Room and media code report through the notify methods.
 */
public class GlobalHolder {
    private static final String TAG = "GlobalHolder";
    private static final GlobalHolder mInstance = new GlobalHolder();

    private final LongSparseArray<User> mUsers = new LongSparseArray<>();
    private final LongSparseArray<UserDeviceConfig> mDefaultDevices = new LongSparseArray<>();
    private JniWorkerThread mWorkerThread;
    private TTTRtcEngineEventInter mCommunicationHelper;
    private TTTInterfaceTestCallBack mTTTInterfaceTestCallBack;
    private TTTCoreApiExpansionCallBackImpl mTTTCoreApiExpansionCallBack;
    private long mJoinTime;
    private long mTxBytes;
    private long mRxBytes;

    public static GlobalHolder getInstance() {
        return mInstance;
    }

    /**
     * Starts the event thread once per process.
     */
    public synchronized void initSdk() {
        if (mWorkerThread == null) {
            mWorkerThread = new JniWorkerThread();
            mWorkerThread.setEventInter(mCommunicationHelper);
            mWorkerThread.start();
        }
    }

    public synchronized JniWorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public synchronized void setCommunicationHelper(TTTRtcEngineEventInter helper) {
        mCommunicationHelper = helper;
        if (mWorkerThread != null) {
            mWorkerThread.setEventInter(helper);
        }
    }

    public void setTTTInterfaceTestCallBack(TTTInterfaceTestCallBack callBack) {
        mTTTInterfaceTestCallBack = callBack;
    }

    public void setmTTTCoreApiExpansionCallBack(TTTCoreApiExpansionCallBackImpl callBack) {
        mTTTCoreApiExpansionCallBack = callBack;
    }

    private void send(int what, Object... objs) {
        JniWorkerThread thread = getWorkerThread();
        if (thread != null) {
            thread.sendMessage(what, objs);
        }
    }

    // ---- users and devices ----

    public synchronized void addUser(User user, UserDeviceConfig defaultDevice) {
        mUsers.put(user.getmUserID(), user);
        if (defaultDevice != null) {
            mDefaultDevices.put(user.getmUserID(), defaultDevice);
        }
    }

    public synchronized void removeUser(long uid) {
        mUsers.remove(uid);
        mDefaultDevices.remove(uid);
    }

    public synchronized void clearUsers() {
        mUsers.clear();
        mDefaultDevices.clear();
    }

    public synchronized LongSparseArray<User> getUsers() {
        return mUsers.clone();
    }

    public synchronized User getUser(long uid) {
        return mUsers.get(uid);
    }

    public synchronized UserDeviceConfig getUserDefaultDevice(long uid) {
        return mDefaultDevices.get(uid);
    }

    public synchronized UserDeviceConfig getUserDeviceByDeviceID(String deviceID) {
        if (deviceID == null) {
            return null;
        }
        for (int i = 0; i < mDefaultDevices.size(); i++) {
            UserDeviceConfig config = mDefaultDevices.valueAt(i);
            if (deviceID.equals(config.getmDeviceID()) || deviceID.equals(config.getmDualDeviceID())) {
                return config;
            }
        }
        return null;
    }

    /**
     * Returns the owner of the device, or 0 when no user has it.
     */
    public synchronized long getUserByDeviceID(String deviceID) {
        UserDeviceConfig config = getUserDeviceByDeviceID(deviceID);
        return config == null ? 0 : config.getmUserID();
    }

    public synchronized boolean updateDeviceStreamType(long uid, int streamType) {
        UserDeviceConfig config = mDefaultDevices.get(uid);
        if (config == null) {
            return false;
        }
        config.setmStreamType(streamType);
        return true;
    }

    // ---- room events ----

    public void notifyJoinChannelSuccess(String channel, long uid) {
        synchronized (this) {
            mJoinTime = System.currentTimeMillis();
            mTxBytes = 0;
            mRxBytes = 0;
        }
        send(JniWorkerThread.JOIN_CHANNEL_SUCCESS, channel, uid, 0);
    }

    public void notifyUserOffline(long uid, int reason) {
        send(JniWorkerThread.USER_OFFLINE, uid, reason);
    }

    public void notifyCHChannelError(int error) {
        send(JniWorkerThread.ERROR, error);
    }

    public void notifyRtmpPublishStatus(String url, boolean status) {
        send(JniWorkerThread.RTC_PUSH_STATUS, url, status);
    }

    public void notifyStatusOfRtmpPublish(int status) {
        send(JniWorkerThread.RTMP_PUBLISH_STATUS, status);
    }

    /**
     * Stats of the current call: its duration in seconds and the users in the room.
     */
    public synchronized RtcStats getRtcStats() {
        int duration = mJoinTime == 0 ? 0 : (int) ((System.currentTimeMillis() - mJoinTime) / 1000);
        return new RtcStats(duration, mTxBytes, mRxBytes, 0, 0, 0, 0, mUsers.size());
    }

    public synchronized void addSentBytes(int bytes) {
        mTxBytes += bytes;
    }

    public void handleReportLogInvoked(int level, ReportLoggerImpl.EventBean event) {
        ReportLoggerImpl.getInstance().report(level, event);
    }

    public void notifyAKamaiServerID(String sid, String reason) {
        PviewLog.d(TAG, "notifyAKamaiServerID sid : " + sid + " | reason : " + reason);
    }

    // ---- media events ----

    public void notifyVideoBufferStart() {
        PviewLog.d(TAG, "video buffering start");
    }

    public void notifyVideoBufferEnd() {
        PviewLog.d(TAG, "video buffering end");
    }

    public void notifyVideoRequestIFrame() {
        PviewLog.d(TAG, "remote side requests an I frame");
    }

    public void notifyCameraStartPreview(int width, int height, int rotation, int cameraType) {
        PviewLog.d(TAG, "camera preview " + width + "x" + height + " | rotation : " + rotation + " | type : " + cameraType);
    }

    public void notifyVideoEncParams(int bitrate, int fps) {
        PviewLog.d(TAG, "video encoder params bitrate : " + bitrate + " | fps : " + fps);
    }

    public void notifyVideoEncoderEvent(int event, Object... args) {
        PviewLog.d(TAG, "video encoder event " + event);
    }

    public void notifyLocalVideoData(TTTVideoFrame frame) {
    }

    public void notifyLocalVideoDataOutput(TTTVideoFrame frame) {
    }

    /**
     * Audio observers may replace the pcm; with none registered the data passes unchanged.
     */
    public byte[] notifyLocalAudioData(byte[] data, int sampleRate, int channels, int type) {
        return data;
    }

    public byte[] notifyRemoteAudioData(byte[] data, int sampleRate, int channels, int type) {
        return data;
    }

    public byte[] notifyLocalAndRemoteAudioData(byte[] data, int sampleRate, int channels, int type) {
        return data;
    }

    public void notifyAudioDataToWrite(byte[] frame) {
        if (frame != null) {
            addSentBytes(frame.length);
        }
    }

    public void notifyAudioCaptureStop() {
    }

    public void notifyAudioMixingPlayFinish() {
    }

    public void notifyPlayEffectFinish(int effectID) {
    }
}
