package com.bribetix.library;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide engine state shared by the API, the room callbacks and the media modules.
 */
public class GlobalConfig {
    public static final AtomicBoolean mIsInited = new AtomicBoolean(false);
    public static final AtomicBoolean mIsInRoom = new AtomicBoolean(false);
    public static final AtomicBoolean mIsLogining = new AtomicBoolean(false);
    public static final AtomicBoolean mIsEnableVideoMixer = new AtomicBoolean(false);
    public static final AtomicBoolean mIsScreenRecording = new AtomicBoolean(false);
    public static final AtomicBoolean mIsScreenRecordShare = new AtomicBoolean(false);

    /* 频道模式: 0 通信, 1 直播, 2 游戏 */
    public static int mCurrentChannelMode = 0;
    /* 角色: 1 主播, 2 副播, 3 观众 */
    public static int mLocalRole = 2;
    public static int mBranch = LocalSDKConstants.BRANCH_CLIENT_NONE;
    public static int mLogFilterLevel = 160302;
    public static int mDefaultAudioRoute = 1;
    public static int mDualDefStream = 0;
    public static int mLocalVideoPreview = 0;
    public static int mVideoReadPixelType = 0;
    public static int mVideoReadPixelSpendTime;
    public static int mVideoReadPixelSpendTimePBO;
    public static int mVideoCapStartCount;
    public static int mVideoCapFramsFirst;
    public static int mVideoCapFramsDrop;

    public static long mLocalUserID;
    public static long mLocalRoomID;
    public static long mVideoMixerUserID;
    public static String mPushUrl = "";

    public static boolean mIsNeedSetRole;
    public static boolean mIsEnableVideoMode;
    public static boolean mVideoImproveEnabled;
    public static boolean mRemoteVideoImproveEnabled;
    public static boolean mVersaModuleEnabled;
    public static boolean mIsSupportPBO;
    public static boolean muteLocalAudioStream;
    public static boolean mIsInPullRoom;
    public static boolean mIsRequireChair;
    public static boolean mIsCreateVideoMixer;
    public static boolean mExternalAudioSource;
    public static boolean mExternalVideoSource;
    public static boolean mExternalVideoSourceIsTexture;
    public static boolean mIsPureAudio;
    public static boolean mIsEnableDual;
    public static boolean mIsMirror;
    public static boolean mIsVerticalMirror;
    public static boolean mIsRemoteVideoMirror;
    public static boolean mReportNetworkQualityTest;
    public static boolean mIsFrontCamera = true;
    public static boolean mForceVideoSoftEncoder;
}
