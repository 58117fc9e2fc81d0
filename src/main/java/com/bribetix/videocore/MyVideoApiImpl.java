/*
 * Handles both sides of the video path for a room. Locally encoded frames go out to registered
 * senders, and received remote frames are queued onto a private handler thread that feeds
 * per-device decoders and views. The same thread watches the incoming byte total every two seconds
 * to signal when buffering starts and ends. Configuration is held in mConfig and handed out only
 * as clones; capture and encoder commands go either to GlobalHolder events or to the local camera
 * view, depending on GlobalConfig.mVideoImproveEnabled. The constructor registers this instance as
 * EnterConfApiImpl's video callback.
 */
package com.bribetix.videocore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.SurfaceView;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.api.VideoSender;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.User;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.VideoStatReportCallback;
import com.bribetix.videocore.model.VideoDecoderHardwareModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MyVideoApiImpl extends MyVideoApi {

    private static final String TAG = "MyVideoApiImpl";

    /**
     * Message codes for the handler thread. Remote frames are posted under
     * RECEIVE_REMOTE_VIDEO_DATA, so decoding runs on that thread in arrival order, not on the
     * caller's thread. The literal 3 in handleMessage starts buffering detection, and
     * DETECT_ANCHOR_DATA is its self-rescheduling tick.
     */
    private static final int RECEIVE_REMOTE_VIDEO_DATA = 2;
    private static final int DETECT_ANCHOR_DATA = 4;

    /**
     * Render delegates keyed by device ID string; the local view looks its delegate up under
     * String.valueOf(GlobalConfig.mLocalUserID). A second put for the same key replaces the first,
     * and the map is cleared on room exit only for the BRANCH_CLIENT_MOMO branch.
     */
    private HashMap<String, TTTLiveRoomVideoRenderDelegate> mVideoRenderDelegates;
    /**
     * Held weakly so this list does not keep senders alive; entries whose referent is gone are
     * skipped when frames are pushed.
     */
    private List<WeakReference<VideoSender>> mVideoSenders;

    /**
     * Replaced as a whole by setVideoConfig, but setBitrateMode, switchFlash and setCameraID edit
     * it in place, which skips the reset and parameter report that setVideoConfig does.
     */
    private MyVideoApi.VideoConfig mConfig;

    private VideoDecoderHardwareModel videoDecoderHardwareModel;

    /**
     * Updated only in encodedVideoFrame: bytes are summed there, and both frame counters go up by
     * one per frame, so within this class they stay equal.
     */
    private int encodeDataSize = 0;
    private int encodeFrameCount = 0, captureFrameCount = 0;

    /**
     * Written only by updateEncodeSize and returned as a fresh two-element array by getEncodeSize;
     * zero until the first update.
     */
    private int enc_width = 0, enc_height = 0;
    /**
     * Set true by every startCapture and false only when the shared start counter in stopCapture
     * falls to zero or below.
     */
    private boolean isCapturing = false;

    /**
     * Null until setVideoStatReportCallback runs; updateDecodeSize checks both the reference and
     * its referent before reporting.
     */
    private WeakReference<VideoStatReportCallback> videoStatReportCallback;

    MyVideoApiImpl() {
        mVideoSenders = new ArrayList<>();
        mVideoRenderDelegates = new HashMap<>();
        mConfig = new MyVideoApi.VideoConfig();
        videoDecoderHardwareModel = new VideoDecoderHardwareModel();

        // One background thread handles every message in turn, so the counters and the caching
        // flag below are read and written only by handleMessage and need no locking.
        HandlerThread mHandlerThread = new HandlerThread("myvideoapi");
        mHandlerThread.start();
        threadHandler = new Handler(mHandlerThread.getLooper()) {

            // Byte total of all frames posted since construction. It is never reset, so buffering
            // detection works only on the difference between two ticks.
            private int mReceiveData; // 当前累计数据大小
            private int mLastReceiveData; // 上一次检测时的数据大小
            private boolean mIsCaching = false; // 是否正在缓冲

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case RECEIVE_REMOTE_VIDEO_DATA:
                        RemoteVideoBean data = (RemoteVideoBean) msg.obj;
                        // Bytes are counted when the message is handled, before decodingVideoData,
                        // so frames that are then dropped because the user is not in the room
                        // still count as received.
                        mReceiveData += data.mVideoDatas.length;
                        decodingVideoData(data.mVideoDatas, data.mDeviceID, data.mTimeStamp, data.mVideoFrameType, data.width, data.height);
                        break;
                    case DETECT_ANCHOR_DATA:
                        PviewLog.d("video cache -> ", "last video data size : " + mLastReceiveData + " | current video data sieze : " + mReceiveData + " | mIsCaching : " + mIsCaching);
                        // When not caching, an unchanged byte total since the last tick (two
                        // seconds) starts buffering. While caching, a tick that sees the total
                        // grow ends it. So start and end notifications alternate at most once
                        // per tick.
                        if ((mReceiveData - mLastReceiveData) == 0 && !mIsCaching) {// 两秒内，数据无额外增加
                            PviewLog.d("video cache -> ", "start caching video !!");
                            GlobalHolder mHolder = GlobalHolder.getInstance();
                            if (mHolder != null)
                                mHolder.notifyVideoBufferStart();
                            mIsCaching = true;
                        } else if (mIsCaching && (mReceiveData - mLastReceiveData) != 0) {
                            PviewLog.d("video cache -> ", "stop caching video !!");
                            GlobalHolder mHolder = GlobalHolder.getInstance();
                            if (mHolder != null)
                                mHolder.notifyVideoBufferEnd();
                            mIsCaching = false;
                        }

                        // The baseline moves on every tick, whatever branch ran, so each tick
                        // compares just the last two seconds.
                        mLastReceiveData = mReceiveData;
                        // The loop reschedules itself only while in the room. On leaving, an open
                        // buffering state is closed first, so listeners are never left in
                        // buffering after the loop stops.
                        if (GlobalConfig.mIsInRoom.get()) {
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2 * 1000);
                        } else {
                            if (mIsCaching) {
                                GlobalHolder mHolder = GlobalHolder.getInstance();
                                if (mHolder != null)
                                    mHolder.notifyVideoBufferEnd();
                                mIsCaching = false;
                            }
                            PviewLog.d("video cache -> ", "exit room , stop detect!!");
                        }
                        break;
                    // Starts or restarts detection. The baseline goes to 0 while mReceiveData
                    // keeps its total: with 5000 bytes already counted and no new data, the first
                    // tick sees 5000, which is not a zero change, and the second tick starts
                    // buffering.
                    case 3:// 开启缓冲检测任务
                        if (GlobalConfig.mIsInRoom.get()) {
                            PviewLog.d("video cache -> ", "start detect anchor video download ---");
                            mLastReceiveData = 0;
                            if (mIsCaching) {// 如果开启的时候处于缓冲状态，停止
                                GlobalHolder mGlobalHolder = GlobalHolder.getInstance();
                                if (mGlobalHolder != null)
                                    mGlobalHolder.notifyVideoBufferEnd();
                                mIsCaching = false;
                            }
                            // Dropping pending ticks before posting a new one keeps a second start
                            // from running two detection loops side by side.
                            removeMessages(DETECT_ANCHOR_DATA);
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2 * 1000);
                        }
                        break;
                }
            }
        };

        EnterConfApiImpl.getInstance().setmTTTVideoApiCallBack(this);
    }

    @Override
    public void setVideoStatReportCallback(VideoStatReportCallback videoStatReportCallback) {
        PviewLog.printFunInvoked("setVideoStatReportCallback", videoStatReportCallback);
        // Only a weak reference is kept, so the caller must hold the callback itself or size
        // reports stop once it is collected.
        this.videoStatReportCallback = new WeakReference<>(videoStatReportCallback);
    }

    /**
     * 添加视频回调
     */
    @Override
    public synchronized void setVideoRenderDelegate(String devID,
                                                    TTTLiveRoomVideoRenderDelegate mDelegate) {
        // Synchronized on this instance, like the two get…SurfaceView methods that read this map.
        PviewLog.printFunInvoked("setVideoRenderDelegate", devID, mDelegate);

        mVideoRenderDelegates.put(devID, mDelegate);
    }

    /**
     * 设置相机参数
     */
    @Override
    public void setVideoConfig(MyVideoApi.VideoConfig configList) {
        // isChanged compares six fields: width, height, bitrate, bitrate mode, frame rate and key
        // frame interval. Changing only videoFrameRate from 15 to 30 makes it true and resets the
        // local view; passing equal values still stores the object and reports the parameters.
        PviewLog.printFunInvoked("setVideoConfig", configList);

        // 判断设定的视频参数与现存的是否相同
        boolean isChanged = !(mConfig.videoWidth == configList.videoWidth
                && mConfig.videoHeight == configList.videoHeight
                && mConfig.videoBitRate == configList.videoBitRate
                && mConfig.videoBitrateMode == configList.videoBitrateMode
                && mConfig.videoFrameRate == configList.videoFrameRate
                && mConfig.videoMaxKeyframeInterval == configList.videoMaxKeyframeInterval);

        // Stores the caller's object itself, so later edits to that object by the caller also
        // change mConfig.
        this.mConfig = configList;
        PviewLog.d(TAG, "Set Video Config , width : " + mConfig.videoWidth
                + " | height : " + mConfig.videoHeight + " | videoBitRate : "
                + mConfig.videoBitRate + " | videoFrameRate : " + mConfig.videoFrameRate);
        EnterConfApiImpl.getInstance().reportVideoSettingParams(mConfig.videoWidth, mConfig.videoHeight, mConfig.videoFrameRate, mConfig.videoBitRate);

        if (isChanged) {
            LocaSurfaceView.getInstance().Reset();
        }
    }

    /**
     * 获取相机参数
     */
    @Override
    public MyVideoApi.VideoConfig getVideoConfig() {
        PviewLog.printFunInvoked("getVideoConfig");
        // A clone, so callers such as setVideoProfile edit a copy and must pass it back through
        // setVideoConfig to apply it.
        return (MyVideoApi.VideoConfig) this.mConfig.clone();
    }

    @Override
    public boolean canSwitchCamera() {
        PviewLog.printFunInvoked("canSwitchCamera");
        return mConfig.canSwitchCamera();
    }

    @Override
    public void switchFlash(boolean isOpen) {
        PviewLog.printFunInvoked("switchFlash", isOpen);

        // Compares with the flag in mConfig, which is updated after each switch.
        if (mConfig.openflash == isOpen)
            return;

        LocaSurfaceView.getInstance().switchFlash(isOpen);
        mConfig.openflash = isOpen;
    }

    @Override
    public boolean switchCarmera(boolean isOpen) {
        PviewLog.printFunInvoked("switchCarmera", isOpen);
        // Set before the switch, and restored if the switch fails.
        boolean wasFront = GlobalConfig.mIsFrontCamera;
        // true selects the front camera, as the assignment to GlobalConfig.mIsFrontCamera shows.
        GlobalConfig.mIsFrontCamera = isOpen;
        boolean ret = LocaSurfaceView.getInstance().switchCamera(isOpen);
        if (!ret)
            GlobalConfig.mIsFrontCamera = wasFront;
        return ret;
    }

    public void encodedVideoFrame(byte[] data, ExternalVideoModuleCallback.VideoFrameType frameType,
            int width, int height, boolean isDualVideo, long timeStamp) {
        PviewLog.fd(TAG + "-encodedVideoFrame",
                "isDualVideo : " + isDualVideo + " | frameType : " + frameType + " | " + this + " | count : " + encodeFrameCount);
        // Counters move before any sender is called, so frames are counted even when no sender is
        // registered.
        encodeFrameCount++;

        captureFrameCount++;
        encodeDataSize += data.length;

        // Each sender call gets a list holding just this one frame.
        List<byte[]> sendData = new ArrayList<>();
        sendData.add(data);

        // Every sender still referenced gets the frame; isDualVideo picks the dual push method
        // over the main one for all of them.
        for (WeakReference<VideoSender> videoSender : this.mVideoSenders) {
            if (videoSender.get() != null) {
                if (isDualVideo) {
                    videoSender.get().pushDualEncodedVideoData(sendData,
                            frameType, width, height, timeStamp);
                } else {
                    videoSender.get().pushEncodedVideoData(sendData,
                            frameType, width, height, timeStamp);
                }
            }
        }
    }

    /**
     * 本地预览
     */
    @Override
    public boolean startPreview() {
        PviewLog.printFunInvoked("startPreview");

        LocaSurfaceView mView = LocaSurfaceView.getInstance();
        // Returns false only when no LocaSurfaceView instance exists; the preview flag itself is
        // set on the capturer, not on a view.
        if (mView != null) {
            mView.setPreview(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean stopPreview() {
        PviewLog.printFunInvoked("stopPreview");

        LocaSurfaceView mView = LocaSurfaceView.getInstance();
        if (mView != null) {
            mView.setPreview(false);
            return true;
        }
        return false;
    }

    /**
     * 设置美颜
     */
    @Override
    public void setAmount(float levle) {
        PviewLog.printFunInvoked("setAmount", levle);

        LocaSurfaceView.getInstance().setAmount(levle);
    }

    @Override
    public synchronized SurfaceView getLocalSurfaceView(Context mContext, WaterMarkPosition mWaterMarkPos) {
        PviewLog.printFunInvoked("getLocalSurfaceView", mContext, mWaterMarkPos);
        // Uses the Activity's requested orientation when given an Activity; any other Context
        // keeps portrait.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 默认竖屏
        if (mContext instanceof Activity)
            screenOrientation = ((Activity) mContext).getRequestedOrientation();

        // The local preview is a RemoteSurfaceView too; setupLocalVideo then marks it as the local
        // camera view.
        RemoteSurfaceView mView = (RemoteSurfaceView) RemotePlayerManger.getInstance().createRemoteSurfaceView(mContext);
        String userMe = String.valueOf(GlobalConfig.mLocalUserID);
        if (mVideoRenderDelegates.containsKey(userMe)) {
            TTTLiveRoomVideoRenderDelegate mVideoRenderDelegate = mVideoRenderDelegates.get(userMe);
            if (mVideoRenderDelegate != null) {
                mView.setTTTLiveRoomVideoRenderDelegate(mVideoRenderDelegate);
            }
        }

        // Render mode 160102 is the same value setupRemoteVideo passes for remote views.
        setupLocalVideo(mView, screenOrientation, mWaterMarkPos, 160102);
        return mView;
    }

    @Override
    public synchronized SurfaceView getRemoteSurfaceView(Context mContext, String devID) {
        PviewLog.printFunInvoked("getRemoteSurfaceView", mContext, devID);

        RemoteSurfaceView mView = (RemoteSurfaceView) RemotePlayerManger.getInstance().createRemoteSurfaceView(mContext);
        // Any non-zero result (-1 for bad arguments, -4 for an unknown device owner) yields null,
        // and the created view is not returned.
        int ret = setupRemoteVideo(mContext, mView, devID);
        if (ret != 0)
            return null;
        return mView;
    }

    @Override
    public int setupRemoteVideo(Context mContext, RemoteSurfaceView mView, String devID) {
        PviewLog.printFunInvoked("setupRemoteVideo", mContext, mView, devID);
        // Both public overloads call the private setupRemoteVideo and pass null for the target
        // they do not supply.
        return setupRemoteVideo(mContext, mView, null, devID);
    }

    @Override
    public int setupRemoteVideo(Context mContext, SurfaceTexture surface, String devID) {
        return setupRemoteVideo(mContext, null, surface, devID);
    }

    /**
     * 设置本地视频外观模式
     */
    @Override
    public void setLocalDisplayMode(int renderMode) {
        PviewLog.printFunInvoked("setLocalDisplayMode", renderMode);
        LocaSurfaceView.getInstance().setDisplayMode(renderMode);
    }

    public VideoDecoderHardwareModel getVideoDecoderHardwareModel() {
        return videoDecoderHardwareModel;
    }

    /*************************** 外部视频源 ********************************/

    /**
     * 设置外部视频源
     *
     * @param enable 是否启用外部视频源
     * @param isDual 是否推双流
     */
    @Override
    public int setExternalVideoSource(boolean enable, boolean isDual) {
        PviewLog.printFunInvoked("setExternalVideoSource", enable, isDual);

        boolean ret = true;
        // True only when enabling with isDual; disabling ignores isDual.
        boolean isBigVideo = enable && isDual;
        if (enable == true) {
            // Registering ExternalVideoModule as a sender means encodedVideoFrame then forwards
            // encoded frames to it.
            addVideoSender(ExternalVideoModule.getInstance());
            ret = ExternalVideoSource.getInstance().startExterVideoSource(isBigVideo);
        } else {
            removeVideoSender(ExternalVideoModule.getInstance());
            ExternalVideoSource.getInstance().stopExterVideoSource();
        }

        // Disabling always returns 0; enabling returns -1 only when the external source fails to
        // start.
        return ret ? 0 : -1;
    }

    /**
     * 从外部视频源接受视频帧数据
     */
    @Override
    public boolean pushExternalVideoFrame(TTTVideoFrame frame) {
        if (frame == null) {
            return false;
        }
        PviewLog.wf("pushExternalVideoFrame -> receive datas : " + frame.toString());
        // Frames are refused unless external video is enabled in GlobalConfig.
        if (!GlobalConfig.mExternalVideoSource) {
            PviewLog.w("pushExternalVideoFrame -> Not enable external video function!");
            return false;
        }

        if (GlobalConfig.mExternalVideoSourceIsTexture) {
            // In texture mode only formats 10 and 11 are accepted, and an EnterConfApiImpl context
            // must exist.
            if (frame.format != 10
                    && frame.format != 11) {
                PviewLog.w("pushExternalVideoFrame -> texture format error!");
                return false;
            } else if (EnterConfApiImpl.getInstance().getContext() == null) {
                return false;
            }
        }

        // A texture frame also needs eglContext14 or eglContext11 set; both lead to the same
        // handler call. Raw frames go straight through.
        if (GlobalConfig.mExternalVideoSourceIsTexture) {
            if (frame.eglContext14 != null) {
                return ExternalVideoSource.getInstance().handleVideoFrame(frame);
            } else if (frame.eglContext11 != null) {
                return ExternalVideoSource.getInstance().handleVideoFrame(frame);
            }
            PviewLog.w("pushExternalVideoFrame -> context is null!");
            return false;
        } else {
            return ExternalVideoSource.getInstance().handleVideoFrame(frame);
        }
    }

    /**
     * 设置视频编码质量参数
     */
    @Override
    public int setVideoProfile(int videoWidth, int videoHeight, int videoFrameRate,
            int videoBitrateKbps) {
        PviewLog.printFunInvoked("setVideoProfile", videoWidth, videoHeight, videoFrameRate,
                videoBitrateKbps);

        // Any zero or negative argument is rejected with -5.
        if (videoWidth <= 0 || videoHeight <= 0 || videoFrameRate <= 0 || videoBitrateKbps <= 0) {
            return -5;
        }

        // 1920×1080 gives 2073600 exactly and passes; 2560×1440 gives 3686400 and returns -5, as
        // does any rate above 30.
        if ((videoWidth * videoHeight) > 2073600 || videoFrameRate > 30) {
            // 上限为 1080p 的像素数和 30fps
            return -5;
        }

        MyVideoApi.VideoConfig config = this.getVideoConfig();
        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;
        config.videoFrameRate = videoFrameRate;
        // Kilobits to bits: 800 kbps is stored as 800000.
        config.videoBitRate = videoBitrateKbps * 1000;

        this.setVideoConfig(config);

        return 0;
    }

    public void updateEncodeSize(int width, int height) {
        enc_width = width;
        enc_height = height;
    }

    void updateDecodeSize(int width, int height, RemoteSurfaceView mView) {
        // The device ID comes from RemotePlayerManger's view mapping; a view with no mapped ID
        // reports nothing.
        String devID = RemotePlayerManger.getInstance().getDevId(mView);
        if (devID != null && videoStatReportCallback != null && videoStatReportCallback.get() != null) {
            videoStatReportCallback.get().UpdateRemoteVideoSize(devID, width, height);
        }
    }

    @Override
    public boolean startCapture() {
        // Starts and stops are counted. After two starts and one stop the count is 1 and capture
        // continues; the second stop brings it to 0 and stops the encoder. Every start sends the
        // start command again, even while capturing.
        GlobalConfig.mVideoCapStartCount++;
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "bug1001 " + "startCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
        isCapturing = true;
        // Event 14001 carries (start, dual) flags; the same two flags go to controlVideoEncode
        // when the GlobalHolder path is off.
        if (GlobalConfig.mVideoImproveEnabled) {
            GlobalHolder.getInstance().notifyVideoEncoderEvent(14001, true, false);
        } else {
            LocaSurfaceView.getInstance().controlVideoEncode(true, false);
        }
        return true;
    }

    @Override
    public boolean stopCapture() {
        GlobalConfig.mVideoCapStartCount--;
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "bug1001 " + "stopCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
        // Capture stops at zero or below, so extra stops keep sending stop commands and drive the
        // counter negative.
        if (GlobalConfig.mVideoCapStartCount <= 0) {
            isCapturing = false;
            if (GlobalConfig.mVideoImproveEnabled) {
                GlobalHolder.getInstance().notifyVideoEncoderEvent(14001, false, false);
            } else {
                LocaSurfaceView.getInstance().controlVideoEncode(false, false);
            }
        }
        return true;
    }

    /**
     * The dual stream is not counted: each call acts at once, whatever the main capture state.
     */
    @Override
    public boolean startDualCapture() {
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "startDualCapture invoked! ");
        if (GlobalConfig.mVideoImproveEnabled) {
            GlobalHolder.getInstance().notifyVideoEncoderEvent(14001, true, true);
        } else {
            LocaSurfaceView.getInstance().controlVideoEncode(true, true);
        }
        return true;
    }

    @Override
    public boolean stopDualCapture() {
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "stopDualCapture invoked! ");
        if (GlobalConfig.mVideoImproveEnabled) {
            GlobalHolder.getInstance().notifyVideoEncoderEvent(14001, false, true);
        } else {
            LocaSurfaceView.getInstance().controlVideoEncode(false, true);
        }
        return true;
    }

    @Override
    public void requestIFrame() {
        PviewLog.d(" requestIFrame invoked!");
        // The camera encoder is asked only when the GlobalHolder path is off; the external source
        // and GlobalHolder are asked every time.
        if (!GlobalConfig.mVideoImproveEnabled) {
            LocaSurfaceView.getInstance().requestKeyFrame();
        }
        ExternalVideoSource.getInstance().requestKeyFrame();
        GlobalHolder mGlobalHolder = GlobalHolder.getInstance();
        mGlobalHolder.notifyVideoRequestIFrame();
    }

    @Override
    public void requestDualIFrame() {
    }

    @Override
    public int maxFps() {
        int max = getVideoConfig().videoFrameRate;
        PviewLog.d(TAG, "Get max fps : " + max);
        return max;
    }

    @Override
    public int maxBitrate() {
        int max = getVideoConfig().videoBitRate;
        PviewLog.d(TAG, "Get max bitrate : " + max);
        return max;
    }

    @Override
    public int dualMaxBitrate() {
        // One third of the main bitrate, so 900000 gives 300000. getDefaultDualEncodeParams uses a
        // quarter instead.
        return getVideoConfig().videoBitRate / 3;
    }

    @Override
    public void changeEncParam(int bitrate, int fps) {
        PviewLog.d("Change encoder params -> bitrate : " + bitrate + " | fps : " + fps);
        // Event 14000 carries bitrate and fps. The external source and GlobalHolder's parameter
        // notice below are updated on both paths.
        if (GlobalConfig.mVideoImproveEnabled) {
            GlobalHolder.getInstance().notifyVideoEncoderEvent(14000, bitrate, fps);
        } else {
            LocaSurfaceView.getInstance().changeEncParam(false, bitrate, fps);
        }
        ExternalVideoSource.getInstance().changeEncParam(bitrate, fps);
        GlobalHolder.getInstance().notifyVideoEncParams(bitrate, fps);
    }

    @Override
    public void changeDualEncParam(int bitrate, int fps) {
        PviewLog.d("Change dual encoder params -> bitrate : " + bitrate + " | fps : " + fps);
        // With the GlobalHolder path on, this call changes nothing.
        if (!GlobalConfig.mVideoImproveEnabled) {
            LocaSurfaceView.getInstance().changeEncParam(true, bitrate, fps);
        }
    }

    /*********************************硬解和渲染*************************************/

    @Override
    public void receiveVideoData(byte[] videoData, String deviceId, long timeStamp, int width,
            int height, ExternalVideoModuleCallback.VideoFrameType frameType) {
        RemoteVideoBean data = new RemoteVideoBean(videoData, deviceId, timeStamp, frameType, width, height);
        // Returns as soon as the frame is queued; the handler thread decodes and renders it later,
        // in posting order.
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, data).sendToTarget();
    }

    @Override
    public void receiveH264Sei(byte[] data, long timeStamp, String devId) {
    }

    @Override
    public void addVideoSender(VideoSender videoSender) {
        PviewLog.printFunInvoked("addVideoSender", videoSender);
        // Senders are compared by identity, so adding the same object twice keeps a single entry.
        for (WeakReference<VideoSender> item : mVideoSenders) {
            if (item.get() == videoSender) {
                return;
            }
        }
        WeakReference<VideoSender> videoRef = new WeakReference<VideoSender>(videoSender);
        mVideoSenders.add(videoRef);
    }

    @Override
    public void removeVideoSender(VideoSender videoSender) {
        PviewLog.printFunInvoked("removeVideoSender", videoSender);
        for (WeakReference<VideoSender> item : mVideoSenders) {
            if (item.get() == videoSender) {
                mVideoSenders.remove(item);
                // Leaving the loop right after the removal avoids continuing an iteration over a
                // list that has just changed.
                break;
            }
        }
    }

    @Override
    public int getEncodeDataSize() {
        PviewLog.printFunInvoked("getEncodeDataSize");
        return encodeDataSize;
    }

    @Override
    public int getEncodeFrameCount() {
        PviewLog.printFunInvoked("getEncodeFrameCount");
        return encodeFrameCount;
    }

    @Override
    public int getCaptureFrameCount() {
        PviewLog.printFunInvoked("getCaptureFrameCount");
        return captureFrameCount;
    }

    /**
     * Both this and the DecoderPlugin variant read the same RemotePlayerManger counters.
     */
    @Override
    public int getDecodeFrameCount() {
        PviewLog.printFunInvoked("getDecodeFrameCount");
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCount() {
        PviewLog.printFunInvoked("getRenderFrameCount");
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    @Override
    public int[] getEncodeSize() {
        int[] ret = new int[2];
        ret[0] = enc_width;
        ret[1] = enc_height;
        return ret;
    }

    @Override
    public boolean isCapturing() {
        return isCapturing;
    }

    @Override
    public void onFirstRemoteVideoDecoded(String devID, int width, int height) {
        PviewLog.d("MM_CALLBACK -> onFirstRemoteVideoDecoded devID : " + devID);
    }

    @Override
    public void setBitrateMode(int mode) {
        // Changed in place, so unlike setVideoConfig this does not reset the local view or report
        // parameters.
        mConfig.videoBitrateMode = mode;
        if (!GlobalConfig.mVideoImproveEnabled) {
            LocaSurfaceView.getInstance().setBitrateMode(mode);
        }
        ExternalVideoSource.getInstance().setBitrateMode(mode);
    }

    @Override
    public int getDecodeFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    @Override
    public void receiveVideoDataDecoderPlugin(byte[] videoData, String deviceId, long timeStamp,
            int width, int height, ExternalVideoModuleCallback.VideoFrameType frameType) {
        // Same queueing path as receiveVideoData.
        RemoteVideoBean data = new RemoteVideoBean(videoData, deviceId, timeStamp, frameType, width, height);
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, data).sendToTarget();
    }

    @Override
    public void receiveSeiDataDecoderPlugin(byte[] seiData, long frameType, String devId) {
    }

    /****************************** 监听回调 ************************************/
    @Override
    public void joinChannelSuccessEvent() {
        // The decoder manager is initialized on each successful join, before remote frames need
        // decoders.
        VideoDecoderManager.getInstance().initMananger();
    }

    @Override
    public void exitRoomListener() {
        // Only this branch clears the render delegates and turns off the external source on exit.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
            mVideoRenderDelegates.clear();
            setExternalVideoSource(false, false);
        }

        // Users with identity 3 are skipped. For each other user, the main and dual devices are
        // closed only when open and named.
        LongSparseArray<User> allUser = GlobalHolder.getInstance().getUsers();
        for (int i = 0; i < allUser.size(); i++) {
            long mUserID = allUser.keyAt(i);
            User mUser = allUser.valueAt(i);
            if (mUser == null) {
                continue;
            }

            // 身份类型为 3 的用户直接略过
            if (mUser.getUserIdentity() == 3) {
                continue;
            }
            // 退出房间时，找到对应用户的默认视频设备，进行关闭
            UserDeviceConfig defaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(mUserID);
            if (defaultDevice != null) {
                String mainDevID = defaultDevice.getmDeviceID();
                String vicDevID = defaultDevice.getmDualDeviceID();

                if (defaultDevice.ismIsOpenBigVideo() && !TextUtils.isEmpty(mainDevID)) {
                    VideoJni.getInstance().VideoCloseDevice(mUserID, mainDevID);
                }
                if (defaultDevice.ismIsOpenSmallVideo() && !TextUtils.isEmpty(vicDevID)) {
                    VideoJni.getInstance().VideoCloseDevice(mUserID, vicDevID);
                }
            }
        }
    }

    @Override
    public void closeVideoDeviceListener(String devicedID) {
        VideoDecoderManager videoDecoderManager = VideoDecoderManager.getInstance();
        RemotePlayerManger mDisplay = RemotePlayerManger.getInstance();
        if (videoDecoderManager != null && mDisplay != null){
            // The decoder is closed with the ID as given, including "all", before the views are
            // removed.
            videoDecoderManager.closeVideoDecoder(devicedID);

            // "all" clears every remote view; any other ID removes just that device's view.
            if ("all".equals(devicedID)) {
                PviewLog.rw_d(TAG, "Recv exit room event, clear view and decoder : " + devicedID);
                mDisplay.removeRemoteViewALL();
            } else {
                PviewLog.d("Room Watcher member exit, clear view and decoder : " + devicedID);
                mDisplay.removeRemoteView(devicedID);
            }
        }
    }

    /************************* 工具方法 ******************************/

    void setCameraID(int cameraID) {
        mConfig.setmCameraID(cameraID);
    }

    int[] getDefaultDualEncodeParams() {
        // Reads the config through MyVideoApi.getInstance(), which returns a clone.
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        int encode_width = config.videoWidth / 2;
        int encode_height = config.videoHeight / 2;
        int encode_bitrate = config.videoBitRate / 4;
        int encode_fps = config.videoFrameRate;
        // Half-size dimensions are rounded down to a multiple of 32 on MTK devices and 16
        // elsewhere. For 1280×720 the half size is 640×360; 360 % 16 = 8 gives 352. On MTK,
        // 640×480 halves to 320×240, and 240 % 32 = 16 gives 224.
        int ajt = VideoEncoder.isMtk() ? 32 : 16;
        int w = encode_width % ajt;
        int h = encode_height % ajt;
        if (w != 0)
            encode_width -= w;
        if (h != 0)
            encode_height -= h;

        PviewLog.d("Get dual Encoder params : " + encode_width + " | " + encode_height + " | "
                + encode_bitrate + " | " + encode_fps);
        // If rounding or the config leaves any value at zero, fixed defaults of 240×320, 100000
        // and 15 are used. A width of 20 halves to 10 and rounds to 0, so the defaults apply.
        if (encode_width == 0 || encode_height == 0 || encode_bitrate == 0 || encode_fps == 0) {
            encode_width = 240;
            encode_height = 320;
            encode_bitrate = 100000;
            encode_fps = 15;
        }
        return new int[]{encode_width, encode_height, encode_bitrate, encode_fps};
    }

    public void setupLocalVideo(SurfaceView mView, int screenOrientation,
                                WaterMarkPosition mWaterMarkPos, int renderMode) {
        PviewLog.lp(TAG, "setupLocalVideo invoked! mView : " + mView);

        LocaSurfaceView mCameraCapturer = LocaSurfaceView.getInstance();
        // The view must be a RemoteSurfaceView, or the cast throws.
        RemoteSurfaceView mRemoteSV = (RemoteSurfaceView) mView;
        mRemoteSV.setIsLocalCameraView(true);

        mCameraCapturer.setDisplayMode(renderMode);
        mCameraCapturer.setActivityDirector(screenOrientation);
        mCameraCapturer.setmWaterMarkPos(mWaterMarkPos);


        // When the capturer already owns a different view, everything is freed before the new one
        // is bound. Display mode, orientation and watermark are set before createLocalSurfaceView
        // so the new view starts with them.
        SurfaceView mLocalSurfaceView = mCameraCapturer.getLocalSurfaceView();
        if (mLocalSurfaceView != null && !mLocalSurfaceView.equals(mView)) {
            PviewLog.lp(TAG, "setupLocalVideo, mView not same! free : " + mView);
            mCameraCapturer.FreeAll();
        }

        mCameraCapturer.createLocalSurfaceView(mRemoteSV);
        mRemoteSV.setConfig(true);
    }

    public void setupRemoteVideo(RemoteSurfaceView mSurfaceView, long mUserID, String mDevID,
                                 int renderMode) {
        // The device-to-view mapping is stored first, so getRemoteSurfaceView(devID) can find this
        // view when frames arrive.
        RemotePlayerManger.getInstance().setViewIDMap(mDevID, mSurfaceView);

        mSurfaceView.setIsLocalCameraView(false);
        mSurfaceView.initRemote(mUserID, mDevID, renderMode);

        // 针对使用主播混频视频的观看用户，如果使用混频数据，则打开对应视频设备
        if (mUserID == GlobalConfig.mVideoMixerUserID) {
            PviewLog.rv_d(TAG, "MixVideo Watcher -> Surface created, open it, mVideoMixerID : "
                    + mDevID + " | mIsEnableVideoMixer : " + GlobalConfig.mIsEnableVideoMixer.get());
            EnterConfApi.getInstance().openMixerVideo(mDevID);
        }

        // Registered under this instance's hex hash code. A non-null result carries width and
        // height, which are applied to the view at once.
        int[] res = VideoDecoderManager.getInstance()
                .registerVideoView(mUserID, mDevID, Integer.toHexString(hashCode()), mSurfaceView);
        if (res != null) {
            mSurfaceView.updateRemoteVideoSize(res[0], res[1]);
        }
    }

    public void adJustRemoteVideoOpenOrClose(boolean isOpen) {
        RemotePlayerManger.getInstance().adjustAllRemoteViewDisplay(isOpen);
    }

    /**
     * Returns -1 for a null context, empty device ID or no target, -4 when no user owns the
     * device, and 0 on success.
     */
    private int setupRemoteVideo(Context mContext, RemoteSurfaceView mView, SurfaceTexture surface,
            String devID) {
        if (mContext == null || TextUtils.isEmpty(devID)) {
            PviewLog.rv_w(TAG, "setupRemoteVideo -> args error! Context : "
                    + mContext
                    + " | devID : "
                    + devID);
            return -1;
        }

        if (mView == null && surface == null) {
            PviewLog.rv_w(TAG,
                    "setupRemoteVideo -> args error! RemoteSurfaceView and SurfaceTexture is null!");
            return -1;
        }

        long uid = GlobalHolder.getInstance().getUserByDeviceID(devID);
        if (uid <= 0) {
            return -4;
        }

        // A SurfaceTexture always gets a new view wrapping it, even if a view was also passed.
        if (surface != null) {
            mView = (RemoteSurfaceView) RemotePlayerManger.getInstance()
                    .createRemoteSurfaceView(mContext);
            mView.setSurfaceTexture(surface);
        }

        // 让新生成的renderView具有已经注册过的挂载回调
        if (mVideoRenderDelegates.containsKey(devID)) {
            TTTLiveRoomVideoRenderDelegate mVideoRenderDelegate = mVideoRenderDelegates.get(devID);
            if (mVideoRenderDelegate != null) {
                mView.setTTTLiveRoomVideoRenderDelegate(mVideoRenderDelegate);
            }
        }

        PviewLog.rv_d(TAG, "setupRemoteVideo -> execute success! uid : " + uid + " | devID : " + devID);
        setupRemoteVideo(mView, uid, devID, 160102);
        return 0;
    }

    /**
     * Runs only on the handler thread. Frames are dropped while the user is not in the room.
     */
    private void decodingVideoData(byte[] videoData, String uniqueIdentify,
            long timeStamp, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height) {
        if (!GlobalConfig.mIsInRoom.get()) {
            return;
        }

        // An ID such as "1001:cam2" is redirected to user 1001's default device when that ID
        // differs. A non-numeric prefix throws inside the try, and the original ID is kept.
        try {
            // 形如 "uid:..." 的设备ID，替换为该用户的默认视频设备ID
            String[] teacherCamera = uniqueIdentify.split(":");
            if (teacherCamera.length > 1) {
                UserDeviceConfig mDefaultDeviceInfo = GlobalHolder.getInstance().getUserDefaultDevice(Long.parseLong(teacherCamera[0]));
                if (mDefaultDeviceInfo != null && !mDefaultDeviceInfo.getmDeviceID().equals(uniqueIdentify)) {
                    uniqueIdentify = mDefaultDeviceInfo.getmDeviceID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A decoder is created the first time a device is seen, sized from that first frame.
        boolean isExist = VideoDecoderManager.getInstance().checkVideoDecoderExist(uniqueIdentify);
        if (!isExist) {
            VideoDecoderManager.getInstance().createNewVideoDecoder(uniqueIdentify, width, height);
        }

        // The same frame object goes to the decoder manager and, if one is mapped, to the device's
        // view.
        RemoteSurfaceView.VideoFrame mFrame = new RemoteSurfaceView.VideoFrame();
        mFrame.data = videoData;
        mFrame.timeStamp = timeStamp;
        mFrame.frameType = frameType;
        mFrame.width = width;
        mFrame.height = height;
        VideoDecoderManager.getInstance().addVideoData(uniqueIdentify, mFrame);

        PviewLog.fd(TAG, "recv data : " + uniqueIdentify + "_" + mFrame.frameType.ordinal() + "_" + isExist + "_" + width + "_" + height);
        RemoteSurfaceView mSufrace = RemotePlayerManger.getInstance().getRemoteSurfaceView(uniqueIdentify);
        if (mSufrace != null) {
            mSufrace.AddVideoData(mFrame);
        }
    }


    /**
     * Rewrites an Annex-B buffer. The first NAL loses its 4-byte start code, later 3-byte codes
     * are padded to 4 bytes, and SPS_PPS is inserted before the third NAL unit. Returns null when
     * offset+size runs past the array.
     */
    public byte[] CheckFrame(byte[] in, int offset, int size, byte[] SPS_PPS) {
        int end = offset + size;
        if (end > in.length)
            return null;
        // The scan stops 3 bytes early so in[i + 2] stays in bounds; the full end is added back as
        // the sentinel later.
        end -= 3;
        Vector<Integer> vec = new Vector<Integer>();
        // The output starts as size minus the dropped 4-byte code, grows by one per 3-byte code,
        // and grows by SPS_PPS's length.
        int len = size - 4;
        //原始数据存在可能n1~n4个0的问题
        for (int i = offset; i < end; i++) {
            if (in[i] == 0 && in[i + 1] == 0 && in[i + 2] == 1) {
                // A zero before 00 00 01 makes it a 4-byte code, recorded from that zero;
                // otherwise the 3-byte code's position is recorded and one padding byte is
                // counted.
                if (i > 0 && in[i - 1] == 0) {
                    vec.add(i - 1);
                } else {
                    vec.add(i);
                    len++;// 三字节起始码需补一个 0
                }
            }
        }

        // The sentinel marks the end of the last unit, so each unit's length is the gap to the
        // next recorded position.
        vec.add(end + 3);
        if (SPS_PPS != null) {
            len += SPS_PPS.length;
        }
        byte[] out = new byte[len];
        int offout = 0;

        // Example: a 4-byte code with 6 bytes, then a 3-byte code with 5 bytes, gives size 18 and
        // len 14 + 1 = 15. Unit 0 copies 6 bytes, and unit 1 writes a 0 plus 8 bytes.
        for (int i = 0; i < vec.size() - 1; i++) {
            int s = vec.get(i + 1) - vec.get(i);

            if (i == 0) {
                System.arraycopy(in, vec.get(i) + 4, out, offout, s - 4);
                offout += s - 4;
            } else {
                // With fewer than three units, SPS_PPS is counted in len but never written, so the
                // array's tail stays zero.
                if (i == 2 && SPS_PPS != null) {// 只有一次
                    System.arraycopy(SPS_PPS, 0, out, offout, SPS_PPS.length);
                    offout += SPS_PPS.length;
                }

                // A 1 at the third byte means a 3-byte code, so one 0 is written ahead of it to
                // make it 4 bytes.
                if ((in[vec.get(i) + 2]) == 1) {// 三字节起始码，前面补一个 0
                    out[offout++] = 0;
                    System.arraycopy(in, vec.get(i), out, offout, s);
                } else {
                    System.arraycopy(in, vec.get(i), out, offout, s);
                }
                offout += s;
            }
        }
        return out;
    }
}
