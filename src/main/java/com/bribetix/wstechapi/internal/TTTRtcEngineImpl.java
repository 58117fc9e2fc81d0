package com.bribetix.wstechapi.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.azx.myandroidscreenrecordandcrop.ScreenRecorder;
import com.azx.myandroidscreenrecordandcrop.ScreenRecorderConfig;
import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.ExternalVideoModuleImpl;
import com.bribetix.audiocore.AudioEffect;
import com.bribetix.audiocore.AudioEncoder;
import com.bribetix.audiocore.AudioFileMixCallback;
import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.audiocore.MyAudioApiImpl;
import com.bribetix.audiocore.utils.AssertUtils;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.TTTAudioApiExpansionImpl;
import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.expansion.inter.TTTInterfaceTestCallBack;
import com.bribetix.expansion.inter.TTTRtcEngineEventInter;
import com.bribetix.inter.TTTEnterConfCallBack;
import com.bribetix.jni.NativeInitializer;
import com.bribetix.jni.NetTestJni;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.Conference;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.InstantRequest;
import com.bribetix.library.JNIResponse;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.ReportLoggerImpl;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.myvideoimprove.view.TTTSurfaceView;
import com.bribetix.myvideoimprove.view.TTTextureView;
import com.bribetix.utils.HttpUtil;
import com.bribetix.utils.LogFileHelper;
import com.bribetix.utils.LogRecorder;
import com.bribetix.utils.MyFileUtils;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.ExternalVideoSource;
import com.bribetix.videocore.LocaSurfaceView;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.videocore.WaterMarkPosition;
import com.bribetix.wstechapi.IAudioEffectManager;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.bribetix.wstechapi.TTTRtcEngineExtend;
import com.bribetix.wstechapi.custom.CustomXiaoYun;
import com.bribetix.wstechapi.inter.TTTInterSyncHepler;
import com.bribetix.wstechapi.model.CustomFuncHandler;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;
import com.bribetix.wstechapi.model.TTTVideoMixerCanvas;
import com.bribetix.wstechapi.model.VideoCanvas;
import com.bribetix.wstechapi.model.VideoRotate;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * Engine implementation that also receives audio-file mixing progress as an AudioFileMixCallback
 * and serves as its own IAudioEffectManager, so getAudioEffectManager returns this instance and
 * the effect methods near the end of the class are the ones callers reach through it.
 */
public class TTTRtcEngineImpl extends TTTRtcEngine implements AudioFileMixCallback, TTTInterfaceTestCallBack, IAudioEffectManager {

    /**
     * The tag is taken from the TTTRtcEngine base class and not from this class, so log lines
     * carry the public engine's name.
     */
    private static final String TAG = TTTRtcEngine.class.getSimpleName();

    /**
     * Device models whose Build.MODEL, matched exactly and with case, makes
     * isTextureEncodeSupported return false whatever the OS level.
     */
    private static final String[] H264_HW_BLACKLIST = {"SAMSUNG-SGH-I337", "Nexus 7", "Nexus 4", "P6-C00", "HM 2A", "XT105", "XT109", "XT1060"};
    /**
     * Playback-side audio frame format. It defaults to 48000 Hz mono with 960 samples per call, is
     * changed by setPlaybackAudioFrameParameters, and is read by enableAudioDataReport, which
     * passes the per-call count doubled (960 becomes 1920).
     */
    private int mRemoteAudioSampleRate;
    private int mRemoteAudioChannel;
    private int mRemoteAudioPerCall;
    /**
     * Packet built by setVideoCompositingLayout when mIsNeedInsert is set, and read by other
     * classes in the package through getmInsertBytes. It is set to null by the insertH264Content
     * callback, by every failed build and by the setSei branch.
     */
    private byte[] mInsertBytes;
    /**
     * Chooses how setVideoCompositingLayout delivers the layout JSON: true builds mInsertBytes
     * through video events 21 and 22, false sends it with setSei.
     */
    private boolean mIsNeedInsert;
    /**
     * Created once by initWorkerThread, reset by leaveChannel when a room was entered, and exited
     * and joined by deInitWorkerThread.
     */
    private WorkerThread mWorkerThread;
    /**
     * Passed to EnterConfApi.setup both in the constructor and again on every join, so
     * reinitialize changes the id used by later joins.
     */
    private String mAppID;
    /**
     * Last playout position reported by OnReportPlayoutSeconds, returned by
     * getAudioMixingCurrentPosition and set to zero by stopAudioMixing.
     */
    public int mCurrentAudioMixingPosition;
    /**
     * Last file duration reported by OnReportFileDuration, returned by getAudioMixingDuration and
     * set to zero by stopAudioMixing.
     */
    public int mCurrentAudioMixingDuration;
    /**
     * Numeric form of the channel name of the most recent join request. A nonzero value means a
     * join was issued and not yet cleaned up; leaveChannel uses it to exit a room that was never
     * fully entered, and executeJoinRoom compares it with the conference id to drop answers for
     * older requests.
     */
    private long mCurrentLoginChannel;
    /**
     * Together with mCurrentLoginChannelName and mCurrentLoginChanelKey this identifies the
     * pending join, so a repeat of the same key, name and uid while logging in is answered with
     * -3. resetEngineStatus clears all three.
     */
    private long mCurrentLoginUserID;
    private String mCurrentLoginChannelName;
    private String mCurrentLoginChanelKey;
    /**
     * Recording-side frame format, with the same defaults as the playback fields and read by
     * enableAudioDataReport and setRecordingAudioFrameParameters.
     */
    private int mLocalAudioSampleRate;
    private int mLocalAudioChannel;
    private int mLocalAudioPerCall;
    /**
     * Extended API object built around the same sync helper as this engine, so calls made through
     * either one go through mTTTInterSyncHeplerImpl.
     */
    private TTTRtcEngineExtend mTTTRtcEngineExtend;
    private TTTInterSyncHeplerImpl mTTTInterSyncHeplerImpl;
    /**
     * Frame format for the combined local and remote mix, used by enableMixAudioDataReport and
     * setMixedAudioFrameParameters.
     */
    private int mMixAudioSampleRate;
    private int mMixAudioChannel;
    private int mMixAudioPerCall;
    /**
     * At most one logcat recorder is kept: setLogFile stops the old one before starting a new one,
     * and setLogFilter with level 160305 stops it and sets the field to null.
     */
    private LogRecorder mLogRecorder;
    /**
     * Directory remembered by setLogFile so that setLogFilter can restart recording at the new
     * level without being given the path again.
     */
    private String mCacheLogPath;
    /**
     * Serialises creating, starting and stopping mScreenCapture across tryRecordScreen, both start
     * methods and stopScreenCapture; isScreenRecording reads it without the lock.
     */
    Lock mRecorderLock = new ReentrantLock();
    /**
     * Created lazily by tryRecordScreen. realStartRecordScreen dereferences it without a null
     * check, so a start call made before tryRecordScreen would throw NullPointerException.
     */
    ScreenRecorder mScreenCapture;
    /**
     * Mixer parameters stored by configPublisher and sent to EnterConfApi during the next
     * joinRealChannel, before the room is entered.
     */
    private PublisherConfiguration.VideoMixerParams videoMixerParams;
    /**
     * Scale applied to the solo track during file mixing, from 0.0 to 5.0
     * (adjustAudioMixingSoloVolume maps 0..500). startAudioMixing reapplies it when not replacing,
     * and resetEngineStatus puts it back to 1.0.
     */
    private float mAudioMixSoloVolume;
    private String mLastLogFilePath;
    /**
     * Mixer output size, where -1 means not set. setVideoMixerParams sets it, leaving a room
     * resets it, and setVideoCompositingLayout uses it as a canvas-size fallback.
     */
    private int mVideoMixerWidth;
    private int mVideoMixerHeight;
    private Context mContext;
    /**
     * Codec choice recorded by setPreferAudioCodec, with defaults 2 and 32 restored on leave.
     * realStartRecordScreen refuses save mode unless the type is 1 or the bitrate is at least 48.
     */
    private int audioCodecType;
    private int audioCodecBitrate;
    /**
     * At most one encoder at a time: startAudioRecording returns -5 while this is non-null, and
     * only the stop-finish callback sets it back to null.
     */
    private AudioEncoder mAudioEncoder;
    /**
     * A zero sample rate or channel count means no external audio source is configured, and
     * pushExternalAudioFrame rejects frames until setExternalAudioSource stores real values.
     */
    private int mExternalAudioSampleRate;
    private int mExternalAudioChannels;
    /**
     * True when the current screen recording is shared as the local video, false when it is only
     * saved to a file.
     */
    private boolean screenShared;
    private InterUnitTest mInterUnitTest;
    private CustomXiaoYun customXiaoYun;
    private CustomFuncHandler customFuncHandler;

    /**
     * Sets the audio and mixer defaults first, then initialises the global SDK state and
     * EnterConfApi, wires the external audio module and MyAudioApi to each other, sends the init
     * event (0) to the video, RTMP and IJK modules, starts the worker thread and registers
     * callbacks. Finally it records whether the device reports GLES 3.0 or newer.
     */
    public TTTRtcEngineImpl(Context context, String appId, TTTRtcEngineEventInter mInter) {
        // -1 marks the mixer size as unset until setVideoMixerParams runs;
        // setVideoCompositingLayout checks for this value.
        mVideoMixerWidth = -1;
        mVideoMixerHeight = -1;
        mLocalAudioSampleRate = 48000;
        mLocalAudioChannel = 1;
        mLocalAudioPerCall = 960;

        mRemoteAudioSampleRate = 48000;
        mRemoteAudioChannel = 1;
        mRemoteAudioPerCall = 960;

        mMixAudioSampleRate = 48000;
        mMixAudioChannel = 1;
        mMixAudioPerCall = 960;

        mAudioMixSoloVolume = 1.0f;
        // Same codec defaults that resetEngineStatus restores, so save-mode screen recording is
        // refused until setPreferAudioCodec raises them.
        audioCodecType = 2;
        audioCodecBitrate = 32;
        mInterUnitTest = new InterUnitTest();
        customXiaoYun = new CustomXiaoYun();
        customFuncHandler = new CustomFuncHandler();
        mContext = context;
        mAppID = appId;

        // The helper is created before the extend object because the extend object is built around
        // it.
        mTTTInterSyncHeplerImpl = new TTTInterSyncHeplerImpl();
        mTTTRtcEngineExtend = new TTTRtcEngineExtendImpl(mTTTInterSyncHeplerImpl);

        // The initialised flag and SDK init run before EnterConfApi.setup and the module events
        // below, which may depend on the global state being ready.
        GlobalConfig.mIsInited.set(true);
        GlobalHolder.getInstance().initSdk();
        EnterConfApi.getInstance().setup(appId, context, false, 5);

        // Two-way wiring: the external audio module reports to the audio API and the audio API
        // sends through the module, while this engine receives file-mixing progress through the
        // AudioFileMixCallback methods below.
        ExternalAudioModule mExtAudioModule = ExternalAudioModule.getInstance();
        MyAudioApi mAudioApi = MyAudioApi.getInstance(context);
        mExtAudioModule.setExternalAudioModuleCallback(mAudioApi);
        mAudioApi.addAudioSender(mExtAudioModule);
        mAudioApi.setAudioFileMixCallback(this);

        mAudioApi.setmTTTAudioeApiExpansion(new TTTAudioApiExpansionImpl());
        GlobalHolder.getInstance().setmTTTCoreApiExpansionCallBack(new TTTCoreApiExpansionCallBackImpl());
        // Init event 0 goes to each module. The RTMP init also sends video event 20 first (see
        // handleRTMPModule), and the IJK init receives 1 and the context as arguments.
        handleVideoModule(0);
        handleRTMPModule(new TTTLocalModuleConfig(0, new Object[0]));
        handleIJKModule(new TTTLocalModuleConfig(0, new Object[]{1, mContext}));
        // Started after the modules are initialised; initWorkerThread calls waitForReady before
        // returning, and does nothing if a thread already exists.
        initWorkerThread();

        // This handler can later be replaced by setTTTRtcEngineEventHandler or reinitialize.
        GlobalHolder.getInstance().setCommunicationHelper(mInter);

        boolean isVersa = GlobalConfig.mVersaModuleEnabled;
        // Callbacks from the conference layer back into the engine: resetting the role, an
        // anchor-detect video event, dropping any prepared packet, and routing join answers
        // through executeJoinRoom.
        EnterConfApiImpl.getInstance().setTTTEnterConfCallBack(new TTTEnterConfCallBack() {
            // Re-applies the stored role. Because setClientRole returns 0 early when the requested
            // role equals GlobalConfig.mLocalRole, this only logs unless the stored role has
            // changed in between.
            @Override
            public void resetClientRole() {
                setClientRole(GlobalConfig.mLocalRole);
            }

            @Override
            public void startAnchorDetect() {
                handleVideoModule(new TTTLocalModuleConfig(24, new Object[0]));
            }

            // Sets the packet to null whatever the value of isWatcher, so the next
            // setVideoCompositingLayout in insert mode has to build it again.
            @Override
            public void insertH264Content(boolean isWatcher) {
                mInsertBytes = null;
            }

            // Join answers are not applied directly; executeJoinRoom first drops successful
            // answers for a channel other than the one last requested.
            @Override
            public void joinRoomCallBack(JNIResponse jniResponse, Conference conf) {
                executeJoinRoom(jniResponse, conf);
            }
        });
        GlobalHolder.getInstance().setTTTInterfaceTestCallBack(this);

        // getSystemService can return null, in which case the PBO flag keeps its earlier value.
        ActivityManager info = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != info) {
            // reqGlEsVersion holds the major version in the upper 16 bits and the minor in the
            // lower 16, so 0x30002 means 3.2 and passes the check below, while 0x20000 means 2.0
            // and does not.
            ConfigurationInfo configurationInfo = info.getDeviceConfigurationInfo();
            PviewLog.e("GLES VERSION : " + configurationInfo.reqGlEsVersion);
            // GLES 3.0 or newer
            if (0x30000 <= configurationInfo.reqGlEsVersion) {
                GlobalConfig.mIsSupportPBO = true;
            }
        }

        PviewLog.d("Local SDK Version : 3.1.32(2020_09_07)");
    }

    /**
     * Replaces only the context, the app id and the event handler. The module setup, audio wiring
     * and worker thread from the constructor are kept as they are.
     */
    public void reinitialize(Context context, String appId, TTTRtcEngineEventInter mInter) {
        mContext = context;
        mAppID = appId;
        GlobalHolder.getInstance().setCommunicationHelper(mInter);
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Package-private read of the packet built in setVideoCompositingLayout; it can be null.
     */
    byte[] getmInsertBytes() {
        return mInsertBytes;
    }

    /**
     * The callback lets the worker thread send video events back through the synchronized
     * handleVideoModule overloads, so its events and the API thread's events reach TTTVideoModule
     * one at a time.
     */
    private void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread();
            mWorkerThread.setmWorkThreadEventCallBack(new WorkerThread.WorkThreadEventCallBack() {
                @Override
                public Object workHandleVideoModule(int eventType) {
                    return handleVideoModule(eventType);
                }

                @Override
                public void workHandleVideoModule(TTTLocalModuleConfig config) {
                    handleVideoModule(config);
                }
            });
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Tells the thread to exit and waits for it. If the wait is interrupted the trace is printed
     * and the field is still set to null, so a later initWorkerThread creates a new thread.
     */
    private synchronized void deInitWorkerThread() {
        if (mWorkerThread == null)
            return;

        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mWorkerThread = null;
    }

    /**
     * Synchronized on this engine with the int overload, so events from API methods and from the
     * worker thread are not interleaved. The returned Object's type depends on the event, and
     * callers cast it to Integer or Boolean or check it for null.
     */
    synchronized Object handleVideoModule(TTTLocalModuleConfig moduleConfig) {
        return TTTVideoModule.getInstance().receiveVideoModuleEvent(moduleConfig);
    }

    synchronized Object handleVideoModule(int eventCmd) {
        return TTTVideoModule.getInstance().receiveVideoModuleEvent(eventCmd);
    }

    /**
     * The init event (eventType 0) first sends video event 20; every other event goes straight to
     * the RTMP module.
     */
    private Object handleRTMPModule(TTTLocalModuleConfig moduleConfig) {
        if (moduleConfig.eventType == 0) {
            handleVideoModule(new TTTLocalModuleConfig(20, new Object[0]));
        }
        return TTTRtmpModule.getInstance().receiveRtmpModuleEvent(moduleConfig);
    }

    private Object handleIJKModule(TTTLocalModuleConfig moduleConfig) {
        return TTTRtcIjkModule.getInstance().receiveVideoModuleEvent(moduleConfig);
    }

    public void doDestroy() {

    }

    /**
     * Replaces the communication helper that the constructor or reinitialize registered.
     */
    @Override
    public void setTTTRtcEngineEventHandler(TTTRtcEngineEventHandler eventHandler) {
        GlobalHolder.getInstance().setCommunicationHelper(eventHandler);
    }

    /**
     * Stores the reported duration for getAudioMixingDuration, in the units the audio layer
     * reports.
     */
    @Override
    public void OnReportFileDuration(int duration) {
        mCurrentAudioMixingDuration = duration;
    }

    /**
     * Stores the reported playout position for getAudioMixingCurrentPosition.
     */
    @Override
    public void OnReportPlayoutSeconds(int position) {
        mCurrentAudioMixingPosition = position;
    }

    @Override
    public void OnAudioDecoderStatus(AudioFileMixStatus status) {

    }

    @Override
    public void OnBufferingBegin() {

    }

    @Override
    public void OnBufferingEnd() {

    }

    @Override
    public void OnReportPlayoutError() {

    }

    @Override
    public void reportTestString(String testString) {

    }

    public void onInitResult(boolean isSuccess) {

    }

    @Override
    public IAudioEffectManager getAudioEffectManager() {
        return this;
    }

    /**
     * Accepts modes 0, 1 and 2 and returns -5 for anything else. Mode 1 is the one setClientRole
     * and joinRealChannel treat specially: only there can role 1 be chosen, and only there are the
     * chair and mixer flags set and the push URL used. The mode is logged before validation, so
     * rejected values are reported too.
     */
    @Override
    public int setChannelProfile(final int mode) {
        // Read here, before the anonymous class, because getInvokedMethodName counts a fixed
        // number of stack frames; called from inside run() it would return a different name.
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "mode : " + mode, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, mode);
                if (mode != 0 && mode != 1 && mode != 2) {
                    return -5;
                }

                GlobalConfig.mCurrentChannelMode = mode;

                PviewLog.d(TAG, "setChannelProfile real mode : " + mode);
                return 0;
            }
        });
    }

    /**
     * Validates the role (1, 2 or 3), skips a repeat of the current role, and allows role 1 only
     * in mode 1 while not in a room. Roles 2 and 3 are sent to the server at once when in a room,
     * otherwise they are only stored for the next join. Example: mode 0 with role 1 returns -4;
     * mode 1, not in a room, with role 1 stores 1 and returns 0.
     */
    @Override
    public int setClientRole(final int role) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "role : " + role, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, role);
                if (role != 1 && role != 3 && role != 2) {
                    return -5;
                }

                if (GlobalConfig.mLocalRole == role) {
                    PviewLog.e("setClientRole -> same role : " + role);
                    return 0;
                }

                // Only the live mode allows the anchor role
                if (GlobalConfig.mCurrentChannelMode != 1 && role == 1) {
                    PviewLog.w("setClientRole -> Only live mode can set the anchor role...");
                    return -4;
                }

                // Because of this check, role 1 can be chosen only before entering a room.
                if (GlobalConfig.mCurrentChannelMode == 1
                        && GlobalConfig.mIsInRoom.get()
                        && role == 1) {
                    PviewLog.w("setClientRole -> The current role is already the anchor...");
                    return -4;
                }

                // Role set while logging in is applied after the login finishes
                if (GlobalConfig.mIsLogining.get()) {
                    GlobalConfig.mIsNeedSetRole = true;
                }

                EnterConfApi mConf = EnterConfApi.getInstance();
                // No changeUserRole call is needed for role 1 because the two checks above already
                // rule out being in a room.
                if (role == 1) {
                    GlobalConfig.mLocalRole = 1;
                } else if (role == 3) {
                    GlobalConfig.mLocalRole = 3;
                    if (GlobalConfig.mIsInRoom.get()) {
                        mConf.changeUserRole(3);
                    }
                } else {
                    GlobalConfig.mLocalRole = 2;
                    if (GlobalConfig.mIsInRoom.get()) {
                        mConf.changeUserRole(2);
                    }
                }

                String roomState = GlobalConfig.mIsInRoom.get() ? "true" : "false";
                PviewLog.d("setClientRole : " + GlobalConfig.mLocalRole
                        + " | in room : " + roomState
                        + " | mIsLogining : " + GlobalConfig.mIsLogining.get()
                        + "| audio muted : " + GlobalConfig.muteLocalAudioStream);
                return 0;
            }
        });
    }

    /**
     * Returns -5 for an empty token and -4 when not in a room; the token is masked as "***" in the
     * trace string.
     */
    @Override
    public int renewToken(final String token) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "token : " + (TextUtils.isEmpty(token) ? "" : "***"), new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, token);
                if (TextUtils.isEmpty(token))
                    return -5;

                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                EnterConfApi.getInstance().renewChannelKey(token);

                return 0;
            }
        });
    }

    /**
     * Turns video mode on, sends video event 3 with true (the same event startPreview sends),
     * unmutes local video unless the role is 3, and sends event 5 with true only when already in a
     * room.
     */
    @Override
    public int enableVideo() {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName);
                GlobalConfig.mIsEnableVideoMode = true;
                handleVideoModule(new TTTLocalModuleConfig(3, new Object[]{true}));

                if (GlobalConfig.mLocalRole != 3) {
                    EnterConfApi.getInstance().muteLocalVideo(false);
                }

                if (GlobalConfig.mIsInRoom.get()) {
                    handleVideoModule(new TTTLocalModuleConfig(5, new Object[]{true}));
                }
                return 0;
            }
        });
    }

    /**
     * Mirror of enableVideo, except that local video is muted for every role.
     */
    @Override
    public int disableVideo() {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName);
                GlobalConfig.mIsEnableVideoMode = false;
                handleVideoModule(new TTTLocalModuleConfig(3, new Object[]{false}));

                EnterConfApi.getInstance().muteLocalVideo(true);

                if (GlobalConfig.mIsInRoom.get()) {
                    handleVideoModule(new TTTLocalModuleConfig(5, new Object[]{false}));
                }

                return 0;
            }
        });
    }

    /**
     * Only takes effect before joining; the flag decides which view classes
     * executingSetupLocalVideo accepts.
     */
    @Override
    public int enableVideoImproveModule(final boolean needImproveSystem) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "enabled : " + needImproveSystem, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                GlobalConfig.mVideoImproveEnabled = needImproveSystem;
                return 0;
            }
        });
    }

    /**
     * The trace string masks the key and includes the branch. The work runs in joinRealChannel
     * with chat and people-data off.
     */
    @Override
    public int joinChannel(final String channelKey, final String channelName, final long optionalUid) {
        return mTTTInterSyncHeplerImpl.executeInter("joinChannel channelKey : " + (TextUtils.isEmpty(channelKey) ? "" : "***") + " | channelName : "
                + channelName + " | optionalUid : " + optionalUid + " | branch : " + GlobalConfig.mBranch, new TTTInterSyncHepler() {
            @Override
            public int run() {
                return joinRealChannel(channelKey, channelName, optionalUid, false, false);
            }
        });
    }

    /**
     * Validates mode, key and channel name, refuses a second join while in a room or a repeat of
     * the pending one, records the new pending join, exits any earlier pending channel, sets the
     * mode-dependent flags and enters a video or audio-only room. A return of 0 only means the
     * request was sent; the outcome arrives through joinRoomCallBack and executeJoinRoom.
     */
    private int joinRealChannel(String channelKey, String channelName, long optionalUid, boolean needChat, boolean enablePeopleData) {
        if (GlobalConfig.mCurrentChannelMode != 0
                && GlobalConfig.mCurrentChannelMode != 1
                && GlobalConfig.mCurrentChannelMode != 2) {
            PviewLog.rw_e(TAG, "joinChannel -> Channel mode is error! " + GlobalConfig.mCurrentChannelMode);
            return -5;
        }

        // Makes a null key comparable to an empty one in the duplicate check below.
        channelKey = channelKey == null ? "" : channelKey;

        // One branch value requires a real key and returns -5 without it.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_KLKJ && TextUtils.isEmpty(channelKey))
            return -5;

        EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApiImpl.getInstance();
        // The digit check lets the Long.parseLong calls below see only digits; a value beyond
        // Long.MAX_VALUE would still make them throw NumberFormatException. Example: "1001"
        // passes, while "room1" and "" both notify channel error 1 and return -5.
        if (TextUtils.isEmpty(channelName) || !TextUtils.isDigitsOnly(channelName)) {
            PviewLog.rw_e(TAG, "joinChannel -> Channel name is error! " + channelName);
            GlobalHolder.getInstance().notifyCHChannelError(1);
            return -5;
        }

        if (GlobalConfig.mIsInRoom.get()) {
            PviewLog.rw_e(TAG, "joinChannel -> Already in room! " + channelName + " | current room id : " + GlobalConfig.mLocalRoomID);
            return -3;
        }

        PviewLog.rw_d(TAG, "joinChannel -> channelKey : " + (TextUtils.isEmpty(channelKey) ? "" : "***") + " | channelName : " + channelName + " | optionalUid : " + optionalUid);
        PviewLog.rw_d(TAG, "joinChannel -> mCurrentLoginChanelKey : " + (TextUtils.isEmpty(mCurrentLoginChanelKey) ? "" : "***") + " | mCurrentLoginChannelName : " + mCurrentLoginChannelName
                + " | mCurrentLoginUserID : " + mCurrentLoginUserID + " | mIsInPullRoom : " + GlobalConfig.mIsInPullRoom);
        // Only an identical pending join is refused. Example: joining "1001" as uid 5 twice while
        // logging in returns -3 the second time, but "1002" replaces the pending join.
        if (GlobalConfig.mIsLogining.get()) {
            if (compareString(mCurrentLoginChanelKey, channelKey) && compareString(mCurrentLoginChannelName, channelName) && optionalUid == mCurrentLoginUserID) {
                PviewLog.rw_e(TAG, "joinChannel -> Already joining room!");
                return -3;
            }
        }

        mCurrentLoginChanelKey = channelKey;
        mCurrentLoginChannelName = channelName;
        mCurrentLoginUserID = optionalUid;
        GlobalConfig.mIsLogining.set(true);

        if (needChat) {
            EnterConfApiImpl.getInstance().enableChat();
        }
        if (enablePeopleData) {
            EnterConfApiImpl.getInstance().enableSignal();
        }

        // Exits the previous pending channel before recording the new one, so at most one channel
        // is tracked.
        if (mCurrentLoginChannel != 0) {
            mConf.executeExitRoom(mCurrentLoginChannel);
            mCurrentLoginChannel = 0;
        }
        mCurrentLoginChannel = Long.parseLong(channelName);

        // Only the anchor in live mode pushes to the configured url
        String seiUrl = GlobalConfig.mPushUrl;
        if (GlobalConfig.mCurrentChannelMode != 1
                || GlobalConfig.mLocalRole != 1) {
            seiUrl = "";
        }

        // Mode 1 marks the join as needing the chair and a video mixer; other modes clear both
        // flags, so settings left from an earlier mode 1 join are not carried over.
        if (GlobalConfig.mCurrentChannelMode == 1) {
            GlobalConfig.mIsRequireChair = true;
            GlobalConfig.mIsCreateVideoMixer = true;
        } else {
            GlobalConfig.mIsRequireChair = false;
            GlobalConfig.mIsCreateVideoMixer = false;
        }

        PviewLog.rw_d(TAG, "joinChannel -> Begin request join rooom, mPushUrl : " + seiUrl + " | role : " + GlobalConfig.mLocalRole
                + " | mIsEnableVideoMode : " + GlobalConfig.mIsEnableVideoMode);

        // Placeholder key used when no channel key was given
        if (TextUtils.isEmpty(channelKey)) {
            // From here on the key sent to enterRoom or enterAudioRoom is never empty.
            channelKey = "VGhpcyBpcyBhbiBpbnZhbGlkIHRva2Vu77yB";
        }
        // Setup is repeated on every join with the current chat flag and log level, so changes to
        // either made since the constructor take effect.
        EnterConfApi.getInstance().setup(mAppID, mContext, needChat, GlobalConfig.mLogFilterLevel);

        // One branch value also caps the buffer at 4000 and switches the audio API to external PCM
        // for every join.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_QUANMIN) {
            ExternalVideoModuleImpl.getInstance().setMaxBufferDuration(4000);
            MyAudioApi.getInstance(mContext).useExtPcm(true, false);
        }

        // Parameters from configPublisher are sent before entering, and only when configPublisher
        // supplied them.
        if (videoMixerParams != null) {
            EnterConfApi.getInstance().setVideoMixerParams(videoMixerParams.mVideoMixerBitrate, videoMixerParams.mVideoMixerFps,
                    videoMixerParams.mVideoMixerWidth, videoMixerParams.mVideoMixerHeight, videoMixerParams.mVideoMixerHighQualityMode);
        }

        // Enter a video room or an audio-only room
        if (GlobalConfig.mIsEnableVideoMode) {
            mConf.enterRoom(channelKey,
                    optionalUid,
                    Long.parseLong(channelName),
                    GlobalConfig.mLocalRole,
                    seiUrl);
        } else {
            mConf.enterAudioRoom(channelKey,
                    optionalUid,
                    Long.parseLong(channelName),
                    GlobalConfig.mLocalRole,
                    seiUrl);
        }

        return 0;
    }

    /**
     * Logs at level 3 and cancels pending task type 501. If no room was entered but a join is
     * pending, it queues the current stats as message 16 and exits that channel; if a room was
     * entered it exits, clears the mixer size and resets the worker thread. Both paths tear down
     * EnterConfApi and reset the join tracking, and the result is 0 either way.
     */
    @Override
    public int leaveChannel() {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(3, methodName);
                PviewLog.rw_d(TAG, "leaveChannel mIsInPullRoom : " + GlobalConfig.mIsInPullRoom
                        + " | mIsInRoom : " + GlobalConfig.mIsInRoom.get()
                        + " | mCurrentLoginChannel : " + mCurrentLoginChannel);

                long startExecTime = System.currentTimeMillis();
                InstantRequest.getInstance().cannelTaskByType(501);
                if (!GlobalConfig.mIsInRoom.get()) {
                    if (mCurrentLoginChannel != 0) {
                        RtcStats mLocalRtcStats = GlobalHolder.getInstance().getRtcStats();
                        GlobalHolder.getInstance().getWorkerThread().sendMessage(16, new Object[]{mLocalRtcStats});
                        EnterConfApiImpl.getInstance().executeExitRoom(mCurrentLoginChannel);
                    }
                    PviewLog.rw_e(TAG, "leaveChannel mIsInRoom is false!");
                } else {
                    EnterConfApi.getInstance().exitRoom();
                    mVideoMixerWidth = -1;
                    mVideoMixerHeight = -1;
                    mWorkerThread.reset();
                }
                EnterConfApi.getInstance().teardown();
                resetEngineStatus();
                PviewLog.rw_d(TAG, "leaveChannel execute over!");
                return 0;
            }
        });
    }

    /**
     * Clears the pending-join identity so the next joinChannel is not rejected as a duplicate, and
     * puts the codec and solo volume back to their defaults. GlobalConfig.mLocalRole and the
     * channel mode are not touched, so they carry over to the next join.
     */
    private void resetEngineStatus() {
        mCurrentLoginChannel = 0;
        mCurrentLoginChanelKey = "";
        mCurrentLoginChannelName = "";
        mCurrentLoginUserID = 0;
        GlobalConfig.mIsLogining.set(false);
        audioCodecType = 2;
        audioCodecBitrate = 32;

        ExternalVideoSource.getInstance().stopExterVideoSource();

        mAudioMixSoloVolume = 1.0f;
    }

    /**
     * Requires video mode and any role other than 3, returning -4 otherwise; it only mutes or
     * unmutes the local video stream.
     */
    @Override
    public int enableLocalVideo(final boolean enabled) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, enabled);
                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }

                if (GlobalConfig.mLocalRole == 3) {
                    return -4;
                }

                if (enabled) {
                    EnterConfApi.getInstance().muteLocalVideo(false);
                } else {
                    EnterConfApi.getInstance().muteLocalVideo(true);
                }

                return 0;
            }
        });
    }

    /**
     * Sends video event 3 with true and returns its Integer result, or -6 when the module returns
     * null. Unlike stopPreview it does not check video mode first.
     */
    @Override
    public int startPreview() {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName);
                Object mStartResult = handleVideoModule(new TTTLocalModuleConfig(3, new Object[]{true}));
                if (mStartResult != null) {
                    return (Integer) mStartResult;
                } else {
                    return -6;
                }
            }
        });
    }

    @Override
    public int stopPreview() {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName);
                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }
                Object mStopResult = handleVideoModule(new TTTLocalModuleConfig(3, new Object[]{false}));
                if (mStopResult != null) {
                    return (Integer) mStopResult;
                } else {
                    return -6;
                }
            }
        });
    }

    /**
     * Checks that the path is a directory, creating it if needed. It then maps
     * GlobalConfig.mLogFilterLevel to a logcat filter and replaces any running recorder with one
     * writing to a new file in that directory. Example: level 160302 gives "logcat *:d -b system
     * -b main -v time". A level outside the four mapped values leaves the filter empty, and any
     * exception returns -6.
     */
    @Override
    public int setLogFile(final String mLogPath) {
        // The call is logged before entering the helper, so a rejected path is still reported.
        buildReportLogAndSend("setLogFile", mLogPath);
        return mTTTInterSyncHeplerImpl.executeInter("setLogFile mLogPath : " + mLogPath, new TTTInterSyncHepler() {
            @Override
            public int run() {
                try {
                    if (TextUtils.isEmpty(mLogPath)) {
                        return -5;
                    }

                    File mDirFile = new File(mLogPath);
                    if (mDirFile.isFile()) {
                        PviewLog.i("setLogFile -> Receive File not Dir! " + mLogPath);
                        return -5;
                    }
                    if (!mDirFile.exists() && !mDirFile.mkdirs()) {
                        PviewLog.i("setLogFile -> Create Dir Failed! " + mLogPath);
                        return -5;
                    }
                    // Stored before the level check below, whereas mCacheLogPath is set only when
                    // logging is actually started.
                    mLastLogFilePath = mLogPath;

                    String levelStr = "";
                    switch (GlobalConfig.mLogFilterLevel) {
                        case 160301:
                            levelStr = "*:i";
                            break;
                        case 160302:
                            levelStr = "*:d";
                            break;
                        case 160303:
                            levelStr = "*:w";
                            break;
                        case 160304:
                            levelStr = "*:e";
                            break;
                        default:
                            break;
                    }

                    // Level 160305 returns success without starting a recorder or caching the
                    // path.
                    if (GlobalConfig.mLogFilterLevel == 160305) return 0;

                    String mLogCmdStr = "logcat " + levelStr + " -b system -b main -v time";
                    PviewLog.i("setLogFile -> Cache mLogPath : " + mLogPath);
                    mCacheLogPath = mLogPath;
                    LogFileHelper.getInstance().initLogSaveDirPath(mLogPath);

                    if (mLogRecorder != null) {
                        mLogRecorder.stop();
                        mLogRecorder = null;
                    }

                    File f = LogFileHelper.getInstance().getUserSystemNewWritingFile(mContext);
                    mLogRecorder = new LogRecorder(mContext);
                    mLogRecorder.setCmdString(mLogCmdStr);
                    mLogRecorder.start(f);

                    return 0;
                } catch (Exception e) {
                    PviewLog.e("setLogFile exception -> " + e.getLocalizedMessage());
                }

                return -6;
            }
        });
    }

    /**
     * Stores the level, turns fast printing on only for 160302, and sets the native level: 160301
     * gives 4, 160303 gives 3, 160304 gives 2, 160305 gives 0, and 160302 or any other value gives
     * 5. For any level but 160305 it restarts file logging through setLogFile with the cached path
     * and returns -6 if none is cached, after the level has already been applied.
     */
    @Override
    public int setLogFilter(final int logLevel) {
        return mTTTInterSyncHeplerImpl.executeInter("setLogFilter logLevel : " + logLevel, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setLogFilter", logLevel);
                GlobalConfig.mLogFilterLevel = logLevel;
                PviewLog.PRINT_FAST_MSG = logLevel == 160302;
                int jniLevel = 5;
                if (logLevel == 160301) {
                    jniLevel = 4;
                } else if (logLevel == 160303) {
                    jniLevel = 3;
                } else if (logLevel == 160304) {
                    jniLevel = 2;
                } else if (logLevel == 160305) {
                    jniLevel = 0;
                }

                NativeInitializer.getIntance().setLogLevel(jniLevel);

                // Logging switched off
                if (logLevel == 160305) {
                    if (mLogRecorder != null) {
                        mLogRecorder.stop();
                        mLogRecorder = null;
                    }
                } else {
                    if (!TextUtils.isEmpty(mCacheLogPath)) {
                        setLogFile(mCacheLogPath);
                    } else {
                        return -6;
                    }
                }

                return 0;
            }
        });
    }

    /**
     * Orientation-based variant: executingSetupLocalVideo receives useRotate false and no
     * VideoRotate.
     */
    @Override
    public int setupLocalVideo(final VideoCanvas canvas, final int activityOrientation) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "canvas : " +
                (canvas == null ? "null" : canvas.toString()) + " | activityOrientation : " + activityOrientation, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, canvas == null ? "null" : canvas.toString(), activityOrientation);
                return executingSetupLocalVideo(canvas, false, activityOrientation, null);
            }
        });
    }

    /**
     * Rotation-based variant: the orientation is passed as -1 and a null rotate is refused with
     * -5.
     */
    @Override
    public int setupLocalVideo(final VideoCanvas canvas, final VideoRotate rotate) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "canvas : " +
                (canvas == null ? "null" : canvas.toString()) + " | rotate : " + rotate, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, canvas == null ? "null" : canvas.toString(), rotate);
                return executingSetupLocalVideo(canvas, true, -1, rotate);
            }
        });
    }

    /**
     * Binds a remote user's view through video event 8. It requires a canvas (-1), video mode
     * (-4), at least one view of an accepted class (-5) and a device id. An empty device id falls
     * back to the user's default device, and -6 is returned when none exists.
     */
    @Override
    public int setupRemoteVideo(final VideoCanvas canvas) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "canvas : " + (canvas == null ? "null" : canvas.toString()), new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, canvas == null ? "null" : canvas.toString());
                if (canvas == null) {
                    return -1;
                }

                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }

                SurfaceView surfaceView = canvas.getSurface();
                TextureView textureView = canvas.getViewRenderView();
                if (surfaceView == null && textureView == null) {
                    return -5;
                }

                // Remote views are checked against mRemoteVideoImproveEnabled, separately from the
                // local flag. In the other mode only the SurfaceView class is checked, and any
                // TextureView is accepted.
                if (GlobalConfig.mRemoteVideoImproveEnabled) {
                    if (surfaceView != null && !(surfaceView instanceof TTTSurfaceView)) {
                        return -5;
                    }
                    if (textureView != null && !(textureView instanceof TTTextureView)) {
                        return -5;
                    }
                } else {
                    if (surfaceView != null && !(surfaceView instanceof RemoteSurfaceView)) {
                        return -5;
                    }
                }

                long uid = canvas.getUserID();
                String devId = canvas.getDeviceID();

                // Only an explicitly given device is opened here; the default-device path leaves
                // opening to the video module.
                if (TextUtils.isEmpty(devId)) {
                    UserDeviceConfig mDevConfig = GlobalHolder.getInstance().getUserDefaultDevice(canvas.getUserID());
                    if (mDevConfig == null) {
                        PviewLog.funEmptyError("RemoteView setupRemoteVideo",
                                "UserDeviceConfig", String.valueOf(canvas.getUserID()));
                        return -6;
                    } else {
                        devId = mDevConfig.getmDeviceID();
                    }
                } else {
                    EnterConfApi.getInstance().openDeviceVideo(uid, devId);
                }

                // Argument order expected by event 8: surface, texture, uid, device id, show mode.
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(8,
                        new Object[]{
                                surfaceView, textureView, uid, devId, canvas.getShowMode()
                        }));

                if (mResultObj != null) {
                    return (Integer) mResultObj;
                } else {
                    return -6;
                }
            }
        });
    }

    /**
     * Requires a canvas with a device id (-5) and mixer video switched on by enableVideoMixer
     * (-6). It opens the mix through video event 25 with surface, show mode and device id, or
     * closes it on the server.
     */
    @Override
    public int setupRemoteVideoMixer(final TTTVideoMixerCanvas canvas) {
        return mTTTInterSyncHeplerImpl.executeInter("setupRemoteVideoMixer", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setupRemoteVideoMixer", canvas == null ? "null" : canvas.toString());
                if (canvas == null || TextUtils.isEmpty(canvas.getDevId()))
                    return -5;

                if(!GlobalConfig.mIsEnableVideoMixer.get()) {
                    return -6;
                }

                if(canvas.isOpenMixVideo()) {
                    handleVideoModule(new TTTLocalModuleConfig(25,
                            new Object[]{
                                    canvas.getSurface(), canvas.getShowMode(), canvas.getDevId()
                    }));
                } else {
                    EnterConfApi.getInstance().closeMixerVideo(canvas.getDevId());
                }
                return 0;
            }
        });
    }

    /**
     * Not routed through the sync helper; it sends video event 150 straight away and returns its
     * Integer result or -6.
     */
    @Override
    public int switchCamera() {
        buildReportLogAndSend("switchCamera");
        if (!GlobalConfig.mIsEnableVideoMode) {
            return -4;
        }
        Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(150, new Object[0]));
        if (mResultObj != null) {
            return (Integer) mResultObj;
        } else {
            return -6;
        }
    }

    /**
     * Preset profile and the swap flag go to video event 10 without validation, and the result is
     * always 0.
     */
    @Override
    public int setVideoProfile(final int profile, final boolean swapWidthAndHeight) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoProfile profile : " + profile + " | swapWidthAndHeight : " + swapWidthAndHeight, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoProfile", profile, swapWidthAndHeight);
                handleVideoModule(new TTTLocalModuleConfig(10,
                        new Object[]{profile, swapWidthAndHeight}));
                return 0;
            }
        });
    }

    /**
     * Each value must be positive, the pixel area at most 1920*1080 = 2073600, and fps at most 30.
     * Example: 1280x720 (921600) at 15 fps passes, 1080x1920 passes because only the area is
     * checked, and 2560x1440 (3686400) returns -5.
     */
    @Override
    public int setVideoProfile(final int imgWidth, final int imgHeight, final int fps, final int bitRate) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoProfile width : " + imgWidth + " | height : " + imgHeight + " | frameRate : " + fps + " | bitRate : " + bitRate, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoProfile", imgWidth, imgHeight, fps, bitRate);
                if (imgWidth <= 0 || imgHeight <= 0 || fps <= 0 || bitRate <= 0)
                    return -5;

                if (imgWidth * imgHeight > 1920 * 1080) {
                    return -5;
                }
                if (fps > 30) {
                    return -5;
                }
                handleVideoModule(new TTTLocalModuleConfig(11,
                        new Object[]{imgWidth, imgHeight, fps, bitRate}));
                return 0;
            }
        });
    }

    @Override
    public int setEnableSpeakerphone(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("setEnableSpeakerphone isOpenSpeaker : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setEnableSpeakerphone", enabled);
                EnterConfApi.getInstance().setSpeakerphoneOn(enabled);
                return 0;
            }
        });
    }

    /**
     * Reports true when the AudioManager cannot be obtained, otherwise the system's current
     * speakerphone state.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isSpeakerphoneEnabled", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isSpeakerphoneEnabled");
                boolean isSpeak = true;
                AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    isSpeak = mAudioManager.isSpeakerphoneOn();
                }
                return isSpeak;
            }
        });
    }

    /**
     * Muting is allowed for every role.
     */
    @Override
    public int muteLocalAudioStream(final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteLocalAudioStream muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteLocalAudioStream", mute);
                // A listener can not unmute its audio
                if (!mute && GlobalConfig.mLocalRole == 3) {
                    return -4;
                }
                EnterConfApi.getInstance().muteLocalAudio(mute);
                return 0;
            }
        });
    }

    /**
     * Always returns 0; EnterConfApi applies the mute for that uid.
     */
    @Override
    public int muteRemoteAudioStream(final long uid, final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteAudioStream uid : " + uid + " | muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteAudioStream", uid, mute);
                EnterConfApi.getInstance().muteRemoteAudio(uid, mute);
                return 0;
            }
        });
    }

    /**
     * Acts on the user's default device and returns -4 when that user has none.
     */
    @Override
    public int muteRemoteVideoStream(final long uid, final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteVideoStream uid : " + uid + " | muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteVideoStream", uid, mute);
                EnterConfApi mConf = EnterConfApi.getInstance();
                UserDeviceConfig mDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (mDeviceConfig != null) {
                    if (mute) {
                        mConf.closeDeviceVideo(uid, mDeviceConfig.getmDeviceID());
                    } else {
                        mConf.openDeviceVideo(uid, mDeviceConfig.getmDeviceID());
                    }
                } else {
                    return -4;
                }
                return 0;
            }
        });
    }

    /**
     * The mute flag is inverted into an open flag, and EnterConfApi's result for that video type
     * is returned as is.
     */
    @Override
    public int muteRemoteVideoStream(final long uid, final int type, final boolean mute) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "uid : " + uid + " | videoType : " + type + " | muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, uid, type, mute);
                EnterConfApi mConf = EnterConfApi.getInstance();
                return mConf.controlDeviceVideoByType(!mute, uid, type);
            }
        });
    }

    /**
     * The device is found by id alone; uid is passed on unchanged and is not checked against the
     * device's owner. An unknown device returns -4.
     */
    @Override
    public int muteRemoteVideoStream(final long uid, final String deviceID, final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteVideoStream uid : " + uid + " | deviceID : " + deviceID + " | muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteVideoStream", uid, TextUtils.isEmpty(deviceID) ? "null" : deviceID, mute);
                EnterConfApi mConf = EnterConfApi.getInstance();
                UserDeviceConfig mConfig = GlobalHolder.getInstance().getUserDeviceByDeviceID(deviceID);
                if (mConfig != null) {
                    if (mute) {
                        mConf.closeDeviceVideo(uid, mConfig.getmDeviceID());
                    } else {
                        mConf.openDeviceVideo(uid, mConfig.getmDeviceID());
                    }
                } else {
                    return -4;
                }
                return 0;
            }
        });
    }

    @Override
    public int muteAllRemoteAudioStreams(final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteAllRemoteAudioStreams muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteAllRemoteAudioStreams", mute);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.muteAllRemoteAudio(mute);
                return 0;
            }
        });
    }

    @Override
    public int muteAllRemoteVideoStreams(final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteAllRemoteVideoStreams muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteAllRemoteVideoStreams", mute);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.muteAllRemoteVideo(mute);
                return 0;
            }
        });
    }

    /**
     * Sets the default for remote video streams through EnterConfApi and always returns 0.
     */
    @Override
    public int setDefaultMuteAllRemoteVideoStreams(final boolean muted) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "muted : " + muted, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, muted);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.setDefaultMuteAllRemoteVideoStreams(muted);
                return 0;
            }
        });
    }

    /**
     * Not routed through the sync helper. Allowed only before joining, and stores 1 for the
     * speaker and 2 otherwise.
     */
    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        buildReportLogAndSend("setDefaultAudioRouteToSpeakerphone", defaultToSpeaker);
        if (GlobalConfig.mIsInRoom.get()) {
            return -4;
        }

        GlobalConfig.mDefaultAudioRoute = defaultToSpeaker ? 1 : 2;

        return 0;
    }

    /**
     * Direct call without the sync helper or any state check; the result is always 0.
     */
    @Override
    public int linkOtherAnchor(final long uid, final long oterUid) {
        buildReportLogAndSend("linkOtherAnchor", uid, oterUid);
        EnterConfApi mConf = EnterConfApi.getInstance();
        mConf.linkOtherAnchor(uid, oterUid);
        return 0;
    }

    @Override
    public int unlinkOtherAnchor(final long uid, final long oterUid, final String channelName) {
        buildReportLogAndSend("unlinkOtherAnchor", uid, oterUid, TextUtils.isEmpty(channelName) ? "null" : channelName);
        EnterConfApi mConf = EnterConfApi.getInstance();
        mConf.unlinkOtherAnchor(uid, oterUid, channelName);
        return 0;
    }

    /**
     * Returns -6 when not in a room; a request was not sent in that case.
     */
    @Override
    public int subscribeOtherChannel(final long channelID) {
        return mTTTInterSyncHeplerImpl.executeInter("subscribeOtherChannel channelID : " + channelID, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("subscribeOtherChannel", channelID);
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -6;
                }
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.subscribeOhterRoom(channelID);

                return 0;
            }
        });
    }

    @Override
    public int unSubscribeOtherChannel(final long channelID) {
        return mTTTInterSyncHeplerImpl.executeInter("unSubscribeOtherRoom channelID : " + channelID, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("unSubscribeOtherChannel", channelID);
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -6;
                }
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.unSubscribeOtherRoom(channelID);

                return 0;
            }
        });
    }

    /**
     * Only before joining; the quality choice is applied to the next room entered.
     */
    @Override
    public int setHighQualityAudioParameters(final boolean needHighQuality) {
        return mTTTInterSyncHeplerImpl.executeInter("setHighQualityAudioParameters enable : " + needHighQuality, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setHighQualityAudioParameters", needHighQuality);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.useHighQualityAudio(needHighQuality);

                return 0;
            }
        });
    }

    /**
     * Pauses or resumes both playback and recording as a whole, and only while in a room.
     */
    @Override
    public int stopAudioPlayAndRecord(final boolean stop) {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioPlayAndRecord stop : " + stop, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("stopAudioPlayAndRecord", stop);
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                if (stop) {
                    MyAudioApiImpl.getInstance(mContext).pauseAudio();
                } else {
                    MyAudioApiImpl.getInstance(mContext).resumeAudio();
                }
                return 0;
            }
        });
    }

    /**
     * Rejects non-positive values and any quality other than 160601 or 160602. The width and
     * height are kept so setVideoCompositingLayout can use them as its canvas size.
     */
    @Override
    public int setVideoMixerParams(final int bitrate, final int fps, final int width, final int height, final int quality) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerParams bitrate : " + bitrate + " | fps : " + fps + " | width : " + width + " | height : " + height + " | mode : " + quality, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerParams", bitrate, fps, width, height);
                if (bitrate <= 0 || fps <= 0 || width <= 0 || height <= 0)
                    return -5;

                if (quality != 160601 && quality != 160602) {
                    return -5;
                }

                mVideoMixerWidth = width;
                mVideoMixerHeight = height;

                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.setVideoMixerParams(bitrate, fps, width, height, quality);
                return 0;
            }
        });
    }

    /**
     * Channels must be 1 or 2; the channels >= 3 test together with the positive check allows
     * exactly those two.
     */
    @Override
    public int setAudioMixerParams(final int bitrate, final int samplerate, final int channels) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioMixerParams bitrate : " + bitrate + " | samplerate : " + samplerate + " | channels : " + channels, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerParams", bitrate, samplerate, channels);
                if (bitrate <= 0 || samplerate <= 0 || channels <= 0 || channels >= 3)
                    return -5;

                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.setAudioMixerParams(bitrate, samplerate, channels);
                return 0;
            }
        });
    }

    /**
     * Turns a layout into a JSON description of the mixed picture: "mid" is the local device,
     * "pos" holds one region per non-null layout region with device id, z order and position, then
     * come "ts", "ver" and a "canvas" with size and background colour. Guest devices are also
     * added to the mix. A null layout returns -5 before entering the helper.
     */
    @Override
    public int setVideoCompositingLayout(final VideoCompositingLayout layout) {
        buildReportLogAndSend("setVideoCompositingLayout", layout == null ? "null" : layout.toString());
        if (layout == null) return -5;
        return mTTTInterSyncHeplerImpl.executeInter("setVideoCompositingLayout layout : " + layout.toString(), new TTTInterSyncHepler() {
            @Override
            public int run() {
                EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApiImpl.getInstance();
                VideoCompositingLayout.Region[] inRegion = layout.regions;
                // Allowed for role 1, or for any role in one branch value, and -5 otherwise.
                if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_YQ && GlobalConfig.mLocalRole != 1)
                    return -5;

                if (inRegion == null || inRegion.length <= 0)
                    return -5;

                try {
                    UserDeviceConfig selfDevice = GlobalHolder.getInstance().getUserDefaultDevice(GlobalConfig.mLocalUserID);
                    if(selfDevice == null) {
                        PviewLog.e("SEI -> setVideoCompositingLayout error! < "+GlobalConfig.mLocalUserID+" > Get local device obj is null!");
                        return -6;
                    }
                    String selfDeviceId = selfDevice.getmDeviceID();
                    if(TextUtils.isEmpty(selfDeviceId)) {
                        PviewLog.e("SEI -> setVideoCompositingLayout error! < "+GlobalConfig.mLocalUserID+" > Get local device id is null!");
                        return -6;
                    }

                    JSONObject mSEIInfo = new JSONObject();
                    mSEIInfo.put("mid", selfDeviceId);

                    JSONArray global_pos = new JSONArray();
                    // Regions are handled in order, so an error in a later region returns after
                    // earlier guests have already been mixed.
                    for (VideoCompositingLayout.Region mRegion : inRegion) {
                        if (mRegion == null) continue;
                        JSONObject inner_region = new JSONObject();
                        String tagetPublishDeviceId;
                        if(TextUtils.isEmpty(mRegion.mDeviceID)) {
                            // No device id given, fall back to the user's default device
                            UserDeviceConfig tempDeviceId = GlobalHolder.getInstance().getUserDefaultDevice(mRegion.mUserID);
                            if(tempDeviceId == null) {
                                PviewLog.e("SEI -> setVideoCompositingLayout error! < " + mRegion.mUserID
                                        + " > \u83b7\u53d6\u6b64\u7528\u6237ID\u5bf9\u5e94\u9ed8\u8ba4\u7684\u8bbe\u5907ID\u662f\u7a7a\u7684!");
                                return -4;
                            } else {
                                if(TextUtils.isEmpty(tempDeviceId.getmDeviceID())) {
                                    PviewLog.e("SEI -> setVideoCompositingLayout error! < " + mRegion.mUserID
                                            + " > \u4eceUserDeviceConfig\u83b7\u53d6\u6b64\u7528\u6237ID\u5bf9\u5e94\u9ed8\u8ba4\u7684\u8bbe\u5907ID\u662f\u7a7a\u7684!");
                                    return -4;
                                }
                            }
                            tagetPublishDeviceId = tempDeviceId.getmDeviceID();
                        } else {
                            UserDeviceConfig tempDeviceId = GlobalHolder.getInstance().getUserDeviceByDeviceID(mRegion.mDeviceID);
                            if(tempDeviceId == null) {
                                PviewLog.e("SEI -> setVideoCompositingLayout error! < " + mRegion.mUserID
                                        + " > \u83b7\u53d6\u6b64\u7528\u6237\u8bbe\u5907ID\u5bf9\u5e94UserDeviceConfig\u662f\u7a7a\u7684!");
                                return -4;
                            }
                            tagetPublishDeviceId = mRegion.mDeviceID;
                        }

                        // Guest videos are mixed into the stream; the local device is not
                        if (!selfDeviceId.equals(tagetPublishDeviceId)) {
                            mConf.mixGuestVideo(mRegion.mUserID, tagetPublishDeviceId, true, layout.mStreamUrl);
                            PviewLog.i("SEI -> RtmpAddVideo uid : " + mRegion.mUserID + " | device id : " + tagetPublishDeviceId);
                        }

                        inner_region.put("id", tagetPublishDeviceId);
                        inner_region.put("z", mRegion.zOrder);
                        inner_region.put("x", mRegion.x);
                        inner_region.put("y", mRegion.y);
                        inner_region.put("w", mRegion.width);
                        inner_region.put("h", mRegion.height);

                        // One branch value adds slot index and an isVideo flag of 1 or 0 to each
                        // region.
                        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_QUANMIN) {
                            inner_region.put("slotIndex", mRegion.slotIndex);
                            inner_region.put("isVideo", mRegion.isVideo ? 1 : 0);
                        }

                        global_pos.put(inner_region);
                    }

                    mSEIInfo.put("pos", global_pos);

                    mSEIInfo.put("ts", System.currentTimeMillis());
                    mSEIInfo.put("ver", "20161227");

                    JSONObject mCanvasObj = new JSONObject();
                    // Canvas size is chosen in this order: the layout's size if both values are
                    // nonzero, otherwise the size from setVideoMixerParams, otherwise the encoder
                    // size, otherwise 352x640. Example: layout 0x0 with mixer size -1 and encoder
                    // 720x1280 gives w 720, h 1280.
                    if (layout.mCanvasWidth == 0 || layout.mCanvasHeight == 0) {
                        if (mVideoMixerWidth == -1 || mVideoMixerHeight == -1) {
                            ExternalVideoModuleImpl mModule = (ExternalVideoModuleImpl) ExternalVideoModule.getInstance();
                            int[] encodeSize = mModule.getEncodeSize();
                            if (encodeSize != null) {
                                mCanvasObj.put("w", encodeSize[0]);
                                mCanvasObj.put("h", encodeSize[1]);
                            } else {
                                mCanvasObj.put("w", 352);
                                mCanvasObj.put("h", 640);
                            }
                        } else {
                            mCanvasObj.put("w", mVideoMixerWidth);
                            mCanvasObj.put("h", mVideoMixerHeight);
                        }
                    } else {
                        mCanvasObj.put("w", layout.mCanvasWidth);
                        mCanvasObj.put("h", layout.mCanvasHeight);
                    }

                    // backgroundColor is read at indexes 0 to 2, so it needs at least three
                    // entries.
                    JSONArray mBgRGBArray = new JSONArray();
                    mBgRGBArray
                            .put(layout.backgroundColor[0])
                            .put(layout.backgroundColor[1])
                            .put(layout.backgroundColor[2]);
                    mCanvasObj.put("bgrgb", mBgRGBArray);

                    mSEIInfo.put("canvas", mCanvasObj);

                    String jsonString = mSEIInfo.toString();
                    if(mIsNeedInsert) {
                        byte[] mStrBytes = null;
                        try {
                            mStrBytes = jsonString.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if(mStrBytes != null) {
                            PviewLog.d("insertH264Content watcher : Get sei content : " + jsonString);
                            // Event 21 returns the packet size for that many payload bytes; an
                            // array of that size is then filled by event 22 from the UTF-8 JSON
                            // bytes.
                            Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(21,
                                    new Object[]{mStrBytes.length}));

                            if(mResultObj != null) {
                                int mReal_Size = (int) mResultObj;
                                mInsertBytes = new byte[mReal_Size];
                                handleVideoModule(new TTTLocalModuleConfig(22,
                                        new Object[]{mInsertBytes, mStrBytes}));
                                PviewLog.d("insertH264Content watcher : SeiPacket Over!");
                            } else {
                                mInsertBytes = null;
                                PviewLog.d("insertH264Content watcher : SeiPacket failed!");
                            }
                        } else {
                            mInsertBytes = null;
                            PviewLog.d("insertH264Content watcher : Get sei content failed !!: " + jsonString);
                        }
                    } else {
                        mInsertBytes = null;
                        // Sends the JSON with the layout's extra info and stream URL, and clears
                        // any packet left from insert mode.
                        mConf.setSei(jsonString, layout.mExtInfos, layout.mStreamUrl);
                    }
                } catch (JSONException e) {
                    return -6;
                }

                return 0;
            }
        });
    }

    /**
     * An interval of zero or less is sent as Integer.MAX_VALUE; smooth is only logged.
     */
    @Override
    public int enableAudioVolumeIndication(final int interval, final int smooth) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioVolumeIndication interval : " + interval, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableAudioVolumeIndication", interval, smooth);
                int mResultInt = interval;
                if (interval <= 0) {
                    mResultInt = Integer.MAX_VALUE;
                }

                EnterConfApi.getInstance().setAudioLevelReportInterval(mResultInt);

                return 0;
            }
        });
    }

    /**
     * Accepts a positive cycle count, or -1 for Integer.MAX_VALUE loops. Asset-style paths are
     * first copied to a local file (-5 if that fails). On a successful start, replace silences the
     * solo track with scale 0; otherwise the stored solo scale is applied. A failed start returns
     * -4.
     */
    @Override
    public int startAudioMixing(final String filePath, final boolean loopback, final boolean replace, final int cycle) {
        return mTTTInterSyncHeplerImpl.executeInter("startAudioMixing filePath : " + filePath + " | loopback : "
                + loopback + " | replace : " + replace + " | cycle : " + cycle, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("startAudioMixing", filePath, loopback, replace, cycle);
                if (TextUtils.isEmpty(filePath) || (cycle <= 0 && cycle != -1))
                    return -5;

                String mLocalPath = filePath;
                String mFilePath = AssertUtils.transformToPath(filePath);
                if (!TextUtils.isEmpty(mFilePath)) {
                    mLocalPath = AssertUtils.transformToFile(mContext, mFilePath);
                    if (TextUtils.isEmpty(mLocalPath))
                        return -5;
                }

                int mLoopCycle = (cycle == -1 ? Integer.MAX_VALUE : cycle);
                boolean mResult = MyAudioApi.getInstance(mContext).startAudioFileMixing(mLocalPath, loopback, mLoopCycle);
                if (mResult) {
                    if (replace) {
                        MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(0.0f);
                    } else {
                        MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(mAudioMixSoloVolume);
                    }
                }

                return mResult ? 0 : -4;
            }
        });
    }

    /**
     * Zeroing the progress fields makes the getters report 0 after stopping.
     */
    @Override
    public int stopAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioMixing invoked!", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("stopAudioMixing");
                MyAudioApi.getInstance(mContext).stopAudioFileMixing();
                mCurrentAudioMixingPosition = 0;
                mCurrentAudioMixingDuration = 0;
                return 0;
            }
        });
    }

    @Override
    public int pauseAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("pauseAudioMixing invoked!", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("pauseAudioMixing");
                MyAudioApi.getInstance(mContext).pauseAudioFileMix();
                return 0;
            }
        });
    }

    @Override
    public int resumeAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("resumeAudioMixing invoked!", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("resumeAudioMixing");
                MyAudioApi.getInstance(mContext).resumeAudioFileMix();
                return 0;
            }
        });
    }

    /**
     * Value from the last OnReportFileDuration, not a fresh query to the audio layer.
     */
    @Override
    public int getAudioMixingDuration() {
        return mCurrentAudioMixingDuration;
    }

    /**
     * Refuses the local user's own uid with false. Otherwise it returns true once the request is
     * handed to the helper, whatever the helper returns.
     */
    @Override
    public boolean kickChannelUser(final long uid) {
        buildReportLogAndSend("kickChannelUser", uid);
        if (uid == GlobalConfig.mLocalUserID)
            return false;

        mTTTInterSyncHeplerImpl.executeInter("kickChannelUser uid : " + uid, new TTTInterSyncHepler() {
            @Override
            public int run() {
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.kickUser(uid);
                return 0;
            }
        });
        return true;
    }

    /**
     * Only the role 1 user in mode 1 inside a room may do this (-4 otherwise). It grants
     * permission type 1 with value 1 to mute or 3 to unmute.
     */
    @Override
    public int muteRemoteSpeaking(final long uid, final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteSpeaking uid : " + uid + " | muted : " + mute, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteSpeaking", uid, mute);
                if (!GlobalConfig.mIsInRoom.get() || GlobalConfig.mCurrentChannelMode != 1
                        || GlobalConfig.mLocalRole != 1) {
                    return -4;
                }
                if (mute) {
                    RoomJni.getInstance().RoomGrantPermission(uid, 1, 1);
                } else {
                    RoomJni.getInstance().RoomGrantPermission(uid, 1, 3);
                }
                return 0;
            }
        });
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return mCurrentAudioMixingPosition;
    }

    /**
     * Milliseconds become whole seconds, truncated: 2500 becomes 2 and 999 becomes 0.
     */
    @Override
    public int setAudioMixingPosition(long seekTimeMs) {
        int seconds = (int) (seekTimeMs / 1000);
        MyAudioApi.getInstance(null).seekAudioFileTo(seconds);
        return 0;
    }

    /**
     * Pauses or resumes recording only, while in a room; playback is not changed.
     */
    @Override
    public int enableLocalAudio(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableLocalAudio enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableLocalAudio", enabled);
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                if (enabled) {
                    MyAudioApiImpl.getInstance(mContext).pauseRecordOnly(false);
                } else {
                    MyAudioApiImpl.getInstance(mContext).pauseRecordOnly(true);
                }
                return 0;
            }
        });
    }

    /**
     * The blacklist is checked first; any other model needs an SDK above JELLY_BEAN_MR2 (18), so
     * API 19 or later returns true.
     */
    @Override
    public boolean isTextureEncodeSupported() {
        boolean ret = false;

        if (Arrays.asList(H264_HW_BLACKLIST).contains(Build.MODEL))
            return ret;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
            ret = true;

        return ret;
    }

    /**
     * Texture input is used only when enable, useTexture and device support are all true;
     * otherwise the external source starts in buffer mode. Disabling stops the source and returns
     * 0; enabling returns -6 if the start fails.
     */
    @Override
    public int setExternalVideoSource(final boolean enable, final boolean useTexture, final boolean pushMode) {
        final String methodName = getInvokedMethodName();
        return mTTTInterSyncHeplerImpl.executeInter(methodName, "enable : " + enable
                + " | useTexture : " + useTexture + " | pushMode : " + pushMode, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend(methodName, enable, useTexture);
                boolean isSupportTextureEncode = enable && useTexture && isTextureEncodeSupported();
                if (isSupportTextureEncode && !isTextureEncodeSupported()) {
                    PviewLog.e("Set external video source failed! Model: " + Build.MODEL + " has black listed H.264 encoder.");
                    return -6;
                }
                boolean isSuccess = true;
                if (enable) {
                    isSuccess = ExternalVideoSource.getInstance().startExterVideoSource(isSupportTextureEncode);
                } else {
                    ExternalVideoSource.getInstance().stopExterVideoSource();
                }

                return isSuccess ? 0 : -6;
            }
        });
    }

    /**
     * Frames are accepted only in video mode while in a room; video event 12 gives a Boolean, and
     * null becomes false.
     */
    @Override
    public boolean pushExternalVideoFrame(final TTTVideoFrame mTTTVideoFrame) {
        if (!GlobalConfig.mIsEnableVideoMode || !GlobalConfig.mIsInRoom.get()) return false;

        Object mResult = handleVideoModule(new TTTLocalModuleConfig(12,
                new Object[]{mTTTVideoFrame}));
        if (mResult != null) {
            return (boolean) mResult;
        } else {
            return false;
        }
    }

    /**
     * Only before joining, with 1 or 2 channels. Enabling stores the format and switches the audio
     * API to external PCM; disabling zeroes the format so pushExternalAudioFrame rejects later
     * frames.
     */
    @Override
    public int setExternalAudioSource(final boolean enable, final int sampleRate, final int channels) {
        return mTTTInterSyncHeplerImpl.executeInter("setExternalAudioSource enable : " + enable + " | sampleRate : " + sampleRate + " | channels : " + channels, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setExternalAudioSource", enable, sampleRate, channels);

                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                if (channels != 1 && channels != 2)
                    return -5;

                GlobalConfig.mExternalAudioSource = enable;

                if (enable) {
                    mExternalAudioSampleRate = sampleRate;
                    mExternalAudioChannels = channels;
                    MyAudioApi.getInstance(mContext).useExtPcm(true, false);
                } else {
                    mExternalAudioSampleRate = 0;
                    mExternalAudioChannels = 0;
                    MyAudioApi.getInstance(mContext).useExtPcm(false, false);
                }

                return 0;
            }
        });
    }

    /**
     * Not routed through the sync helper. A missing format or null data gives -5, checked before
     * the enabled flag gives -4; the bytes go to the audio layer with the stored rate and
     * channels.
     */
    @Override
    public int pushExternalAudioFrame(final byte[] data) {
        if (data == null || mExternalAudioSampleRate == 0 || mExternalAudioChannels == 0)
            return -5;

        if (!GlobalConfig.mExternalAudioSource) return -4;

        PviewLog.fd("pushExternalAudioFrame", "recv external audio data : " + data.length + " | args : " + mExternalAudioSampleRate + " - " + mExternalAudioChannels);
        ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).PushRecordData(data, mExternalAudioSampleRate, mExternalAudioChannels);

        return 0;
    }

    /**
     * Maps 0..100 to a 0.0..1.0 scale for the file track, so 75 becomes 0.75; values outside the
     * range return -5.
     */
    @Override
    public int adjustAudioMixingVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingVolume volume : " + volume, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingVolume", volume);
                if (volume < 0 || volume > 100)
                    return -5;

                float mAjustVolume = volume / 100.0f;
                MyAudioApi.getInstance(mContext).adjustAudioFileVolumeScale(mAjustVolume);
                return 0;
            }
        });
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingPlayoutVolume volume : " + volume, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingPlayoutVolume", volume);
                if (volume < 0 || volume > 100)
                    return -5;

                // Same 0..100 to 0.0..1.0 mapping as adjustAudioMixingVolume, applied here to the
                // local playout track only.
                double mAjustVolume = volume / 100.0f;
                ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).setAudioFilePlayoutTrackVol(mAjustVolume);
                return 0;
            }
        });
    }

    @Override
    public int adjustAudioMixingPublishVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingPublishVolume volume : " + volume, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingPublishVolume", volume);
                if (volume < 0 || volume > 100)
                    return -5;

                // Same mapping, applied to the published track only.
                double mAjustVolume = volume / 100.0f;
                ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).setAudioFilePublishTrackVol(mAjustVolume);
                return 0;

            }
        });
    }

    /**
     * Stores the push URL, which joinRealChannel uses only for role 1 in mode 1, the pure-audio
     * flag, and the mixer parameters applied at the next join.
     */
    @Override
    public int configPublisher(final PublisherConfiguration configuration) {
        return mTTTInterSyncHeplerImpl.executeInter("configPublisher url : " + (configuration == null ? "null" : configuration.toString()), new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("configPublisher", configuration == null ? "null" : configuration.toString());
                if (configuration == null)
                    return -5;

                GlobalConfig.mPushUrl = configuration.getPushUrl();
                GlobalConfig.mIsPureAudio = configuration.ismPureAudio();
                videoMixerParams = configuration.getVideoMixerParams();

                return 0;
            }
        });
    }

    /**
     * A null URL is sent as an empty string, and the result is always 0.
     */
    @Override
    public int addPublishStreamUrl(final String url, final boolean transcodingEnabled) {
        return mTTTInterSyncHeplerImpl.executeInter("addPublishStreamUrl url : " + url + " | transcodingEnabled : " + transcodingEnabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("addPublishStreamUrl", url, transcodingEnabled);

                String tempUrl = url == null ? "" : url;
                EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApiImpl.getInstance();
                mConf.addPublishStreamUrl(tempUrl);

                return 0;
            }
        });
    }

    @Override
    public int removePublishStreamUrl(final String url) {
        return mTTTInterSyncHeplerImpl.executeInter("removePublishStreamUrl url : " + url, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("removePublishStreamUrl", url);
                String tempUrl = url == null ? "" : url;
                EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApiImpl.getInstance();
                mConf.removePublishStreamUrl(tempUrl);
                return 0;
            }
        });
    }

    /**
     * Each enable sets the effect up again for 48000 Hz mono before choosing the type; disabling
     * only switches it off.
     */
    @Override
    public int enableAudioEffect(final boolean enabled, final int audioEffectType) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioEffect enabled : " + enabled + " | effectType : " + audioEffectType, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableAudioEffect", enabled, audioEffectType);
                if (enabled) {
                    AudioEffect.getInstance().setup(48000, 1);
                    AudioEffect.getInstance().chooseEffectType(audioEffectType);
                    AudioEffect.getInstance().enableAudioEffect(true);
                } else {
                    AudioEffect.getInstance().enableAudioEffect(false);
                }
                return 0;
            }
        });
    }

    /**
     * Requires a room (-4) and a known default device for the local user (-6).
     */
    @Override
    public int uploadLocalVideo(final boolean isUpload) {
        return mTTTInterSyncHeplerImpl.executeInter("uploadLocalVideo uploadVideo : " + isUpload, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                UserDeviceConfig mLocalDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(GlobalConfig.mLocalUserID);
                if (mLocalDeviceConfig == null) {
                    return -6;
                }

                EnterConfApi.getInstance().uploadLocalVideo(isUpload);
                return 0;
            }
        });
    }

    /**
     * The key must be known to customFuncHandler (-5), and its processParams result becomes 0 or
     * -6.
     */
    @Override
    public int setParameters(final String key, final String params) {
        return mTTTInterSyncHeplerImpl.executeInter("setParameters key : " + key + " | params : " + params, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setParameters", key, params);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(params))
                    return -5;

                if (!customFuncHandler.checkKeyExist(key)) return -5;

                if (customFuncHandler.processParams(key, params)) {
                    return 0;
                } else {
                    return -6;
                }
            }
        });
    }

    /**
     * Role 3 is refused with -5 here, unlike the -4 other role checks return.
     */
    @Override
    public int enableLocalSpeaking(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableLocalSpeaking enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (GlobalConfig.mLocalRole == 3)
                    return -5;

                if (customXiaoYun != null) {
                    customXiaoYun.enableLocalSpeaking(enabled);
                }
                return 0;
            }
        });
    }

    @Override
    public int openRemoteVideo(final boolean open, final long uid, final String devID) {
        return mTTTInterSyncHeplerImpl.executeInter("openRemoteVideo enabled : " + open, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (uid <= 0 || TextUtils.isEmpty(devID)) {
                    return -5;
                }

                if (customXiaoYun != null) {
                    customXiaoYun.openRemoteVideo(open, uid, devID);
                }
                return 0;
            }
        });
    }

    /**
     * Validates the user and that both the normal and dual device ids exist, stores the requested
     * stream type, then opens or closes the normal device id; the dual id is only checked for
     * presence.
     */
    @Override
    public int openDualVideo(final boolean open, final long uid, final int mediaType) {
        return mTTTInterSyncHeplerImpl.executeInter("openDualVideo enabled : " + open + " | uid : " + uid + " | streamType : " + mediaType, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (uid <= 0) {
                    PviewLog.d(TAG, "openDualVideo -> uid is zero!");
                    return -5;
                }

                if (GlobalHolder.getInstance().getUser(uid) == null) {
                    PviewLog.d(TAG, "openDualVideo -> User is null!");
                    return -6;
                }

                UserDeviceConfig config = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (config == null) {
                    PviewLog.d(TAG, "openDualVideo -> UserDeviceConfig is null!");
                    return -6;
                }

                if (customXiaoYun == null) return -6;

                String normalDevID = config.getmDeviceID();
                String dualDevID = config.getmDualDeviceID();
                if (TextUtils.isEmpty(normalDevID) || TextUtils.isEmpty(dualDevID)) {
                    PviewLog.d(TAG, "openDualVideo -> devId is empty!");
                    return -6;
                }

                boolean result = GlobalHolder.getInstance().updateDeviceStreamType(uid, mediaType);
                if (!result) {
                    return -6;
                }

                ((EnterConfApiImpl) EnterConfApi.getInstance()).optUserVideoDevice(uid, normalDevID, open);
                return 0;
            }
        });
    }

    /**
     * Bitrate is multiplied by 1000 (500 becomes 500000), and the encoder receives bitrate before
     * fps; no value is validated.
     */
    @Override
    public int setDualVideoProfile(final int imgWidth, final int imgHeight, final int fps, final int bitRate) {
        return mTTTInterSyncHeplerImpl.executeInter("setDualVideoProfile width : " + imgWidth + " | height : " + imgHeight, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setDualVideoProfile", imgWidth, imgHeight, fps, bitRate);
                LocaSurfaceView.getInstance().setDualEncoderParams(imgWidth, imgHeight, bitRate * 1000, fps);
                return 0;
            }
        });
    }

    /**
     * Asks for screen-capture permission. It is refused below API 21, and on API 29 or later for
     * every branch but two. The recorder is created once under the lock, with listeners that clear
     * the recording flag on success or failure and move finished files into DCIM.
     */
    @Override
    public int tryRecordScreen(final Activity activity) {
        buildReportLogAndSend("tryRecordScreen");
        if(activity == null) {
            return -5;
        }
        if(GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_XIAOYUN
                && GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_TY
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return -6;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -6;
        }

        try {
            mRecorderLock.lock();
            if (mScreenCapture == null) {
                mScreenCapture = new ScreenRecorder();
                mScreenCapture.setRecordListener(new ScreenRecorder.OnRecordListener() {
                    @Override
                    public String onRecordMoveFile(String sourceFilePath) {
                        return MyFileUtils.moveVideoFileToDCIM(mContext, sourceFilePath);
                    }

                    @Override
                    public void onRecordSuccess(String fileName, long timePost) {
                        GlobalConfig.mIsScreenRecording.set(false);
                        PviewLog.screen_d(TAG, "Screen record over! filePath : " + fileName + " | duration : " + timePost);
                    }

                    @Override
                    public void onRecordFailed(String errorMsg, long duration) {
                        GlobalConfig.mIsScreenRecording.set(false);
                        PviewLog.screen_e(TAG, "Screen record failed! errorMsg : " + errorMsg + " | duration : " + duration);
                    }

                    @Override
                    public void onRecordedDurationChanged(long timePost) {
                        if(GlobalConfig.mIsScreenRecording.get()) {
                            PviewLog.screen_d(TAG, "Screen record progress ...timePos : " + timePost);
                        }
                    }
                });
            }

            // Returns 0 without a new request when isRequestingPermission() or isRecording() is true;
            // isRecording() is also what isScreenRecording reports.
            if(mScreenCapture.isRequestingPermission() || mScreenCapture.isRecording()) return 0;
            // A new request is made only when no permission request or recording is active.
            PviewLog.screen_d(TAG, "--------- tryRecordScreen invoked! activity : " + activity);

            mScreenCapture.setActivity(activity);
            boolean mResult = mScreenCapture.requestPermission();
            return mResult ? 0 : -6;
        } finally {
            mRecorderLock.unlock();
        }
    }

    /**
     * Share mode: the capture also feeds the local video. tryRecordScreen must have created
     * mScreenCapture first.
     */
    @Override
    public int startRecordScreen(Intent intent, final ScreenRecordConfig mConfig) {
        buildReportLogAndSend("startRecordScreen", mConfig == null ? "null" : mConfig.toString());
        if(mConfig == null) return -5;

        try {
            mRecorderLock.lock();
            PviewLog.screen_d(TAG, "--------- startRecordScreen invoked! mConfig : " + mConfig.toString());
            return realStartRecordScreen(true, intent, mConfig);
        } finally {
            mRecorderLock.unlock();
        }
    }

    /**
     * Save-only mode: the capture is written to a file, and realStartRecordScreen also checks the
     * audio codec choice.
     */
    @Override
    public int startRecordScreenAndSave(Intent intent, final ScreenRecordConfig mConfig) {
        buildReportLogAndSend("startRecordScreenAndSave", mConfig == null ? "null" : mConfig.toString());
        if(mConfig == null) return -5;

        try {
            mRecorderLock.lock();
            PviewLog.screen_d(TAG, "startRecordScreenAndSave invoked! mConfig : " + mConfig.toString());
            return realStartRecordScreen(false, intent, mConfig);
        } finally {
            mRecorderLock.unlock();
        }
    }

    /**
     * Returns -4 below API 21 and 0 otherwise, even when no recorder exists. If sharing was
     * active, the local default media type is switched back to 0.
     */
    @Override
    public int stopScreenCapture() {
        buildReportLogAndSend("stopScreenCapture");
        try {
            mRecorderLock.lock();
            PviewLog.screen_d(TAG, "--------- stopScreenCapture invoked!");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return -4;

            if (mScreenCapture != null) {
                long starTime = System.currentTimeMillis();
                mScreenCapture.stop();
                PviewLog.screen_d(TAG, "Stop screen record over, spend time : " + (System.currentTimeMillis() - starTime));

                if (GlobalConfig.mIsScreenRecordShare.get()) {
                    VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 0);
                }
                GlobalConfig.mIsScreenRecordShare.set(false);
            }
        } finally {
            mRecorderLock.unlock();
        }

        return 0;
    }

    /**
     * Reads the recorder without taking mRecorderLock.
     */
    @Override
    public boolean isScreenRecording() {
        return mScreenCapture != null && mScreenCapture.isRecording();
    }

    /**
     * The RTMP module receives event 1 with the URL. A null result from the module becomes -4,
     * while a non-null result is returned as is.
     */
    @Override
    public int startRtmpPublish(final String URL) {
        return mTTTInterSyncHeplerImpl.executeInter("startRtmpPublish rtmpUrl : " + URL, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("startRtmpPublish", URL);
                if (TextUtils.isEmpty(URL))
                    return -5;

                Object mResult = handleRTMPModule(new TTTLocalModuleConfig(1,
                        new Object[]{URL}));
                if (mResult != null) {
                    return (int) mResult;
                } else {
                    return -4;
                }
            }
        });
    }

    @Override
    public int stopRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("stopRtmpPublish", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("stopRtmpPublish");
                // Stop is event 2 with null arguments; pause below is event 3 with true and resume
                // is event 4 with false.
                Object mResult = handleRTMPModule(new TTTLocalModuleConfig(2, null));
                if (mResult != null) {
                    return (int) mResult;
                } else {
                    return -4;
                }
            }
        });
    }

    @Override
    public int pauseRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("pauseRtmpPublish", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("pauseRtmpPublish");
                Object mResult = handleRTMPModule(new TTTLocalModuleConfig(3,
                        new Object[]{true}));
                if (mResult != null) {
                    return (int) mResult;
                } else {
                    return -4;
                }
            }
        });
    }

    @Override
    public int resumeRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("resumeRtmpPublish", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("resumeRtmpPublish");
                Object mResult = handleRTMPModule(new TTTLocalModuleConfig(4,
                        new Object[]{false}));
                if (mResult != null) {
                    return (int) mResult;
                } else {
                    return -4;
                }
            }
        });
    }

    @Override
    public int enableAudioEarBack(final boolean needEarsBack) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioEarBack enableEarsBack : " + needEarsBack, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableAudioEarBack", needEarsBack);
                MyAudioApi.getInstance(null).enableEarsBack(needEarsBack);
                return 0;
            }
        });
    }

    @Override
    public int setAudioEarBackVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioEarBackVolume volume : " + volume, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setAudioEarBackVolume", volume);
                ((MyAudioApiImpl) MyAudioApi.getInstance(null)).setAudioEarbackVol(volume);
                return 0;
            }
        });
    }

    /**
     * Only null is refused, so an empty string is passed on; video event 15 carries the content
     * and the call is not report-logged.
     */
    @Override
    public int insertH264SeiContent(final String seiContent) {
        return mTTTInterSyncHeplerImpl.executeInter("insertH264SeiContent content : " + seiContent, new TTTInterSyncHepler() {
            @Override
            public int run() {
                if (seiContent == null)
                    return -5;

                handleVideoModule(new TTTLocalModuleConfig(15,
                        new Object[]{seiContent}));
                return 0;
            }
        });
    }

    /**
     * Only before joining; the choice applies to the next room.
     */
    @Override
    public int enableDualStreamMode(final boolean isOpened) {
        return mTTTInterSyncHeplerImpl.executeInter("enableDualStreamMode isEnable : " + isOpened, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableDualStreamMode", isOpened);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.enableDualVideoStream(isOpened);

                return 0;
            }
        });
    }

    /**
     * The type must be 160401 or 160402 and dual mode must be on (-3). The stream type is stored
     * before the device check, so it stays changed even when -6 follows; the default device is
     * then opened again with openDeviceVideo.
     */
    @Override
    public int setRemoteVideoStream(final long uid, final int streamType) {
        return mTTTInterSyncHeplerImpl.executeInter("setRemoteVideoStream uid : " + uid + " | steamType : " + streamType, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setRemoteVideoStream", uid, streamType);
                if (streamType != 160401 && streamType != 160402)
                    return -5;

                if(!GlobalConfig.mIsEnableDual) return -3;

                boolean result = GlobalHolder.getInstance().updateDeviceStreamType(uid, streamType);
                if(!result) return -6;

                UserDeviceConfig config = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (config == null || TextUtils.isEmpty(config.getmDeviceID())) {
                    return -6;
                }
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.openDeviceVideo(uid, config.getmDeviceID());

                PviewLog.d("DUAL_WATCH", "setRemoteVideoStream -> updateDeviceStreamType result : " + result);

                return 0;
            }
        });
    }

    /**
     * Only before joining; stored as the default for remote streams.
     */
    @Override
    public int setRemoteDefaultVideoStreamType(final int streamType) {
        return mTTTInterSyncHeplerImpl.executeInter("setRemoteDefaultVideoStreamType streamType : " + streamType, new TTTInterSyncHepler() {
            @Override
            public int run() {

                if (streamType != 160401 && streamType != 160402)
                    return -5;

                if (GlobalConfig.mIsInRoom.get()) return -4;
                PviewLog.d("DUAL_WATCH", "setRemoteDefaultVideoStreamType -> : " + streamType);
                GlobalConfig.mDualDefStream = streamType;
                return 0;
            }
        });
    }

    /**
     * Routed through the bool variant whose result is discarded.
     */
    @Override
    public void setServerIp(final String ip, final int port) {
        mTTTInterSyncHeplerImpl.executeInterBool("setServerIp ip : " + ip + " | port : " + port, new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("setServerIp", TextUtils.isEmpty(ip) ? "null" : ip, port);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.setServerAddress(ip, port);
                return true;
            }
        });
    }

    /**
     * Updates the global flags and the local preview, then sends both values to the video module
     * as event 27.
     */
    @Override
    public void setVideoMirrored(final boolean horizontalMirror, final boolean verticalMirror) {
        mTTTInterSyncHeplerImpl.executeInterBool("setVideoMirrored horMirror : " + horizontalMirror
                + " | verMirror : " + verticalMirror, new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("setVideoMirrored", horizontalMirror, verticalMirror);
                GlobalConfig.mIsMirror = horizontalMirror;
                GlobalConfig.mIsVerticalMirror = verticalMirror;
                LocaSurfaceView.getInstance().updateLocalPreviewMirror();
                handleVideoModule(new TTTLocalModuleConfig(27,
                        new Object[]{horizontalMirror, verticalMirror}));
                return true;
            }
        });
    }

    /**
     * Capability queries share video event 151 with a selector: 1 here for zoom, 2 torch, 3 focus,
     * 4 exposure position, 5 face auto-focus. A null result means false.
     */
    @Override
    public boolean isCameraZoomSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraZoomSupported", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraZoomSupported");
                boolean isSupport = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(151,
                        new Object[]{1}));
                if (mResultObj != null) {
                    isSupport = (boolean) mResultObj;
                }
                return isSupport;
            }
        });
    }

    @Override
    public boolean isCameraTorchSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraTorchSupported", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraTorchSupported");
                boolean isSupport = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(151,
                        new Object[]{2}));
                if (mResultObj != null) {
                    isSupport = (boolean) mResultObj;
                }
                return isSupport;
            }
        });
    }

    @Override
    public boolean isCameraFocusSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraFocusSupported", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraFocusSupported");
                boolean isSupport = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(151,
                        new Object[]{3}));
                if (mResultObj != null) {
                    isSupport = (boolean) mResultObj;
                }
                return isSupport;
            }
        });
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraExposurePositionSupported", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraExposurePositionSupported");
                boolean isSupport = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(151,
                        new Object[]{4}));
                if (mResultObj != null) {
                    isSupport = (boolean) mResultObj;
                }
                return isSupport;
            }
        });
    }

    /**
     * Event 153 carries the zoom level; a null result means false.
     */
    @Override
    public boolean setCameraZoomFactor(final int zoomLevel) {
        return mTTTInterSyncHeplerImpl.executeInterBool("setCameraZoomFactor, factor : " + zoomLevel, new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("setCameraZoomFactor", zoomLevel);
                boolean isSetSuccess = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(153,
                        new Object[]{zoomLevel}));
                if (mResultObj != null) {
                    isSetSuccess = (boolean) mResultObj;
                }
                return isSetSuccess;
            }
        });
    }

    /**
     * Event 154 returns the maximum zoom, or 0 when the module returns null.
     */
    @Override
    public int getCameraMaxZoomFactor() {
        return mTTTInterSyncHeplerImpl.executeInter("getCameraMaxZoomFactor", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("getCameraMaxZoomFactor");
                int maxZoom = 0;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(154, new Object[0]));
                if (mResultObj != null) {
                    maxZoom = (int) mResultObj;
                }

                return maxZoom;
            }
        });
    }

    /**
     * Event 152 carries the torch state; a null result means false.
     */
    @Override
    public boolean setCameraTorchOn(final boolean isOpened) {
        return mTTTInterSyncHeplerImpl.executeInterBool("setCameraTorchOn", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("setCameraTorchOn", isOpened);
                boolean isSetSuccess = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(152,
                        new Object[]{isOpened}));
                if (mResultObj != null) {
                    isSetSuccess = (boolean) mResultObj;
                }
                return isSetSuccess;
            }
        });
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraAutoFocusFaceModeSupported", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraAutoFocusFaceModeSupported");
                boolean isSupport = false;
                Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(151,
                        new Object[]{5}));
                if (mResultObj != null) {
                    isSupport = (boolean) mResultObj;
                }
                return isSupport;
            }
        });
    }

    /**
     * Stores the flag and forwards it to the video module as event 28.
     */
    @Override
    public void setRemoteVideoMirrored(final boolean mirror) {
        mTTTInterSyncHeplerImpl.executeInterBool("setRemoteVideoMirrored", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                buildReportLogAndSend("setRemoteVideoMirrored", mirror);
                GlobalConfig.mIsRemoteVideoMirror = mirror;
                handleVideoModule(new TTTLocalModuleConfig(28,
                        new Object[]{mirror}));
                return true;
            }
        });
    }

    /**
     * Local and remote reporting start or stop independently, using the stored formats with the
     * per-call count doubled. Example: defaults give startRecordMix(1920, 48000, 1).
     */
    @Override
    public void enableAudioDataReport(final boolean isLocalEable, final boolean isRemoteEnable) {
        mTTTInterSyncHeplerImpl.executeInter("enableAudioDataReport isLocalEable : " + isLocalEable
                + " | isRemoteEnable : " + isRemoteEnable, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableAudioDataReport", isLocalEable, isRemoteEnable);
                if (isLocalEable) {
                    MyAudioApi.getInstance(mContext).startRecordMix(mLocalAudioPerCall * 2, mLocalAudioSampleRate, mLocalAudioChannel);
                } else {
                    MyAudioApi.getInstance(mContext).stopRecordMix();
                }

                if (isRemoteEnable) {
                    MyAudioApi.getInstance(mContext).startPlayMix(mRemoteAudioPerCall * 2, mRemoteAudioSampleRate, mRemoteAudioChannel);
                } else {
                    MyAudioApi.getInstance(mContext).stopPlayMix();
                }

                return 0;
            }
        });
    }

    /**
     * Uses the mix format fields with the same doubling of the per-call count.
     */
    @Override
    public void enableMixAudioDataReport(final boolean enabled) {
        mTTTInterSyncHeplerImpl.executeInter("enableMixAudioDataReport enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableMixAudioDataReport", enabled);
                if (enabled) {
                    MyAudioApi.getInstance(mContext).startRemoteAndLocalMix(mMixAudioPerCall * 2, mMixAudioSampleRate, mMixAudioChannel);
                } else {
                    MyAudioApi.getInstance(mContext).stopRemoteAndLocalMix();
                }
                return 0;
            }
        });

    }

    /**
     * Values are stored without validation. In a room the running report restarts with them;
     * otherwise they apply at the next enableAudioDataReport.
     */
    @Override
    public int setRecordingAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setRecordingAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | samplesPerCall : " + samplesPerCall, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setRecordingAudioFrameParameters", sampleRate, channel, samplesPerCall);
                mLocalAudioSampleRate = sampleRate;
                mLocalAudioChannel = channel;
                mLocalAudioPerCall = samplesPerCall;
                if (GlobalConfig.mIsInRoom.get()) {
                    MyAudioApi.getInstance(mContext).stopRecordMix();
                    MyAudioApi.getInstance(mContext).startRecordMix(mLocalAudioPerCall * 2, mLocalAudioSampleRate, mLocalAudioChannel);
                }

                return 0;
            }
        });
    }

    /**
     * Same store-and-restart pattern as the recording variant, for the playback report.
     */
    @Override
    public int setPlaybackAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setPlaybackAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | samplesPerCall : " + samplesPerCall, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setPlaybackAudioFrameParameters", sampleRate, channel, samplesPerCall);
                mRemoteAudioSampleRate = sampleRate;
                mRemoteAudioChannel = channel;
                mRemoteAudioPerCall = samplesPerCall;
                if (GlobalConfig.mIsInRoom.get()) {
                    MyAudioApi.getInstance(mContext).stopPlayMix();
                    MyAudioApi.getInstance(mContext).startPlayMix(mRemoteAudioPerCall * 2, mRemoteAudioSampleRate, mRemoteAudioChannel);
                }

                return 0;
            }
        });
    }

    /**
     * Same pattern for the combined mix report.
     */
    @Override
    public int setMixedAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setMixedAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | samplesPerCall : " + samplesPerCall, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setMixedAudioFrameParameters", sampleRate, channel, samplesPerCall);
                mMixAudioSampleRate = sampleRate;
                mMixAudioChannel = channel;
                mMixAudioPerCall = samplesPerCall;
                if (GlobalConfig.mIsInRoom.get()) {
                    MyAudioApi.getInstance(mContext).stopRemoteAndLocalMix();
                    MyAudioApi.getInstance(mContext).startRemoteAndLocalMix(mMixAudioPerCall * 2, mMixAudioSampleRate, mMixAudioChannel);
                }

                return 0;
            }
        });

    }

    /**
     * Only sets the flag; no test starts within this method.
     */
    @Override
    public int enableLastmileTest() {
        final String methodName = getInvokedMethodName();
        PviewLog.d(TAG, methodName + " -> execute...");
        buildReportLogAndSend(methodName);
        GlobalConfig.mReportNetworkQualityTest = true;
        return 0;
    }

    /**
     * Also removes the conference object's network-test callback before clearing the flag.
     */
    @Override
    public int disableLastmileTest() {
        final String methodName = getInvokedMethodName();
        PviewLog.d(TAG, methodName + " -> execute...");
        buildReportLogAndSend(methodName);
        EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApi.getInstance();
        NetTestJni.getInstance().removeCallback(mConf);
        GlobalConfig.mReportNetworkQualityTest = false;
        return 0;
    }

    /**
     * Both levels must lie in 0.0..1.0 inclusive, so 0.5 passes and 1.2 returns -5; video event 26
     * carries the flag and both levels.
     */
    @Override
    public int setBeautyFaceStatus(final boolean enabled, final float smoothLevel, final float whiteLevel) {
        return mTTTInterSyncHeplerImpl.executeInter("setBeautyFaceStatus enabled : " + enabled + " beautyLevel : " + smoothLevel + " | brightLevel : " + whiteLevel, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setBeautyFaceStatus", enabled, smoothLevel, whiteLevel);
                if (smoothLevel < 0.0f || smoothLevel > 1.0f || whiteLevel < 0.0f || whiteLevel > 1.0f) {
                    return -5;
                }
                handleVideoModule(new TTTLocalModuleConfig(26,
                        new Object[]{enabled, smoothLevel, whiteLevel}));
                return 0;
            }
        });
    }

    /**
     * Only before joining and only when the background module was enabled globally.
     */
    @Override
    public int enableCustomVideoBackgroundImage(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableCustomVideoBackgroundImage enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableCustomVideoBackgroundImage", enabled);
                if (GlobalConfig.mIsInRoom.get() || !GlobalConfig.mVersaModuleEnabled) {
                    return -4;
                }

                LocaSurfaceView.getInstance().setVersaEnabled(enabled);
                return 0;
            }
        });
    }

    /**
     * Not routed through the sync helper; the bitmap and index are passed on without checks.
     */
    @Override
    public int setVideoBackgroundImage(Bitmap bitmap, int index) {
        if (!GlobalConfig.mVersaModuleEnabled) return -4;
        LocaSurfaceView.getInstance().setVersaBitmap(bitmap, index);
        return 0;
    }

    @Override
    public int setVideoMixerBackgroundImgUrl(final String url) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerBackgroundImgUrl url : " + url, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerBackgroundImgUrl", url);
                ((EnterConfApiImpl) EnterConfApiImpl.getInstance()).setVideoMixerBackgroundImgUrl(url);
                return 0;
            }
        });
    }

    @Override
    public int setVideoMixerBackgroundImgUrl(final String url, final String rtmpUrl) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerBackgroundImgUrl url : " + url + " | streamUrl : " + rtmpUrl, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerBackgroundImgUrl", url, rtmpUrl);
                ((EnterConfApiImpl) EnterConfApiImpl.getInstance()).setVideoMixerBackgroundImgUrl(url, rtmpUrl);
                return 0;
            }
        });
    }

    /**
     * Sends an asynchronous GET with appId and roomId appended unencoded and returns 0 at once.
     * The answer is delivered through notifyAKamaiServerID: the "serverid" and "reason" fields on
     * success, or an empty id with the error message when the request fails or either field is
     * missing.
     */
    @Override
    public int getAkamai(String appId, String roomId) {
        String url = com.valvivio.video.net.ApiUrls.BASE_URL + "live/record/queryserverid?appid=" + appId + "&roomid=" + roomId;
        final GlobalHolder mGlobalHolder = GlobalHolder.getInstance();
        HttpUtil.doGetAsyn(url, 5000, new HttpUtil.CallBack("") {

            @Override
            public void onRequestComplete(String result) {
                PviewLog.d("getAkamai -> Get server json : " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String reason = object.getString("reason");
                    String SID = object.getString("serverid");
                    mGlobalHolder.notifyAKamaiServerID(SID, reason);
                } catch (JSONException e) {
                    mGlobalHolder.notifyAKamaiServerID("", e.getLocalizedMessage());
                }
            }

            @Override
            public void onRequestError(String msg) {
                mGlobalHolder.notifyAKamaiServerID("", msg);
            }
        });

        return 0;
    }

    /**
     * Returns -4 when the video API has no config yet, otherwise the camera face value from it.
     */
    @Override
    public int getCameraFace() {
        return mTTTInterSyncHeplerImpl.executeInter("getCameraFace", new TTTInterSyncHepler() {
            @Override
            public int run() {
                MyVideoApi api = MyVideoApi.getInstance();
                MyVideoApi.VideoConfig videoConfig = api.getVideoConfig();
                if (videoConfig == null) return -4;
                return videoConfig.getCameraFace();
            }
        });
    }

    @Override
    public int getConnectionState() {
        return mTTTInterSyncHeplerImpl.executeInter("getConnectionState", new TTTInterSyncHepler() {
            @Override
            public int run() {
                return ((EnterConfApiImpl) EnterConfApiImpl.getInstance()).getConnectionState();
            }
        });
    }


    /**
     * The path must end in "aac", checked with case, so "/sdcard/a.aac" passes and "a.AAC" does
     * not. An existing parent directory is required and only one recording may run. The encoder
     * starts immediately.
     */
    @Override
    public int startAudioRecording(final String filePath, final int audioQuality) {
        return mTTTInterSyncHeplerImpl.executeInter("startAudioRecording", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("startAudioRecording", TextUtils.isEmpty(filePath) ? "null" : filePath, audioQuality);
                if (TextUtils.isEmpty(filePath))
                    return -5;

                if (!filePath.endsWith("aac")) {
                    return -5;
                }

                File mFilePathFile = new File(filePath);
                File mParentFile = mFilePathFile.getParentFile();
                if (mParentFile != null && !mParentFile.exists()) {
                    return -5;
                }

                if (mAudioEncoder != null) {
                    return -5;
                }

                mAudioEncoder = new AudioEncoder(filePath, audioQuality);
                mAudioEncoder.startReocrding();
                return 0;
            }
        });
    }

    /**
     * The field is cleared only when the encoder reports that it finished stopping, so a start
     * made before that still returns -5.
     */
    @Override
    public int stopAudioRecording() {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioRecording", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("stopAudioRecording");
                if (mAudioEncoder != null) {
                    mAudioEncoder.stopRecording(new AudioEncoder.AudioEncodeCallBack() {
                        @Override
                        public void onAudioRecordStopFinish() {
                            mAudioEncoder = null;
                        }
                    });
                }

                return 0;
            }
        });
    }

    @Override
    public int sendAudioLyric(final String lyric) {
        return mTTTInterSyncHeplerImpl.executeInter("sendAudioLyric lyric : " + lyric, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("sendAudioLyric", TextUtils.isEmpty(lyric) ? "null" : lyric);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.sendLyrics(lyric);
                return 0;
            }
        });
    }

    /**
     * Only before joining.
     */
    @Override
    public int setAudioApplicationScene(final int scene) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioApplicationScene scene : " + scene, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setAudioApplicationScene", scene);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApiImpl.getInstance();
                mConf.setAudioApplicationScene(scene);
                return 0;
            }
        });
    }

    /**
     * The flag is stored in every case and checked by setupRemoteVideoMixer; in a room, local
     * video upload is switched to match.
     */
    @Override
    public int enableVideoMixer(final boolean enable) {
        return mTTTInterSyncHeplerImpl.executeInter("enableVideoMixer enable : " + enable, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableVideoMixer", enable);
                GlobalConfig.mIsEnableVideoMixer.set(enable);
                if (GlobalConfig.mIsInRoom.get()) {
                    EnterConfApi mConf = EnterConfApi.getInstance();
                    if (enable) {
                        mConf.uploadLocalVideo(true);
                    } else {
                        mConf.uploadLocalVideo(false);
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Only before joining. Allowed types and bitrates: 1 with 48..128, 2 with 16..32, 4 with
     * 16..128, and 1 or 2 channels. Example: type 2 at 64 returns -5, while type 4 at 64 passes
     * and also meets the save-mode rule in realStartRecordScreen.
     */
    @Override
    public int setPreferAudioCodec(final int codecType, final int bitrate, final int channels) {
        return mTTTInterSyncHeplerImpl.executeInter("setPreferAudioCodec codecType : " + codecType + " | bitrate : " + bitrate, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setPreferAudioCodec", codecType, bitrate, channels);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                if (codecType != 1 && codecType != 2 && codecType != 4) {
                    return -5;
                }

                if (codecType == 1 && (bitrate < 48 || bitrate > 128))
                    return -5;

                if (codecType == 2 && (bitrate < 16 || bitrate > 32))
                    return -5;

                if (codecType == 4 && (bitrate < 16 || bitrate > 128))
                    return -5;

                if (channels != 1 && channels != 2)
                    return -5;

                audioCodecType = codecType;
                audioCodecBitrate = bitrate;

                ((EnterConfApiImpl) EnterConfApi.getInstance()).setAudioQualityProfile(codecType, bitrate, channels);

                return 0;
            }
        });
    }

    /**
     * Maps 0..500 to 0.0..5.0, so 250 becomes 2.5. The scale is kept so startAudioMixing can
     * reapply it.
     */
    @Override
    public int adjustAudioMixingSoloVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingSoloVolume volume : " + volume, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingSoloVolume", volume);
                if (volume < 0 || volume > 500) {
                    return -5;
                }

                mAudioMixSoloVolume = volume / 100.0f;
                MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(mAudioMixSoloVolume);

                return 0;
            }
        });
    }

    @Override
    public void enableCrossRoom(final boolean enabled) {
        mTTTInterSyncHeplerImpl.executeInter("enableCrossRoom enabled : " + enabled, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("enableCrossRoom", enabled);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.enableCrossRoom(enabled);
                return 0;
            }
        });
    }

    /**
     * Only before joining; values under 20 are raised to 20, so 5 becomes 20 and 45 stays 45.
     */
    @Override
    public int setSignalTimeout(final int seconds) {
        return mTTTInterSyncHeplerImpl.executeInter("setSignalTimeout timeout : " + seconds, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("setSignalTimeout", seconds);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                int protectedSeconds = seconds;
                if (seconds < 20) {
                    protectedSeconds = 20;
                }
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.setReconnectTimeoutSeconds(protectedSeconds);
                return 0;
            }
        });
    }

    @Override
    public int updateRtmpUrl(final String url) {
        return mTTTInterSyncHeplerImpl.executeInter("updateRtmpUrl rtmpUrl : " + url, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("updateRtmpUrl", url);
                EnterConfApi mConf = EnterConfApi.getInstance();
                mConf.updateRtmpUrl(url);
                return 0;
            }
        });
    }

    /**
     * The audio layer keeps a 0..1 scale that the API exposes as 0..100, so 0.5 is reported as 50.
     */
    @Override
    public double getEffectsVolume() {
        return MyAudioApi.getInstance(null).getEffectsVolume() * 100;
    }

    /**
     * Divides by 100 (50 becomes 0.5) without range checks.
     */
    @Override
    public int setEffectsVolume(double volume) {
        double value = (double) volume / 100;
        MyAudioApi.getInstance(null).setEffectsVolume(value);
        return 0;
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        double value = (double) volume / 100;
        MyAudioApi.getInstance(null).setVolumeOfEffect(soundId, value);
        return 0;
    }

    /**
     * Requires a path, a loop count of -1 or more, pitch in 0.5..2.0 and volume in 0..100. -1
     * loops become Integer.MAX_VALUE, volume 80 becomes scale 0.8, and publish is passed inverted.
     * Asset paths are copied to a local file first.
     */
    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double gain, double volume, boolean publish) {
        buildReportLogAndSend("playEffect", soundId, TextUtils.isEmpty(filePath) ? "null" : filePath, loopCount, pitch, gain, volume, publish);
        if (TextUtils.isEmpty(filePath) || loopCount < -1 || pitch < 0.5 || pitch > 2.0 || volume < 0.0 || volume > 100.0)
            return -5;

        String localPath = filePath;
        String assertPath = AssertUtils.transformToPath(filePath);
        if (!TextUtils.isEmpty(assertPath)) {
            localPath = AssertUtils.transformToFile(mContext, assertPath);
            if (TextUtils.isEmpty(localPath))
                return -5;
        }

        int loopTime = (loopCount == -1 ? Integer.MAX_VALUE : loopCount);
        double scaleValue = volume / 100;

        boolean mResult = MyAudioApi.getInstance(null).playEffect(soundId, localPath, loopTime, pitch, scaleValue, !publish);
        PviewLog.ped(TAG, "playEffect -> soundId : " + soundId + " | pitch : " + pitch + " | localGain : " + scaleValue + " | result : " + mResult);
        return mResult ? 0 : -6;
    }

    @Override
    public int stopEffect(int soundId) {
        buildReportLogAndSend("stopEffect", soundId);
        MyAudioApi.getInstance(null).stopEffect(soundId);
        PviewLog.ped(TAG, "stopEffect -> soundId : " + soundId);
        return 0;
    }

    @Override
    public int stopAllEffects() {
        buildReportLogAndSend("stopAllEffects");
        MyAudioApi.getInstance(null).stopAllEffect();
        PviewLog.ped(TAG, "stopAllEffects -> ...");
        return 0;
    }

    @Override
    public int pauseEffect(int soundId) {
        buildReportLogAndSend("pauseEffect", soundId);
        MyAudioApi.getInstance(null).pauseEffect(soundId);
        return 0;
    }

    @Override
    public int pauseAllEffects() {
        buildReportLogAndSend("pauseAllEffects");
        MyAudioApi.getInstance(null).pauseAllEffect();
        return 0;
    }

    @Override
    public int resumeEffect(int soundId) {
        buildReportLogAndSend("resumeEffect", soundId);
        MyAudioApi.getInstance(null).resumeEffect(soundId);
        return 0;
    }

    @Override
    public int resumeAllEffects() {
        buildReportLogAndSend("resumeAllEffects");
        MyAudioApi.getInstance(null).resumeAllEffect();
        return 0;
    }

    /**
     * Returns -3 while a pull is already active. Outside test mode the external video source
     * starts with texture input first, so decoded frames can feed it. On a 0 result from IJK event
     * 1 the audio mode is set to normal; a null module result returns 0.
     */
    @Override
    public int startIjkPlayer(final String url, final boolean isTestPull) {
        return mTTTInterSyncHeplerImpl.executeInter("startIjkPlayer pullAddress : " + url + " | mIsNormalPull : " + isTestPull, new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("startIjkPlayer", TextUtils.isEmpty(url) ? "null" : url, isTestPull);
                if (GlobalConfig.mIsInPullRoom)
                    return -3;

                if (!isTestPull) {
                    GlobalConfig.mExternalVideoSource = true;
                    if (!ExternalVideoSource.getInstance().startExterVideoSource(true)) {
                        return -6;
                    }
                }
                // Set before the player starts, so the -3 check above covers a start that is still
                // running.
                GlobalConfig.mIsInPullRoom = true;
                Object mResult = handleIJKModule(new TTTLocalModuleConfig(1,
                        new Object[]{url}));

                if (mResult != null) {
                    int mIjkPlayer_Result = (int) mResult;
                    if (mIjkPlayer_Result == 0) {
                        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        if(mAudioManager != null) {
                            mAudioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }

                    return mIjkPlayer_Result;
                }

                return 0;
            }
        });
    }

    /**
     * Does nothing unless a pull is active; it stops the external source and returns IJK event 2's
     * result when there is one.
     */
    @Override
    public int stopIjkPlayer() {
        return mTTTInterSyncHeplerImpl.executeInter("stopIjkPlayer", new TTTInterSyncHepler() {
            @Override
            public int run() {
                buildReportLogAndSend("stopIjkPlayer");
                if (GlobalConfig.mIsInPullRoom) {
                    ExternalVideoSource.getInstance().stopExterVideoSource();
                    Object mResult = handleIJKModule(new TTTLocalModuleConfig(2, new Object[0]));
                    if (mResult != null) {
                        return (int) mResult;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * IJK event 3 creates the view. When one is created, its frame callback wraps each frame as a
     * TTTVideoFrame with format 12 and pushes it into the external video source.
     */
    @Override
    public IjkVideoView CreateIjkRendererView(final Context context) {
        buildReportLogAndSend("CreateIjkRendererView");
        IjkVideoView videoView = (IjkVideoView) mTTTInterSyncHeplerImpl.executeInterObj("CreateIjkRendererView", new TTTInterSyncHepler() {
            @Override
            public Object runObj() {
                IjkVideoView ijkPlayer = null;
                Object mResult = handleIJKModule(new TTTLocalModuleConfig(3,
                        new Object[]{context}));
                if (mResult != null) {
                    ijkPlayer = (IjkVideoView) mResult;
                    ijkPlayer.setOnKtvVideoDataCallBack(new IjkVideoView.OnKtvVideoDataCallBack() {
                        @Override
                        public void onVideoDataReport(byte[] data, int stride, int height) {
                            TTTVideoFrame tttVideoFrame = new TTTVideoFrame();
                            tttVideoFrame.format = 12;
                            tttVideoFrame.buf = data;
                            tttVideoFrame.stride = stride;
                            tttVideoFrame.height = height;
                            ExternalVideoSource.getInstance().handleVideoFrame(tttVideoFrame);
                        }
                    });
                }
                return ijkPlayer;
            }
        });
        return videoView;
    }

    @Override
    public TTTRtcEngineExtend getTTTRtcEngineExtend() {
        return mTTTRtcEngineExtend;
    }

    /**
     * Null-safe equality: two nulls match, one null does not, otherwise equals decides. Example:
     * (null, "") is false, ("", "") is true.
     */
    private boolean compareString(String old, String newString) {
        boolean result = false;

        if ((old == null && newString == null))
            return true;

        if (old != null) {
            result = old.equals(newString);
        }

        return result;
    }

    /**
     * Example: after joining 1001 and then 1002, a successful answer for 1001 is dropped because
     * mCurrentLoginChannel is 1002. Failed answers are always forwarded, whatever room they name.
     */
    private void executeJoinRoom(final JNIResponse jniResponse, final Conference conf) {
        mTTTInterSyncHeplerImpl.executeInterBool("", new TTTInterSyncHepler() {
            @Override
            public boolean runBool() {
                // A successful response for a room other than the one being joined is dropped
                if (jniResponse.getResult() == JNIResponse.Result.SUCCESS
                        && mCurrentLoginChannel != conf.getId()) {
                    PviewLog.rw_e(TAG, "executeJoinRoom failed! mCurrentLoginChannel : " + mCurrentLoginChannel + " | conf id: " + conf.getId());
                    return false;
                } else {
                    EnterConfApiImpl mConf = (EnterConfApiImpl) EnterConfApi.getInstance();
                    mConf.executeJoinRoomRequest(jniResponse, conf);
                }
                return true;
            }
        });
    }

    /**
     * Shared by both setupLocalVideo overloads. It checks the canvas, the view classes (by
     * mVideoImproveEnabled) and the rotate argument, then refuses with -4 while an external video
     * source is active or video mode is off. Video event 7 returns an Integer, and null becomes
     * -6.
     */
    private int executingSetupLocalVideo(final VideoCanvas canvas, final boolean useRotate,
                                         final int activityOrientation, final VideoRotate rotate) {
        if (canvas == null) {
            return -5;
        }

        SurfaceView surfaceView = canvas.getSurface();
        TextureView textureView = canvas.getViewRenderView();
        if (surfaceView == null && textureView == null) {
            return -5;
        }

        if (GlobalConfig.mVideoImproveEnabled) {
            if (surfaceView != null && !(surfaceView instanceof TTTSurfaceView)) {
                return -5;
            }
            if (textureView != null && !(textureView instanceof TTTextureView)) {
                return -5;
            }
        } else {
            if (surfaceView != null && !(surfaceView instanceof RemoteSurfaceView)) {
                return -5;
            }
        }

        if (useRotate) {
            if (rotate == null) {
                return -5;
            }
        }

        if (GlobalConfig.mExternalVideoSource || !GlobalConfig.mIsEnableVideoMode) {
            return -4;
        }

        WaterMarkPosition mWaterMarkPosition = canvas.getmWaterMarkPosition();
        int showMode = canvas.getShowMode();
        // Argument order expected by event 7: surface, texture, useRotate, orientation, rotate,
        // show mode, watermark position.
        Object mResultObj = handleVideoModule(new TTTLocalModuleConfig(7,
                new Object[]{
                        surfaceView, textureView, useRotate, activityOrientation, rotate, showMode, mWaterMarkPosition
                }));

        if (mResultObj != null) {
            return (Integer) mResultObj;
        } else {
            return -6;
        }
    }

    /**
     * Runs under mRecorderLock from the two public start methods. It repeats the OS and branch
     * checks, requires codec type 1 or a bitrate of at least 48 for save mode (the defaults 2 and
     * 32 fail), prepares the save file, then starts the recorder. In share mode the local default
     * media type is switched to 1, the value stopScreenCapture resets to 0.
     */
    private int realStartRecordScreen(final boolean isAlsoRender, Intent intent, final ScreenRecordConfig mConfig) {
        if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_XIAOYUN
                && GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_TY
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return -6;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -6;
        }
        if(!isAlsoRender && audioCodecType != 1 && audioCodecBitrate < 48) {
            return -6;
        }

        screenShared = isAlsoRender;

        // Only the saving mode writes the recording to a file
        File saveFile = null;
        // Without DCIM or app storage available, save mode returns -4 before the recorder is
        // touched.
        if(!screenShared) {
            saveFile = getScreenRecordSaveFile();
            if(saveFile == null) {
                return -4;
            }
        }

        // Bitrate mode 2 from the config maps to 0, and every other value maps to 1.
        int videoBitrateMode = mConfig.mBitrateMode == 2 ? 0 : 1;

        ScreenRecorderConfig mRecordConfig = new ScreenRecorderConfig(saveFile,
                mConfig.mRecordWidth,
                mConfig.mRecordHeight,
                mConfig.mRecordBitRate,
                mConfig.mRecordFrameRate,
                mConfig.mRecordIFrameInterval,
                videoBitrateMode);
        // The switch to shared media happens only on a reported success, and the caller's own
        // start listener, if set, receives every result.
        mScreenCapture.setStartListener(new ScreenRecorder.OnStartListener() {
            @Override
            public void onScreenStartResult(boolean success) {
                PviewLog.screen_d(TAG, "Q screen start result coming! " + success);
                if(success) {
                    if(isAlsoRender) {
                        VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 1);
                    }
                }

                if(mConfig.mOnScreenStartListener != null)
                    mConfig.mOnScreenStartListener.onScreenStartResult(success);
            }
        });

        long startTime = System.currentTimeMillis();
        mScreenCapture.setAlsoRender(isAlsoRender);
        int result = mScreenCapture.start(intent, mRecordConfig);
        PviewLog.screen_d(TAG, "Start screen record over, spend time : " + (System.currentTimeMillis() - startTime));
        if (result != 0) return -6;
        // Below API 29 the share switch is also made here, straight after a successful start.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isAlsoRender) VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 1);
        return 0;
    }

    /**
     * Below API 29 the file goes in public DCIM, otherwise in the app's external files directory;
     * null is returned when either is unavailable. The name is the current millisecond time plus
     * ".temp", and the file is not created here.
     */
    private File getScreenRecordSaveFile() {
        File mCameraImagePath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mCameraImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (mCameraImagePath == null) {
                return null;
            }
        } else {
            mCameraImagePath = mContext.getExternalFilesDir(null);
            if (mCameraImagePath == null) {
                return null;
            }
        }

        String imagePath = mCameraImagePath.getAbsolutePath();
        File mNewFile = new File(imagePath, System.currentTimeMillis() + ".temp");

        PviewLog.screen_d(TAG, "System Image Path : " + imagePath);
        return mNewFile;
    }

    /**
     * Default report level is 5; leaveChannel passes 3 directly.
     */
    private void buildReportLogAndSend(String methodName, Object... objs) {
        buildReportLogAndSend(5, methodName, objs);
    }

    /**
     * Each call becomes an EventBean stamped with the current time, the method name and the raw
     * argument array, handed to GlobalHolder's report logger.
     */
    private void buildReportLogAndSend(int level, String methodName, Object... objs) {
        ReportLoggerImpl.EventBean mEvent = new ReportLoggerImpl.EventBean();
        mEvent.timestamp = System.currentTimeMillis();
        mEvent.funName = methodName;
        mEvent.objs = objs;
        GlobalHolder.getInstance().handleReportLogInvoked(level, mEvent);
    }

    // Name of the public API method that called the current helper
    private String getInvokedMethodName() {
        // Index 3 relies on a fixed frame depth above the public method, so this must be called
        // directly from that method; a call from inside run() or another helper would return a
        // different name.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }
}
