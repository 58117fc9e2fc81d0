/*
 * Runs one anchor's PK session for the recorder screen. Server push events arrive through the on*
 * methods, which change pkState, open or close the invite, match, revenge and prompt dialogs, and
 * pass data to a PkViewManager and the RecorderActivity. Outgoing actions are OkGo requests whose
 * replies are mostly used only to toast errors. A PkHandler posts delayed messages back into
 * dispatchMessage, and a one-second RxJava interval advances the view manager's clock and checks
 * the main, punish and overall deadlines. setViewManager must be called before any event that
 * reaches viewManager, because most handlers use it without a null check.
 */
package com.valvivio.video.live.pk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.guess.PkGuessEndEntity;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.pk.PkAssignConfirmTimeout;
import com.valvivio.video.bean.pk.PkAssignReject;
import com.valvivio.video.bean.pk.PkCanncelPulishEntity;
import com.valvivio.video.bean.pk.PkChannelEntity;
import com.valvivio.video.bean.pk.PkEndEntity;
import com.valvivio.video.bean.pk.PkExeceptionEntity;
import com.valvivio.video.bean.pk.PkInfoEntity;
import com.valvivio.video.bean.pk.PkMatchEntity;
import com.valvivio.video.bean.pk.PkRefuseEntity;
import com.valvivio.video.bean.pk.PkResultEntity;
import com.valvivio.video.bean.pk.PkRevengeAcceptEntity;
import com.valvivio.video.bean.pk.PkRevengeApplyEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.bean.pk.PkTimeoutEntity;
import com.valvivio.video.bean.pk.PunishScoreEntity;
import com.valvivio.video.live.engine.EngineCallback;
import com.valvivio.video.live.pk.dialog.PkInviteDialog;
import com.valvivio.video.live.pk.dialog.PkRefuseDialog;
import com.valvivio.video.live.pk.dialog.PkMatchDialog;
import com.valvivio.video.live.pk.dialog.PkRevengeDialog;
import com.valvivio.video.live.pk.dialog.PkRevengeDialog2;
import com.valvivio.video.live.pk.dialog.PkStatusManager;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Most methods change views and must run on the main thread; onPkScore and the engine callback
 * move their UI work there with runOnUiThread.
 */
public class PkManager {

    private RecorderActivity activity;

    /**
     * Values set here are 0 idle, 1 after startPk, 2 matched, invited or channel ready, 3 PK
     * running, 4 result shown, 5 revenge pending and 6 revenge PK. activity.setPlayMode uses its
     * own codes (0, 1, 3).
     */
    private int pkState;
    /**
     * String form of the current PK id. Match, channel, info and result events replace it, and
     * score and result requests send it as the pkId parameter. onPkError compares against it so
     * that errors for other PKs are ignored.
     */
    public String pkId = "";

    private PkViewManager viewManager;

    private PkHandler handler;
    private PkInviteDialog challengeDialog;

    /**
     * End of the main round, on the same clock as viewManager's current timestamp. It is null
     * before any info event. The value 0 marks that the result is already shown: the tick then
     * stops requesting the result, and onPkResult ignores repeats.
     */
    private Long mainEndTime;
    /**
     * End of the punish phase; 0 turns the punish check in the tick off.
     */
    private Long punishEndTime = 0L;
    /**
     * Overall expiry taken from channel or info events. startCountdown does nothing while this is
     * null or 0.
     */
    private Long timeoutTime;
    /**
     * Set true only once the engine reports joining the channel; messages 1001 and 1002 both check
     * it.
     */
    private boolean pkStarted;
    private PkStatusManager heartBeat;
    private PkMatchEntity matchEntity;
    private PkChannelEntity channelEntity;
    private PkMatchDialog matchDialog;
    private PkRevengeDialog resultDialog;
    private PkRevengeDialog2 revengeDialog;
    private boolean resultReceived;
    private PkInfoEntity infoEntity;
    /**
     * Set only by a result with isCanRevenge and pkResult 1, and nothing here sets it back; until
     * it is set, a revenge match event is dropped.
     */
    private boolean revengeAvailable;
    /**
     * Set by onFirstRemoteVideoFrame; once it is true, message 1001 no longer returns the screen
     * to idle.
     */
    private boolean opponentOffline;
    private boolean backgroundPlaying;

    /**
     * Subscription of the running countdown interval. startCountdown replaces it and
     * cancelCountdown disposes it.
     */
    private Disposable timerDisposable;
    /**
     * Two separate prompt dialogs, so a revenge-accepted notice does not replace a refusal or
     * assignment notice.
     */
    private PkRefuseDialog promptDialog;
    private PkRefuseDialog revengePromptDialog;

    /**
     * Holds the manager only weakly, so pending delayed messages do not keep it or its activity
     * alive. Messages that arrive after the manager is collected are dropped.
     */
    public static class PkHandler extends Handler {
        private WeakReference<PkManager> managerRef;

        public PkHandler(PkManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PkManager manager = managerRef.get();
            if (null == manager) {
                return;
            }
            manager.dispatchMessage(msg);
        }
    }

    /**
     * Starts idle. The heartbeat object comes from PkStatusManager.getInstance(), and both prompt
     * dialogs are built here, which is why their null checks later only guard against that.
     */
    public PkManager(RecorderActivity activity) {
        this.activity = activity;
        pkState = 0;
        handler = new PkHandler(this);
        heartBeat = PkStatusManager.getInstance();
        promptDialog = new PkRefuseDialog(activity);
        revengePromptDialog = new PkRefuseDialog(activity);
    }

    /**
     * Message 1001 is the start watchdog posted by onChannelReady. Message 1002 reposts itself
     * every 1000 ms while the PK has started and pkState is not 0, and stops once either condition
     * fails.
     */
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // back to idle when the PK has not started in time
                if (!pkStarted && !opponentOffline) {
                    activity.toggleMediaController(false);
                    activity.showPayPreview(false);
                    pkState = 0;
                    activity.setPlayMode(0);
                }
                break;
            case 1002:
                if (pkStarted && pkState != 0) {
                    handler.sendEmptyMessageDelayed(1002, 1000L);
                }
                break;
        }

    }

    /**
     * Enters state 1 and play mode 1 with the media controller and pay preview shown. cancelMatch,
     * onPkTimeout and endPk undo these same three steps.
     */
    public void startPk() {
        activity.toggleMediaController(true);
        activity.showPayPreview(true);
        pkState = 1;
        activity.setPlayMode(1);
    }

    /**
     * Returns to idle and removes any pending 1001 watchdog so it cannot fire later. Called when
     * an invite is accepted, and from the onFinish of the match-cancel and stop requests.
     * matchDialog is null if no match was ever started.
     */
    public void cancelMatch() {
        activity.toggleMediaController(false);
        activity.showPayPreview(false);
        if (null != matchDialog) {
            matchDialog.resetState();
            matchDialog.dismiss();
        }
        handler.removeMessages(1001);
        pkState = 0;
        activity.setPlayMode(0);
    }

    /**
     * Server matching timeout: shows the pushed text, resets the match dialog without dismissing
     * it, and goes idle.
     */
    public void onPkTimeout(PkTimeoutEntity data) {
        activity.toggleMediaController(false);
        activity.showPayPreview(false);
        ToastUtils.showToast(activity, data.getContent());
        if (null != matchDialog) {
            matchDialog.resetState();
        }
        pkState = 0;
        activity.setPlayMode(0);
    }

    /**
     * All three dialogs are dismissed before the branch. A normal match enters state 2 and shows a
     * new invite dialog. A revenge match only moves to state 5, and only after a result has
     * offered revenge.
     */
    public void onPkMatched(@NonNull PkMatchEntity data) {
        pkId = data.getPkId() + "";
        matchEntity = data;
        if (null != matchDialog) {
            matchDialog.dismiss();
        }
        if (null != challengeDialog) {
            challengeDialog.dismiss();
        }
        if (null != revengeDialog) {
            revengeDialog.dismiss();
        }
        if (!data.isRevenge()) {
            pkState = 2;
            // A new dialog for every match, so it always shows this match's data. Rejecting sends
            // the cancel request, which then goes idle in its onFinish; accepting goes idle right
            // away; confirming asks for revenge.
            challengeDialog = new PkInviteDialog(activity, data, new PkInviteDialog.InviteCallback() {
                @Override
                public void onResult(boolean isAccept) {
                    if (!isAccept) {
                        requestMatchCancel();
                    } else {
                        cancelMatch();
                    }
                }

                @Override
                public void onConfirm() {
                    requestRevengeApply();
                }
            });
            challengeDialog.show();
        } else {
            if (!revengeAvailable) {
                return;
            }
            pkState = 5;
        }
    }

    /**
     * Uses a local string when the pushed content is empty. Type 0 shows prompt type 1 and, when
     * it is not a revenge, closes the invite and goes idle. Any other type shows prompt type 4 and
     * stops the match dialog's search, so it needs matchDialog to exist.
     */
    public void onPkRefused(PkRefuseEntity data) {
        activity.toggleMediaController(false);
        activity.showPayPreview(false);
        String refuseContent = TextUtils.isEmpty(data.getContent()) ? activity.getResources().getString(R.string.pk_match_refuse) : data.getContent();
        int pkType = 1;
        if (data.getPkType() == 0) {
            pkType = 1;
            if (!data.isRevenge()) {
                if (null != challengeDialog && challengeDialog.isShowing()) {
                    challengeDialog.dismiss();
                }
                cancelMatch();
            }
        } else {
            pkType = 4;
            matchDialog.cancelSearch();
        }
        if (promptDialog == null) {
            return;
        }
        if (promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog.showRefuse(refuseContent, pkType);
    }

    /**
     * Arms the start watchdog, takes the opponent's names, and switches the activity and view
     * manager into PK mode. Names come from the match event when there is one, or else from stored
     * preferences that clearPkCache removes.
     */
    public void onChannelReady(PkChannelEntity data) {
        channelEntity = data;
        pkId = data.getPkId();
        timeoutTime = data.getDelayExpireTime();
        long timeOut = data.getDelayExpireTime();
        // Small expiries are raised: 3 becomes 14 and 10 stays 10. The value is then used directly
        // as a Handler delay in milliseconds.
        timeOut = timeOut <= 4L ? 14L : timeOut;
        // Cleared so that the watchdog returns to idle if the engine has not reported joining
        // before it fires.
        pkStarted = false;
        handler.sendEmptyMessageDelayed(1001, timeOut);

        activity.enterPkMode();
        activity.onStreamReady(data.getThirdPartType());

        pkState = 2;
        if (null != matchEntity) {
            data.setOtherNickName(matchEntity.getOtherSideNickname());
            data.setOtherLogorUrl(matchEntity.getOtherSideLogoUrl());
            data.setOtherName(matchEntity.getOtherSideName());
        } else {
            PreferenceStore sp = PreferenceStore.getInstance(activity);
            data.setOtherName(sp.getString("other_author_name"));
            data.setOtherNickName(sp.getString("other_author_nick_name"));
            data.setOtherLogorUrl(sp.getString("other_author_logourl"));
        }
        data.setOurNickName(activity.getAnchorNickname());
        data.setOurLogoUrl(activity.getAnchorLogoUrl());
        // Must come after both sides' names and logos are set on data, since the view manager
        // displays them.
        viewManager.startPk(data);
        activity.setPlayMode(3);
        // timeoutTime was set above from the same expiry, so the countdown runs unless that expiry
        // is 0.
        startCountdown();
        if (null != matchDialog) {
            matchDialog.cancelSearch();
        }
    }

    /**
     * Uses the delayed main end time when present and non-zero; otherwise it adds 4000 to the main
     * end time, so 60000 becomes 64000. A revenge PK enters state 6 without a heartbeat. A normal
     * PK enters state 3 and schedules status requests at the pushed frequency.
     */
    public void onPkInfo(PkInfoEntity data) {
        infoEntity = data;
        pkId = data.getPkId();
        mainEndTime = data.getDelayMainEndTime();
        if (null == mainEndTime || mainEndTime == 0) {
            mainEndTime = data.getMainEndTime() + 4000L;
        }
        activity.toggleMediaController(false);
        activity.showPayPreview(false);
        if (null != matchEntity){
            data.setOtherNickName(matchEntity.getOtherSideNickname());
        }else {
            data.setOtherNickName(PreferenceStore.getInstance(activity).getString("other_author_nick_name"));
        }
        viewManager.updatePkInfo(data);
        activity.setPlayMode(3);
        if (data.isRevenge()) {
            pkState = 6;
        } else {
            pkState = 3;
            heartBeat.setIsPk(true);
            heartBeat.setDelaySeconds(data.getHeartBeatFrequency());
            heartBeat.scheduleStatusRequest();
            // Only the side whose user name matches getNameYou sends the combo gift, using the
            // other side's name parsed as a number.
            if (YZBApplication.getCurrentUser().getName().equals(data.getNameYou())) {
                activity.sendComboGift(NumberUtils.toInt(data.getNameOtherSide()));
            }
        }
        // Replacing the deadline and restarting the countdown makes the tick measure against the
        // info event's end time.
        timeoutTime = data.getDelayEndTime();
        startCountdown();
    }

    /**
     * May be called off the main thread. It logs the thread name, then posts the progress update
     * to the UI thread.
     */
    public void onPkScore(final PkScoreEntity data) {
        Logger2.error("ssss", Thread.currentThread().getName() + "  : " + data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewManager.setProgress(data);
                activity.setPlayMode(3);
            }
        });
    }

    /**
     * data.getPkId() must not be null, because equals is called on it.
     */
    public void onPkError(PkExeceptionEntity data) {
        Logger2.info(" onPkError : " + data);
        if (!data.getPkId().equals(pkId)) {
            return;
        }
        endPk();
        ToastUtils.showToast(activity, data.getReason());
    }

    /**
     * Reached both from a push and from requestPkResult, called by the tick. The mainEndTime check
     * lets only the first result through, and setting it to 0 below stops the tick from polling.
     */
    public void onPkResult(PkResultEntity data) {
        if (mainEndTime != null && mainEndTime == 0) {//结果界面已经显示了
            return;
        }
        punishEndTime = data.getPunishEndTime();
        resultReceived = true;
        pkId = data.getPkId();
        mainEndTime = 0L;
        viewManager.showPkResult(data);
        activity.toggleMediaController(false);
        activity.showPayPreview(false);
        pkState = 4;
        activity.setPlayMode(3);

        // Any earlier revenge dialog is closed, even when this result offers no revenge.
        if (null != resultDialog) {
            resultDialog.dismiss();
        }
        if (!data.isCanRevenge()) {
            return;
        }
        if (data.getPkResult() != 1) {
            return;
        }
        revengeAvailable = true;
        if (resultDialog == null) {
            resultDialog = new PkRevengeDialog(activity);
        }
        // The dialog is built once and then reused. Its confirm button asks for the PK detail of
        // this result's id; its onResult does nothing.
        resultDialog.show(data, new PkRevengeDialog.RevengeCallback() {
            @Override
            public void onResult(boolean accept) {
            }

            @Override
            public void onConfirm() {
                requestPkDetail(data.getPkId());
            }
        });
    }

    /**
     * Forwards as received. The tick also calls viewManager.onPkCancel with an empty entity once
     * punish time has passed.
     */
    public void onPunishCancel(PkCanncelPulishEntity data) {
        Logger2.info(" onPkPunishCancel : " + data);
        viewManager.onPkCancel(data);
    }

    /**
     * Server end event; the teardown is the same as for a local timeout.
     */
    public void onPkEnd(PkEndEntity data) {
        Logger2.info(" onPkEnd : " + data);
        endPk();
    }

    /**
     * Uses the revenge prompt dialog with type 2, closing an open one first.
     */
    public void onRevengeAccepted(PkRevengeAcceptEntity data) {
        if (revengePromptDialog == null) {
            return;
        }
        if (revengePromptDialog.isShowing()) {
            revengePromptDialog.dismiss();
        }
        revengePromptDialog.showRefuse(data.getContent(), 2);
    }

    /**
     * Enters state 5 and reuses a single dialog, closing a visible one before showing the new
     * data. Its confirm sends the refuse request and a declining choice sends the cancel request;
     * an accepting choice sends nothing from here.
     */
    public void onRevengeApply(PkRevengeApplyEntity data) {
        pkState = 5;
        if (null == revengeDialog) {
            revengeDialog = new PkRevengeDialog2(activity);
        }else {
            if (revengeDialog.isShowing()) {
                revengeDialog.dismiss();
            }
        }
        revengeDialog.showRevenge(data, new PkRevengeDialog2.RevengeListener() {
            @Override
            public void onConfirm() {
                requestRevengeRefuse();
            }

            @Override
            public void onChoice(boolean accept) {
                if (!accept) {
                    requestRevengeCancel();
                }
            }
        });
    }

    /**
     * Full local teardown. Unlike resetPk, it sends no stop request. Exceptions are caught, so a
     * failure partway only skips the steps that follow.
     */
    public void endPk() {
        try {
            pkState = 0;
            activity.setPlayMode(0);
            activity.toggleMediaController(false);
            activity.showPayPreview(false);
            activity.onPlayerStop();
            if (heartBeat != null) {
                heartBeat.cancelRequests();
            }
            if (null != matchDialog) {
                matchDialog.resetState();
                matchDialog.dismiss();
            }
            if (null != viewManager) {
                viewManager.reset();
            }
            cancelCountdown();
            clearPkCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refused while state is 3. The dialog is built once, so only the isRevenge value of the first
     * call is used.
     */
    public void startMatch(boolean isRevenge) {
        if (3 == pkState) {
            ToastUtils.showToast(activity, R.string.pk_ing_cannot_match);
            return;
        }
        if (null == matchDialog) {
            matchDialog = new PkMatchDialog(activity, this, isRevenge);
        }
        matchDialog.show();
    }

    /**
     * Enters state 2 for the given match. Here declining sends the revenge-accept request and
     * confirming sends a new match request.
     */
    public void showChallengeDialog(PkMatchEntity data) {
        pkState = 2;
        matchEntity = data;
        challengeDialog = new PkInviteDialog(activity, data, new PkInviteDialog.InviteCallback() {
            @Override
            public void onResult(boolean isAccept) {
                if (!isAccept) {
                    requestRevengeAccept();
                }
            }

            @Override
            public void onConfirm() {
                requestPkMatch();
            }
        });
        challengeDialog.show();
    }

    /**
     * Shows prompt type 4 with the pushed text, replacing any prompt that is open.
     */
    public void onAssignRejected(PkAssignReject data) {
        if (promptDialog == null) {
            return;
        }

        if (promptDialog.isShowing()) {
            promptDialog.dismiss();
        }

        promptDialog.showRefuse(data.getContent(), 4);
    }

    /**
     * Same as onAssignRejected, but with prompt type 5.
     */
    public void onAssignTimeout(PkAssignConfirmTimeout data) {
        if (promptDialog == null) {
            return;
        }

        if (promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog.showRefuse(data.getContent(), 5);

    }

    /**
     * Tells the server to stop only when a PK phase was active, meaning pkState is above 0. That
     * request's onFinish calls cancelMatch, so play mode returns to 0 after the reply or the
     * failure, not right away.
     */
    public void resetPk() {
        if (null != matchDialog) {
            matchDialog.resetState();
            matchDialog.dismiss();
        }
        if (heartBeat != null) {
            heartBeat.cancelRequests();
        }
        if (pkState > 0) {
            pkState = 0;
            requestPkStop();
        }
        clearPkCache();
    }

    /**
     * Skips the update when no view manager is set.
     */
    public void onPunishScore(PunishScoreEntity data) {
        if (null != viewManager) {
            viewManager.updatePunishScore(data);
        }
    }

    /**
     * Needs viewManager set.
     */
    public void onGuessEnd(PkGuessEndEntity data) {
        viewManager.onGuessEnd(data);
    }

    /**
     * Needs viewManager set.
     */
    public void onGuessPush(PkGuessPushEntity data) {
        viewManager.onGuessPush(data);
    }

    /**
     * Tries up to 3 more times. onFinish resets locally once the request completes, whether it
     * succeeded or failed.
     */
    public void requestMatchCancel() {
        OkGo.<String>get(ApiUrls.PK_MATCH_CANCEL).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                cancelMatch();
            }
        });
    }

    /**
     * Sent when the revenge-apply dialog's choice is declined; only errors are shown.
     */
    private void requestRevengeCancel() {
        OkGo.<String>get(ApiUrls.PK_REVENGE_CANCEL).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sent from the revenge dialog's confirm button with the result's pkId; the reply body is not
     * used.
     */
    private void requestPkDetail(String pkId) {
        OkGo.<String>get(ApiUrls.PK_DETAIL).tag(activity).params("pkId", pkId).retryCount(3)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onErrorInfo(String errCode, String errInfo) {
                        super.onErrorInfo(errCode, errInfo);
                        ToastUtils.showToast(activity, errInfo);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sent from the invite dialog's confirm button in onPkMatched. Server errors and network
     * failures are toasted separately.
     */
    public void requestRevengeApply() {
        OkGo.<String>get(ApiUrls.PK_REVENGE_APPLY).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }
        });
    }

    /**
     * POST request sent from showChallengeDialog's confirm button.
     */
    public void requestPkMatch() {
        OkGo.<String>post(ApiUrls.PK_MATCH).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }
        });
    }

    /**
     * POST request sent when the challenge dialog is declined.
     */
    private void requestRevengeAccept() {
        OkGo.<String>post(ApiUrls.PK_REVENGE_ACCEPT).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }
        });
    }

    /**
     * Sent from the revenge-apply dialog's confirm button.
     */
    private void requestRevengeRefuse() {
        OkGo.<String>get(ApiUrls.PK_REVENGE_REFUSE).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }
        });
    }

    /**
     * Sent once the engine reports joining the channel, using the current pkId.
     */
    private void requestPkScore() {

        OkGo.<String>get(ApiUrls.PK_SCORE).tag(activity).retryCount(3).params("pkId", "" + pkId).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }
        });
    }

    /**
     * Called only from resetPk. Its onFinish goes idle locally after success or failure.
     */
    private void requestPkStop() {
        OkGo.<String>get(ApiUrls.PK_STOP).tag(activity).retryCount(3).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onErrorInfo(String errCode, String errInfo) {
                super.onErrorInfo(errCode, errInfo);
                ToastUtils.showToast(activity, errInfo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.Network_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                cancelMatch();
            }
        });
    }

    /**
     * Lighter than endPk: it clears cached opponent data and heartbeat requests but leaves state,
     * views and the countdown alone.
     */
    public void release() {
        clearPkCache();
        if (heartBeat != null) {
            heartBeat.cancelRequests();
        }
    }

    /**
     * Removes the opponent keys that onChannelReady and onPkInfo read when there is no match
     * entity.
     */
    public void clearPkCache(){
        matchEntity = null;
        PreferenceStore sp = PreferenceStore.getInstance(activity);
        sp.remove("other_author_name");
        sp.remove("other_author_nick_name");
        sp.remove("other_author_logourl");
    }

    /**
     * Engine events are passed to the activity, with all UI work posted through runOnUiThread.
     */
    private EngineCallback pkCallback = new EngineCallback() {
        @Override
        public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The long uid is narrowed to int for the activity.
                    activity.onJoinChannelSuccess(channel, (int) uid, elapsed);
                    requestPkScore();
                    // From here on, message 1001 no longer returns the screen to idle.
                    pkStarted = true;
                }
            });
        }

        @Override
        public void onUserOffline(long uid, int reason) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.info("  PK ---- onUserOffline : " + uid);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewManager.setAuthorStatus(4);
                }
            });
            // Set on the calling thread, outside the posted runnable.
            opponentOffline = true;
        }

        @Override
        public void onUserJoined(long l, int i) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both the narrowed uid and the second argument go to the activity's remote
                    // mixing.
                    activity.startRemoteMixing((int) l, i);
                }
            });
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onUserKicked(long l, int i) {
        }

        @Override
        public void onConnectionLost() {
        }
    };

    public RecorderActivity getActivity() {
        return activity;
    }

    public EngineCallback getCallback() {
        return pkCallback;
    }

    public PkChannelEntity getChannel() {
        return channelEntity;
    }

    public void setBackgroundPlaying(boolean backgroundPlaying) {
        this.backgroundPlaying = backgroundPlaying;
    }

    public void setViewManager(PkViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public int getPkState() {
        return pkState;
    }

    /**
     * Only 0 and 2 change the play mode, to 0 and 1. Any other value changes only the stored
     * state.
     */
    public void setPkState(int pkState) {
        this.pkState = pkState;
        switch (pkState){
            case 0:
                activity.setPlayMode(0);
                break;
            case 2:
                activity.setPlayMode(1);
                break;
        }
    }

    /**
     * Cancels the previous timer first, so only one interval runs at a time. Ticks arrive every
     * second on the main thread. Each tick adds 1000 to viewManager's timestamp rather than
     * reading a clock.
     */
    public void startCountdown() {
        cancelCountdown();
        if (timeoutTime == null || timeoutTime == 0) {
            return;
        }

        Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        onTick(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onTick(Long value) {

                        // Stops ticking once the activity is finishing, so views are not touched
                        // after that.
                        if (activity.isFinishing()) {
                            cancelCountdown();
                            return;
                        }
                        long newTime = viewManager.getmCurrentTimestamp() + 1000L;
                        viewManager.setmCurrentTimestamp(newTime);
                        // With a timestamp of 10000 and mainEndTime 10500, the first tick sets
                        // 11000, which is 500 past the end, so the result is requested. It is
                        // requested again on every tick until onPkResult sets mainEndTime to 0.
                        if (mainEndTime != null && mainEndTime != 0 && mainEndTime - newTime < 0) {
                            requestPkResult();
                        }
                        // This fires on every tick after the punish end, since punishEndTime is
                        // not cleared here.
                        if (punishEndTime != null && punishEndTime != 0 && punishEndTime - newTime <= 0) {
                            viewManager.onPkCancel(new PkCanncelPulishEntity());
                        }
                        // Allows 2000 of grace: with timeoutTime 20000, the PK ends on the tick
                        // that reaches 22000.
                        if (timeoutTime != null && timeoutTime - newTime <= -2000L) {
                            ToastUtils.showOperateFailedToast(activity, R.string.pk_time_out);
                            endPk();
                            cancelCountdown();
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, it sets no retry count. A non-null body goes through onPkResult,
     * which drops it if a result is already shown.
     */
    private void requestPkResult() {
        OkGo.<PkResultEntity>get(ApiUrls.PK_RESULT)
                .tag(activity)
                .params("pkId", "" + pkId)
                .params("vid", activity.getLiveVid())
                .execute(new JsonCallback<PkResultEntity>() {
                    @Override
                    public void onSuccess(Response<PkResultEntity> response) {
                        PkResultEntity data = response.body();
                        if (null != data) {
                            onPkResult(data);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errCode, String errInfo) {
                        super.onErrorInfo(errCode, errInfo);
                        ToastUtils.showToast(activity, errInfo);
                    }

                    @Override
                    public void onError(Response<PkResultEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(activity, R.string.Network_error);
                    }
                });
    }

    /**
     * Does nothing when no countdown was ever started. The reference is kept after disposing.
     */
    public void cancelCountdown() {
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
    }
}
