/*
 * Runs the live-stream mic-linking flow for three roles: 100 the host, 101 an applicant who
 * becomes the assistant, and 102 a plain viewer. A numeric micState moves through 0, 10, 15, 20,
 * 30 and 100. Server pushes (onAssistConfirm, onChannelToken, onMicStart, onMicStop) and engine
 * callbacks move it, and most steps send an ApiHelper request. Timeouts are Handler messages 100,
 * 101 and 102, scheduled against server wall-clock deadlines. A periodic RxJava heartbeat runs
 * while applying or linked. reset() is the shared exit back to idle. start() must run first
 * because it creates the handler, the panel and the waiting list.
 */
package com.valvivio.video.live.link_mic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.link_mic.MicAssistConfirmEntity;
import com.valvivio.video.bean.link_mic.MicChannelEntity;
import com.valvivio.video.bean.link_mic.MicStartEntity;
import com.valvivio.video.bean.link_mic.MicStopEntity;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.bean.video2.LiveMicEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkMicManager {
    /**
     * Replaced whole by updateWaitingList and set to null by release(); selectAssistAnchor and
     * onAssistConfirm iterate it directly, so it must be non-null when they run.
     */
    private List<MicWaitingUser> waitingList;

    private MicLinkDialogs micPanel;
    /**
     * micState is compared by range (> 0, >= 30, < 100) as well as by exact value, so any new
     * stage must keep the numeric ordering 0 < 10 < 15 < 20 < 30 < 100.
     */
    private int micId, micState, role = 102; // 100:主播连麦; 101:副播连麦; 102:观众
    private MicStateHandler handler;
    private MicWaitingUser anchorUser, assistUser;
    /**
     * Holds only the latest heartbeat subscription; stopHeartBeat disposes it.
     */
    private Disposable heartBeatDisposable;

    private VideoEntity2 videoEntity;
    private Activity activity;
    private LinkMicViewCallback listener;
    private String streamId;

    public LinkMicManager(Activity activity) {
        this.activity = activity;
    }

    public int getRole() {
        return role;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Sets the role, clears the waiting list and state, and builds a fresh handler and panel whose
     * listener routes user taps into this manager.
     */
    public void start(int role, final LinkMicViewCallback listener) {
        this.role = role;
        this.listener = listener;
        this.waitingList = new ArrayList<>();
        micState = 0;
        handler = new MicStateHandler(this);
        micPanel = new MicLinkDialogs(activity, this.role);
        micPanel.setListener(new MicLinkDialogs.MicLinkListener() {
            @Override
            public void onUserSelected(MicWaitingUser waitingUser) {
                if (101 == LinkMicManager.this.role) {
                    //副播时选择的人回调
                }
            }

            @Override
            public void onConfirmUser(MicWaitingUser waitingUser) {
                // selectAssistAnchor runs before these assignments, so a reset() inside it does
                // not clear anchorUser or assistUser.
                if (100 == LinkMicManager.this.role) {//主播点击拨号选人
                    selectAssistAnchor(waitingUser);
                    anchorUser = waitingUser;
                    assistUser = waitingUser;
                } else {
                    //观众点击拨号连麦
                    if (micState > 0) {
                        // micState above 0 means an application is pending or active, so a second
                        // tap withdraws it instead of applying again.
                        cancelApplyForMic();
                    } else if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.RECORD_AUDIO)) {
                        // On API 23+ the runtime permission is requested with request code 0;
                        // applyForMic is not called on this path, so the user must tap again once
                        // the permission is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                            ActivityCompat.requestPermissions(activity, permissions, 0);
                        } else {
                            ToastUtils.showToast(activity, "请检查麦克风权限");
                        }
                    } else {
                        applyForMic();
                    }
                }
            }

            @Override
            public void onDisconnect() {
                // The server is told to end the link only when the video is known, but the view
                // callback and reset() run in every case.
                if (videoEntity != null) {
                    stopMicLinking(videoEntity.getVid());
                }
                LinkMicManager.this.listener.onLinkStopped();
                reset();
            }
        });
    }

    public void setVideoEntity(VideoEntity2 videoEntity) {
        this.videoEntity = videoEntity;
    }

    /**
     * Returns to idle: stops the heartbeat, closes the waiting dialogs, disables the mic, and
     * clears micId to -1 and both users. An applicant falls back to viewer (102), while the host
     * keeps role 100. Timeout messages already queued on the handler are not removed here.
     */
    public void reset() {
        Logger2.error("LinkMicManager", "reset, mState is " + micState);
        micState = 0;
        stopHeartBeat();
        if (micPanel != null) {
            micPanel.dismissWaitingList();
            micPanel.dismissMicWaitingDialog();
        }
        if(listener != null){
            listener. setMicEnabled(false);
        }
        // A micId of -1 makes the later micId equality checks in onChannelToken, onMicStart and
        // onMicStop fail for any pushed positive id.
        micId = -1;
        anchorUser = null;
        assistUser = null;
        if (101 == role) {
            role = 102;
        }
    }

    /**
     * Final teardown. The server is asked to drop the link only for an assistant holding a
     * positive micId. Afterwards listener and handler are null, so methods that use them without
     * checks must not run after this call.
     */
    public void release() {
        stopHeartBeat();
        if (videoEntity != null && role == 101 && micId > 0) {
            stopMicLinking(videoEntity.getVid());
        }
        if (waitingList != null) {
            waitingList = null;
        }
        if (listener != null) {
            listener= null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Has side effects. A host at state 30 or higher is stopped and released, and false is
     * returned. A linked assistant (101 at state 100) gets the close-mic dialog, and true is
     * returned.
     */
    public boolean isSpeaking() {
        if (100 == role && micState >= 30) {
            listener.onLinkStopped();
            release();
            return false;
        }
        boolean isMicLinking = 101 == role && micState == 100;
        if (isMicLinking && videoEntity != null) {
            micPanel.showCloseMicDialog(videoEntity.getNickname(), false);
        }
        return isMicLinking;
    }

    public int getMicState() {
        return micState;
    }

    //更新用户的等待列表
    public void updateWaitingList(List<MicWaitingUser> userList) {
        Logger2.error("LinkMicManager", "updateWaitingList");

        // True only on a transition from a null or empty list to a non-empty one; for example, 0
        // users then 3 gives true, while 2 users then 3 gives false.
        boolean countChanged = (waitingList == null || waitingList.size() == 0) && (userList != null && userList.size() != 0);
        waitingList = userList;
        if (waitingList != null) {
            listener.updateWaitingCount(waitingList.size(), countChanged);
        } else {
            listener.updateWaitingCount(0, countChanged);
        }

        //检查自己是否在等待列表里
        boolean isInList = false;
        if (waitingList != null && waitingList.size() != 0 && 101 == role) {
            for (MicWaitingUser micUser : waitingList) {
                // Users are matched by name against the logged-in account.
                if (YZBApplication.getCurrentUser().getName().equals(micUser.getName())) {
                    isInList = true;
                    break;
                }
            }
        }

        // An applicant still applying (state 15) who has dropped out of the server list has lost
        // the application, so local state is cleared.
        if (!isInList && 101 == role && 15 == micState) {
            reset();
            micPanel.showApplyFailDialog(role);
        }

        if (videoEntity != null) {
            micPanel.showWaitingList(userList, role, micState > 0, videoEntity.getNickname(), true);
        }
    }

    // 观众端的点击申请连麦
    public void applyForMic() {
        Logger2.error("LinkMicManager", "applyForMicLink");
        // Role and state switch to applicant before the request, so the UI shows "applying" at
        // once; videoEntity must already be set.
        role = 101;
        micState = 15;
        listener.setApplying(true);
        ApiHelper.getInstance(activity).deleteVideoById(videoEntity.getVid(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
                Logger2.error("LinkMicManager", "mic apply succ");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when heartBeatTime is absent, which lands in the catch and
                    // resets. A present value starts the heartbeat in seconds with assist=false
                    // and anchor=true.
                    int heartBeatTime = jsonObject.getInt("heartBeatTime");
                    startHeartBeat(heartBeatTime, false, true);
                } catch (JSONException e) {
                    Logger2.error("LinkMicManager", "mic apply succ exception");
                    reset();
                    micPanel.showApplyFailDialog(role);
                }
            }

            @Override
            public void onFailure(String msg) {
                reset();
                micPanel.showApplyFailDialog(role);
            }
        });
    }

    public void cancelApplyForMic() {
        Logger2.error("LinkMicManager", "cancelApplyForMicLink");
        // Local state is cleared immediately without waiting for the server; the request callbacks
        // ignore the reply.
        role = 102;
        micState = 0;
        listener.setApplying(false);
        ApiHelper.getInstance(activity).cancelVideo(videoEntity.getVid(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // The final reset() also stops any heartbeat started by applyForMic.
        reset();
    }

    // 主播端选择副播连麦，然后等待副播确认
    public void selectAssistAnchor(MicWaitingUser waitingUser) {
        // Host side. It enters state 10, checks that the chosen user is still waiting, and asks
        // the server to invite them. On success it moves to state 20 and schedules timeout message
        // 100.
        Logger2.error("LinkMicManager", "selectAssistAnchor");
        micPanel.showMicWaitingDialog();
        micState = 10;

        //检查对方是否已经取消了连麦，如果是，提示用户连麦已取消
        boolean isInList = false;
        for (MicWaitingUser micUser : waitingList) {
            //防止micUser.getName()为空，导致空指针
            if (!TextUtils.isEmpty(micUser.getName()) && micUser.getName().equals(waitingUser.getName())) {
                isInList = true;
                break;
            }
        }
        // The user left the list before being picked, so the host gets the fail dialog instead of
        // an invitation.
        if (!isInList) {
            reset();
            micPanel.showApplyFailDialog(role);
            return;
        }

        listener.setApplying(true);
        micPanel.showMicWaitingDialog();
        ApiHelper.getInstance(activity).updateVideoName(videoEntity.getVid(), waitingUser.getName(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
                try {
                    micState = 20;
                    JSONObject jsonObject = new JSONObject(response);
                    long timeOut = jsonObject.getLong("timeOut");
                    // timeOut is read as a wall-clock deadline in ms. For example, wall now
                    // 1,000,000, timeOut 1,030,000 and uptime 500,000 post message 100 at uptime
                    // 530,000, 30 s later.
                    handler.sendEmptyMessageAtTime(100, toUptimeMillis(timeOut));
                } catch (JSONException e) {
                    reset();
                    micPanel.showApplyFailDialog(role);
                }
            }

            @Override
            public void onFailure(String msg) {
                reset();
                micPanel.showApplyFailDialog(role);
            }
        });
    }

    /**
     * micId is taken from the push for every role. Only the applicant whose name equals
     * confirmName checks the deadline and confirms to the server. In every role, assistUser is
     * then looked up in waitingList by that name.
     */
    public void onAssistConfirm(MicAssistConfirmEntity entity) {
        if (entity != null) {
            micId = entity.getMicId();
            if (101 == role
                    && YZBApplication.getCurrentUser().getName().equals(entity.getConfirmName())) {
                //副播端，如果自己都已经接受了邀请，就取消心跳定时器
                stopHeartBeat();
                //如果主播已经选择了自己，隐藏waitingList
                micPanel.dismissWaitingList();
                // getConfirmTimeOut is compared with the device wall clock, so a confirmation
                // arriving after the deadline is treated as failed.
                if (System.currentTimeMillis() > entity.getConfirmTimeOut()) {
                    reset();
                    micPanel.showApplyFailDialog(role);
                } else {
                    micState = 20;
                    ApiHelper.getInstance(activity).setVideoMid(videoEntity.getVid(), entity.getMicId(), new RequestCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleResponse((String) data);
                        }

                        @Override
                        public void onFailure(String msg) {
                            reset();
                            micPanel.showApplyFailDialog(role);
                        }

                        public void handleResponse(String response) {

                        }
                    });
                }
            }

            // If no waiting user matches confirmName, assistUser keeps its previous value.
            for (MicWaitingUser micUser : waitingList) {
                if (!TextUtils.isEmpty(entity.getConfirmName()) && entity.getConfirmName().equals(micUser.getName())) {
                    assistUser = micUser;
                    break;
                }
            }
        }
    }

    public void onChannelToken(MicChannelEntity channelEntity) {
        // Tokens for any other link are ignored, including all tokens while micId is -1 after
        // reset().
        if (channelEntity.getMicId() != micId) {
            return;
        }
        Logger2.error("LinkMicManager", "setToken");
        if (100 == role ||
                (101 == role &&
                        YZBApplication.getCurrentUser().getName().equals(channelEntity.getAssistName()))) {
            // Only state 20, waiting for the token, may proceed; a token in any other state
            // abandons the link.
            if (20 != micState) {
                Logger2.error("LinkMicManager", "mState != WAITING_TOKEN");
                reset();
                return;
            }
            // Message 102 bounds the time to join the channel; onJoinChannelResult removes it on
            // success.
            handler.sendEmptyMessageAtTime(102, toUptimeMillis(channelEntity.getStartTimeOut()));
            micState = 30;

            Logger2.error("LinkMicManager", "before join channel time " + System.currentTimeMillis());
            if (102 != role) {
                listener.joinChannel(String.valueOf(channelEntity.getToken()), channelEntity.getChannel(), channelEntity.getThirdPartType());
            }
        }
    }

    /**
     * The dismiss and listener calls run for any role and micId, before the id and state check
     * below. Timeouts 100 and 101 are cleared here, while 102 is cleared on a successful join.
     */
    public void onMicStart(MicStartEntity micStartEntity) {
        Logger2.error("LinkMicManager", "micStartEntity");
        micPanel.dismissMicWaitingDialog();
        listener.setMicEnabled(1 == micStartEntity.getResult());
        listener.showAssistUser(assistUser);
        listener.onLinkStarted();

        if (handler.hasMessages(101)) {
            handler.removeMessages(101);
        }
        handler.removeMessages(100);

        if (102 != role && micId == micStartEntity.getMicId() && micState >= 30) {
            // Result 1 means the link started, which enters state 100 and starts the heartbeat
            // with assist=true and anchor=false; any other result abandons the link.
            if (1 == micStartEntity.getResult()) {
                micState = 100;
                Logger2.error("LinkMicManager", "heart beat begin");
                startHeartBeat(micStartEntity.getHeartbeatTime(), true, false);
            } else {
                reset();
                micPanel.showApplyFailDialog(this.role);
            }
        }
    }

    public void onMicStop(MicStopEntity micStopEntity) {
        Logger2.error("LinkMicManager", "onMicStopped, mState is" + micState);
        // Id and state are captured first because reset() overwrites them with -1 and 0.
        int stoppedMicId = micId;
        int stoppedState = micState;
        // reset() runs for every stop push, even one carrying another micId.
        reset();

        if (stoppedMicId == micStopEntity.getMicId() && micStopEntity.isStop()) {
            if (stoppedState == 0) {
                return;
            }
            // A stop before state 100 means the link never started and shows the fail dialog; a
            // stop after that is a hang-up.
            if (stoppedState < 100) {
                listener.onLinkStopped();
                micPanel.showApplyFailDialog(role);
            } else {
                listener.onLinkStopped();
                micPanel.showHangUpDialog();
            }
        }
    }

    public void startHeartBeat(int heartBeatTime, final boolean assist, final boolean anchor) {
        // Observable.interval with initial delay 0 fires immediately and then every heartBeatTime
        // seconds. By default it runs on RxJava's computation scheduler, so each updateMicStatus
        // call is made off the main thread.
        heartBeatDisposable = Observable.interval(0, heartBeatTime, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ApiHelper.getInstance(activity).updateMicStatus(assist, anchor, false, new RequestCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleResponse((String) data);
                            }

                            public void handleResponse(String response) {

                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                    }
                });

    }

    public void stopHeartBeat() {
        Logger2.error("LinkMicManager", "cancelHeartBeat");
        // The isDisposed guard makes repeated calls after disposal do nothing.
        if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
            heartBeatDisposable.dispose();
        }
    }

    public void onJoinChannelResult(String channel, int result, boolean success) {
        Logger2.error("LinkMicManager", "joinChannelResult : " + success);
        // Captured before a possible reset(), which sets micId to -1, so the server report carries
        // the id that was being joined.
        final int joinMicId = micId;
        // The third argument is fixed at 0, and result carries the engine uid passed in by
        // onJoinChannelSuccess.
        listener.setChannelInfo(channel, result, 0);
        int succInt = 0;
        if (success) {
            if (handler.hasMessages(102)) {
                handler.removeMessages(102);
            }
            succInt = 1;
        } else {
            //加入房间未成功,取消连麦
            reset();
        }
        Logger2.error("LinkMicManager", "upload to server micStartConfirm");
        // The server is told of both outcomes, with succInt 1 for a successful join and 0 for a
        // failed one.
        ApiHelper.getInstance(activity).updateVideoType(videoEntity.getVid(), succInt, joinMicId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
                Logger2.error("LinkMicManager", "micStartConfirm succ");
            }

            @Override
            public void onFailure(String msg) {
                Logger2.error("LinkMicManager", "micStartConfirm fail");
            }
        });
    }

    private static long toUptimeMillis(long wallClockMillis) {
        // Shifts a wall-clock time onto the uptime clock used by Handler.sendEmptyMessageAtTime. A
        // deadline already in the past yields a time at or before now, so the message is delivered
        // at once.
        return SystemClock.uptimeMillis() + (wallClockMillis - System.currentTimeMillis());
    }

    /**
     * Sends the current micId, so it must run before reset(), which sets micId to -1; onDisconnect
     * keeps that order.
     */
    public void stopMicLinking(String vid) {
        Logger2.error("LinkMicManager", "stopMicLinking");
        ApiHelper.getInstance(activity).setVideoMidDelete(vid, micId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * The engine callback below, which the caller hands to the streaming engine.
     */
    public EngineCallback getCallback() {
        return callback;
    }

    public void refreshWaitingList() {
        if (videoEntity != null) {
            micPanel.showWaitingList(waitingList, role, micState > 0, videoEntity.getNickname(), false);
        }
    }

    public void refreshMicState() {
        // Below state 100 the link is not live, so the waiting list is shown. Once linked, a
        // close-mic dialog is shown instead.
        if (micState < 100) {
            refreshWaitingList();
        } else {
            if (100 == role && anchorUser != null) {
                // On the host side, anchorUser holds the user the host picked, so that user's
                // nickname and stealth flag are shown.
                micPanel.showCloseMicDialog(anchorUser.getNickname(), anchorUser.isLiveStealth());
            }
            if (100 != role && videoEntity != null) {
                micPanel.showCloseMicDialog(videoEntity.getNickname(), false);
            }
        }
    }

    /**
     * Rebuilds assistUser field by field from the live-room data; a null entity leaves the current
     * assistUser unchanged.
     */
    public void onLiveMicEntity(LiveMicEntity liveMicEntity) {
        if (liveMicEntity != null) {
            assistUser = new MicWaitingUser();
            assistUser.setLiveStealth(liveMicEntity.isLiveStealth());
            assistUser.setName(liveMicEntity.getName());
            assistUser.setNickname(liveMicEntity.getNickname());
            assistUser.setLogourl(liveMicEntity.getLogoUrl());
            assistUser.setLevel(liveMicEntity.getLevel());
            assistUser.setVip_level(liveMicEntity.getVipLevel());
            assistUser.setAnchor_level(liveMicEntity.getAnchorLevel());
            assistUser.setLocation(liveMicEntity.getLocation());
            assistUser.setCertification(liveMicEntity.getCertification());
        }
    }

    public void syncAssistState() {
        if (listener == null) {
            return;
        }
        if (assistUser != null) {
            String currentUserName = YZBApplication.getSettingsStore().getName2();
            // The user counts as local when the settings-store name matches either the assistant
            // or the video owner; videoEntity must be set.
            boolean isLocal = currentUserName.equals(assistUser.getName()) || currentUserName.equals(videoEntity.getName());
            listener.updateAssistUser(assistUser, isLocal);
        }
    }

    public String getCurrentUserName() {
        // Role 101 returns the video owner's name. Every other role reads anchorUser, which is
        // null after reset() until the host picks a user again.
        if (role == 101) {
            return videoEntity.getName();
        } else {
            return anchorUser.getName();
        }
    }

    //---------------------------连麦callback----------------------------//
    private EngineCallback callback = new EngineCallback() {
        @Override
        public void onJoinChannelSuccess(final String channel, final long uid, int elapsed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The engine uid is narrowed to int and passed as the join result.
                    onJoinChannelResult(channel, (int) uid, true);
                }
            });
        }

        @Override
        public void onUserJoined(final long uid, final int elapsed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.updateCountdown((int) uid, elapsed);
                    }
                }
            });
        }

        @Override
        public void onUserOffline(long uid, int reason) {
            // The remote side leaving ends the link locally and shows the hang-up dialog.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reset();
                    if (listener != null) {
                        listener.onLinkStopped();
                    }
                    if (micPanel != null) {
                        micPanel.showHangUpDialog();
                    }
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame() {

        }

        @Override
        public void onConnectionLost() {

            // Losing the connection ends the link like a remote hang-up but shows no dialog.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reset();
                    if (listener != null) {
                        listener.onLinkStopped();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {

        }

        @Override
        public void onUserKicked(long uid, int reason) {

        }
    };

    /**
     * Keeps only a SoftReference to the manager, so queued timeout messages do not hold it
     * strongly; a cleared reference drops the message.
     */
    protected static class MicStateHandler extends Handler {

        private SoftReference<LinkMicManager> managerRef;

        public MicStateHandler(LinkMicManager manager) {
            managerRef = new SoftReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (managerRef == null) {
                return;
            }

            LinkMicManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // The fail dialog is shown for every delivered message, including unknown codes,
            // before the switch below.
            manager.micPanel.showApplyFailDialog(manager.role);
            // timeout messages are sent by their code in "what"
            switch (msg.what) {
                // Message 100 is the invitation timeout from selectAssistAnchor, 101 is the one
                // removed in onMicStart, and 102 is the channel-join timeout; each of them resets.
                case 100:
                    manager.reset();
                    break;
                case 101:
                    manager.reset();
                    break;
                case 102:
                    manager.reset();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the live-room view; the manager calls it to drive the UI and to ask it to
     * join the media channel.
     */
    public interface LinkMicViewCallback {
        void updateWaitingCount(int size, boolean countChanged);

        void setApplying(boolean isApplying);

        void joinChannel(String token, String channelId, String thirdPartType);

        void setChannelInfo(String channelId, int uid, int timeOut);

        void updateCountdown(int uid, int elapsed);

        void showAssistUser(MicWaitingUser assistUser);

        void updateAssistUser(MicWaitingUser user, boolean isLocal);

        void setMicEnabled(boolean micStartResult);

        void onLinkStopped();

        void onLinkStarted();
    }
}
