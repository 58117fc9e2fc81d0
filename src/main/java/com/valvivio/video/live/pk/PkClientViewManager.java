/*
 * Drives the viewer-side overlay of a two-side PK: opening animation, countdown with an optional
 * guess countdown, score bar and ranks, result, punishment, and a compact alternate layout. Entry
 * calls store PK data and go through loadPkConfig, which swaps currentTimestamp for server time
 * and then, by mode, replays showPkInInfo, starts the result countdown or schedules showPkDetails.
 * showPkDetails runs a per-second timer that hands over to the punishment countdown. Meanwhile the
 * check timer advances currentTimestamp and polls for the result after delayMainEndTime, feeding
 * showPkResult. ManagerHandler runs delayed steps by message code; cancelTimers and resetPk stop
 * the timers.
 */
package com.valvivio.video.live.pk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity_new.view.PunishProgressView;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.callback2.IntCallback;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.guess.GuessCacheEntity;
import com.valvivio.video.bean.guess.PkGuessEndEntity;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.pk.PkCanncelPulishEntity;
import com.valvivio.video.bean.pk.PkChannelEntity;
import com.valvivio.video.bean.pk.PkConfig;
import com.valvivio.video.bean.pk.PkEntity;
import com.valvivio.video.bean.pk.PkInInfoEntity;
import com.valvivio.video.bean.pk.PkInfoEntity;
import com.valvivio.video.bean.pk.PkResultEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.bean.pk.PunishScoreEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.live.guess.CountDownView;
import com.valvivio.video.live.guess.GuessInvalidDialog;
import com.valvivio.video.live.guess.GuessRulesDialog;
import com.valvivio.video.live.guess.PkGuessWatcherView;
import com.valvivio.video.live.pk.dialog.PkRollDialog;
import com.valvivio.video.live.pk.dialog.PkRuleDialog;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PkGuessHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MarqueeTextView2;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.PkRollView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Custom FrameLayout that owns the inflated PK layout and all PK timers. Its methods touch views
 * directly, so they belong on the main thread. getOurName, getOurNickname, getOurLogoUrl,
 * setPkHeight, isActivityFinishing and the check timer cast the context without a type check, so
 * any host other than a PlayerActivity makes them throw ClassCastException.
 */
public class PkClientViewManager extends FrameLayout implements View.OnClickListener{
    private Context context;
    private View rootView;
    private ViewHolder holder;
    /**
     * Latest totals for our side and the other side, written by setProgress; showPkResult uses
     * locals of the same names and leaves these untouched.
     */
    private int fromScore;
    private int toScore;
    /**
     * Highest punishment score applied so far; updatePunishScore only accepts larger values, so
     * this is zeroed whenever a new PK starts or a snapshot is first loaded.
     */
    private int punishScore;
    private PkRuleDialog ruleDialog;
    private PkRollDialog ourScoreDialog;
    private PkRollDialog otherScoreDialog;
    private PkInInfoEntity pkInInfo;
    private PkInfoEntity pkInfo;
    private PkResultEntity pkResult;
    /**
     * Reference clock in milliseconds for every duration below. It starts as device time, is
     * replaced by server time in loadPkConfig, and moves forward 1000 per check-timer tick, so
     * countdowns are derived from it rather than read from the device clock.
     */
    private Long currentTimestamp = System.currentTimeMillis();
    final private int defaultMode = 1;
    private Disposable pkTimerDisposable;
    private Long cancelTime = 0L;
    /**
     * PK end time in milliseconds, used as the deadline of both the punishment and the result
     * countdowns.
     */
    private Long endTime = 0L;

    private Disposable resultTimerDisposable;
    private Disposable punishTimerDisposable;
    /**
     * True once a punishment score has been applied; showPkResult then skips seeding the
     * punishment bars from the result data, so the bars keep the pushed score.
     */
    private boolean punishShown;
    private Disposable checkTimerDisposable;

    /**
     * Set by the first non-null setProgress; showPkInInfo seeds the score bar only while this is
     * false, and resetPk clears it.
     */
    private boolean progressSet;
    private String otherSideVid;
    /**
     * Deadline after which the check timer gives up: once currentTimestamp is 4000 ms past it,
     * play mode is switched to 0 and every timer is stopped. Null or 0 means no check timer is
     * started at all.
     */
    private Long delayEndTime;
    /**
     * Time after which the check timer asks the server for the result. Two sentinels: 0 means a
     * result has already been shown (the guard in showPkResult), -1 means the PK was already over
     * when loaded. The check timer ignores both.
     */
    private Long delayMainEndTime=-1l;
    private String pkId;
    private PkChannelEntity pkChannel;
    private ManagerHandler handler;
    private String ourName;
    private String otherName;
    private long pendingDelay = 0L;
    private RelativeLayout.LayoutParams pkLayoutParams;
    /**
     * Seconds left in the main PK phase; the default is replaced in showPkDetails.
     */
    private long pkDurationSeconds = 300L;
    /**
     * Seconds of the punishment or result countdown, falling back to 180 when the computed value
     * is zero or negative.
     */
    private long punishDurationSeconds = 180L;
    private long guessEndSeconds = 120L;
    /**
     * True while a PK is running; showPkResult clears it, while resetPk and showPkDetails set it
     * again.
     */
    private boolean pkActive = true;
    /**
     * Latches once the guess phase has closed, so the timer calls startGuessCountDown at most once
     * per PK.
     */
    private boolean guessEnded = false;
    private String ourNickname;
    private String ourLogoUrl;
    private GuessRulesDialog guessRulesDialog;
    /**
     * Format string used by the result countdown, chosen once per result: the draw text for result
     * 0, otherwise the punishment text.
     */
    private String resultTimeFormat;
    /**
     * Reused buffers for the rank lists passed to the roll view; setProgress clears and refills
     * them instead of handing over the entity's own lists.
     */
    List<PkScoreEntity.User> fromRank;
    List<PkScoreEntity.User> toRank;
    /**
     * Cover views looked up in setFuRongCover; they stay null until it runs on a matching channel,
     * which is why resetPk checks hidePkLayout first.
     */
    ImageView hidePkImage;
    ImageView hidePkLayout;

    public PkClientViewManager(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PkClientViewManager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PkClientViewManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Builds the view tree: inflates without a parent and adds it as the only child, binds the
     * holder, then hides everything through resetViews before wiring clicks. The handler is
     * created last, so nothing in this sequence may post to it.
     */
    private void initView(Context context) {

        rootView = LayoutInflater.from(context).inflate(R.layout.client_view_pk_layout, null);
        holder = new ViewHolder(rootView);
        addView(rootView);
        resetViews();
        // The compact alternate layout starts hidden; only setShowMode(1) reveals it.
        holder.include_pk_convert.setVisibility(GONE);
        holder.flOurAuthor.setOnClickListener(this);
        holder.flOtherAuthor.setOnClickListener(this);
        holder.llConvertOurScore.setOnClickListener(this);
        holder.llConvertOtherScore.setOnClickListener(this);
        holder.llConvertOtherPhoto.setOnClickListener(this);
        holder.llConvertOurPhoto.setOnClickListener(this);
        holder.ivGoToLive.setOnClickListener(this);
        holder.pkRule.setOnClickListener(this);
        holder.pkRuleLayout.setOnClickListener(this);
        holder.clientPkRule.setOnClickListener(this);
        holder.mTvGuessCountDown.setOnClickListener(this);
        holder.llPkTime.setOnClickListener(this);
        // Both halves of the roll view report to onClick, where their ids open the rank dialog of
        // the matching side.
        holder.pkRollView.setLeftClick(this);
        holder.pkRollView.setRightClick(this);
        handler = new ManagerHandler(this);
    }

    /**
     * Sizes the top spacer to 20% of the given height and the PK area from the width-to-height
     * ratio, with 0.5625 (9:16) as reference. Because screenWidth / screenScale equals height,
     * each branch comes to about height * 0.365625: width 1080 with height 1920 gives 702, height
     * 2340 gives 855, height 1440 gives 526. Requires an Activity context for the screen size.
     */
    public void setPkHeight(int height) {
        int[] ints = ShareUtils.getScreenSize((Activity) context);
        int screenWidth = ints[0];
        float screenScale = (screenWidth*1.0f/height*1.0f);
        RelativeLayout.LayoutParams topLayoutParmas = (RelativeLayout.LayoutParams) holder.topView.getLayoutParams();
        pkLayoutParams = (RelativeLayout.LayoutParams) holder.flPk.getLayoutParams();
        Logger2.error("ssss", "screenScale==" + screenScale + "  width==" + screenWidth + "   height==" + height+"    screenh= "+ints[1]);
        if (screenScale == 0.5625f) {//9/16
            topLayoutParmas.height = (int) (height * 0.2f);
            pkLayoutParams.height = (int) (screenWidth * 1.3f * 0.5f);
        } else {
            if (screenScale < 0.5625f) {
                topLayoutParmas.height = (int) (height * 0.2f);
                //pk动画的高度取决于宽度
                pkLayoutParams.height = (int) (screenWidth*1.3f* (0.5625f / screenScale) *0.5f);
            } else {
                if(screenScale>0.5625f){
                    topLayoutParmas.height = (int) (height * 0.2f);
                    pkLayoutParams.height=(int) (screenWidth*1.3f*0.5f*(0.5625f/screenScale));
                }

            }
        }

        holder.topView.setLayoutParams(topLayoutParmas);
        holder.flPk.setLayoutParams(pkLayoutParams);
    }

    /**
     * Returns every PK element to its idle state without touching timers or stored data. The
     * funny-face rotations are cleared first because rotateView starts them with infinite repeat,
     * so hiding alone would leave them running. Does nothing before the holder exists.
     */
    private void resetViews() {
        if(holder==null){
            return;
        }
        holder.ivLeftFunnyFace.clearAnimation();
        holder.ivRightFunnyFace.clearAnimation();
        holder.llAddAttention.setVisibility(GONE);
        holder.ivLeftFunnyFace.setVisibility(GONE);
        holder.ivRightFunnyFace.setVisibility(GONE);
        holder.ivLeftGetStatus.setVisibility(GONE);
        holder.ivRightGetStatus.setVisibility(GONE);
        holder.mFlProgress.setVisibility(INVISIBLE);
        holder.llPkTime.setVisibility(INVISIBLE);
        holder.llLiveStatus.setVisibility(GONE);
        holder.pkRollView.setVisibility(INVISIBLE);
        holder.pkRuleLayout.setVisibility(INVISIBLE);
        holder.llLeftRight.setVisibility(INVISIBLE);
        holder.ivPkStart.setVisibility(GONE);
        holder.ivShield.setVisibility(GONE);
        holder.ivRightColourBar.setVisibility(GONE);
        holder.ivLeftColourBar.setVisibility(GONE);
        holder.ivConvertTie.setVisibility(GONE);
        holder.ivConvertOurStatus.setVisibility(GONE);
        holder.ivConvertOtherStatus.setVisibility(GONE);
        holder.punishLeft.setVisibility(View.GONE);
        holder.punishRight.setVisibility(View.GONE);
        holder.punishRight.resetProgress();
        holder.punishRight.resetProgress();
        holder.punishLeft.resetProgress();
        holder.winingStreakLeft.setVisibility(View.GONE);
        holder.winingStreakRight.setVisibility(View.GONE);
        holder.ivGoToLive.setVisibility(INVISIBLE);
        holder.mTvGuessCountDown.clearAnimation();
        holder.mLlCountDown.setVisibility(GONE);
        holder.mPkGuessAnchorView.reset();
        holder.mLlPkResultDraw.setVisibility(GONE);
        holder.mRlPkResultWin.setVisibility(GONE);
        holder.mTvPkResultWin.setSelected(false);
        holder.mTvPkResultDraw.setSelected(false);
        // Puts the default avatar back into the guess winner banner so a previous winner's logo
        // does not linger.
        holder.mIvPkWinLogo.setImageResource(R.drawable.somebody);
    }


    /**
     * Plays the opening clash: the PK badge and shield animate in, the name panels slide in and
     * back out, and both avatars and nicknames are filled from the channel entity, which is also
     * kept for the result banner. displayPkInfo chooses between hiding the status row (4) and
     * showing the preparing state (1).
     */
    public void showPkChannel(PkChannelEntity data, boolean displayPkInfo) {
        this.pkChannel = data;
        resetViews();
        if (displayPkInfo) {
            setAuthorStatus(4);
        } else {
            setAuthorStatus(1);
        }
        Animation anim_in = AnimationUtils.loadAnimation(context, R.anim.pk_big_to_small);
        Animation anim_out = AnimationUtils.loadAnimation(context, R.anim.pk_small_to_big);
        holder.ivPkStart.startAnimation(anim_in);
        holder.ivShield.startAnimation(anim_out);
        holder.ivPkStart.setVisibility(VISIBLE);
        holder.ivShield.setVisibility(VISIBLE);
        // Message 2 makes the left/right row visible 20 ms later, after resetViews above has
        // hidden it.
        handler.sendEmptyMessageDelayed(2, 20);

        // Keyframes -600, 0, 0 spread over 1000 ms: the panel reaches 0 at 500 ms and holds there,
        // then the second animator slides it back out over another second, about 2 s in all.
        ObjectAnimator animatorLeftIn = ObjectAnimator.ofFloat(holder.llLeft, "translationX", -600, 0, 0);
        animatorLeftIn.setDuration(1000);
        ObjectAnimator animatorLeftOUt = ObjectAnimator.ofFloat(holder.llLeft, "translationX", 0, -600);
        animatorLeftOUt.setDuration(1000);

        AnimatorSet leftSet = new AnimatorSet();
        leftSet.playSequentially(animatorLeftIn, animatorLeftOUt);
        leftSet.start();

        ObjectAnimator animatorRightIn = ObjectAnimator.ofFloat(holder.llRight, "translationX", 600, 0, 0);
        animatorRightIn.setDuration(1000);
        ObjectAnimator animatorRightOUt = ObjectAnimator.ofFloat(holder.llRight, "translationX", 0, 600);
        animatorRightOUt.setDuration(1000);

        AnimatorSet rightSet = new AnimatorSet();
        rightSet.playSequentially(animatorRightIn, animatorRightOUt);
        rightSet.start();

        // Each avatar goes to both the full layout and the compact one, so switching modes needs
        // no reload.
        UserDisplayUtils.loadAvatar(context, data.getOtherLogorUrl(), holder.ivRightHeader);
        UserDisplayUtils.loadAvatar(context, data.getOtherLogorUrl(), holder.ivConvertOtherPhoto);

        UserDisplayUtils.loadAvatar(context, data.getOurLogoUrl(), holder.ivLeftHeader);
        UserDisplayUtils.loadAvatar(context, data.getOurLogoUrl(), holder.ivConvertOurPhoto);

        holder.tvLeftName.setText(data.getOurNickName());
        holder.tvRightName.setText(data.getOtherNickName());


    }

    /**
     * Keeps the invitation PK data for message 5 and refreshes server time with mode 5, which
     * opens showPkDetails at once or at the start time. data must be non-null because the cover
     * check reads it right away.
     */
    public void showPkInfo(PkInfoEntity data) {
        this.pkInfo = data;
        loadPkConfig(5);
        setFuRongCover(data.isHidePk());
    }

    /**
     * Forwards live guess totals only when PkGuessHelper reports the guess feature as available.
     */
    public void showGuessPush(PkGuessPushEntity pkGuessPushEntity) {
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        holder.mPkGuessAnchorView.updateScores(pkGuessPushEntity);
    }

    /**
     * Closes the guess panel and writes the end message into both result banners. The
     * invalid-guess dialog appears only when the cached bets show the current user took part in
     * this PK and endType is 1; no cache or null input shows nothing.
     */
    public void showGuessEnd(PkGuessEndEntity pkGuessEndEntity) {
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        if (pkGuessEndEntity != null) {
            holder.mPkGuessAnchorView.dismissBets();
            holder.mTvPkResultWin.setContent(pkGuessEndEntity.getMessage());
            holder.mTvPkResultDraw.setContent(pkGuessEndEntity.getMessage());
            GuessCacheEntity guessBets = PreferenceStore.getInstance(context).getObject("key_guess_bets_objects", GuessCacheEntity.class);
            if (guessBets != null) {
                // hasPk matches on the PK id, the current user's name and the current time.
                boolean hasPk = guessBets.hasPk(String.valueOf(pkGuessEndEntity.getPkId()), YZBApplication.getCurrentUser().getName(), System.currentTimeMillis());
                if (hasPk && pkGuessEndEntity.getEndType() == 1) {
                    new GuessInvalidDialog(context).show();
                }
            }
        }
    }
    /**
     * 竞猜时间结束，收起竞猜倒计时
     */
    public void startGuessCountDown() {
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        // The countdown view fades out over 1000 ms while the text countdown is removed at once.
        holder.mGuessCountDownView.fadeOut(1000);
        holder.mTvGuessCountDown.setVisibility(View.GONE);
        // Runs after the guess panel's one-second animation; the number passed in is not used. It
        // hides the countdown row and shows the roll view and score bar again.
        holder.mPkGuessAnchorView.startAnimation(1000, new NumberCallback() {
            @Override
            public void onNumber(int number) {
                holder.mLlCountDown.setVisibility(GONE);
                holder.pkRollView.setVisibility(VISIBLE);
                holder.mFlProgress.setVisibility(VISIBLE);
                holder.pbProgress.setVisibility(VISIBLE);
            }
        });
    }


    /**
     * Starts the live phase of a PK: clears the layout, records ids and deadlines, derives
     * remaining seconds from currentTimestamp, picks the guess or plain layout, restarts the check
     * timer, and runs a one-second countdown that hands over to the punishment countdown.
     * resetView true also zeroes the score bar; showPkInInfo passes false so it can seed the real
     * scores afterwards.
     */
    public void showPkDetails(PkInfoEntity pkData, boolean resetView) {
        otherSideVid = pkData.getOtherSideVid();
        pkActive = true;
        punishShown = false;
        resetViews();
        pkId = pkData.getPkId();
        delayEndTime = pkData.getDelayEndTime();
        endTime = pkData.getEndTime();

        delayMainEndTime = pkData.getDelayMainEndTime();
        // Without a server value the result poll starts 4000 ms after the main end: mainEndTime
        // 1,000,000 gives 1,004,000.
        if(delayMainEndTime==null||delayMainEndTime==0){
            delayMainEndTime = pkData.getMainEndTime() + 4000l;
        }

        // Integer division truncates: mainEndTime 1,299,500 with currentTimestamp 1,000,000 leaves
        // 299 s. The guess value is zero or negative once its deadline has passed, which selects
        // the ended branch below.
        pkDurationSeconds = (pkData.getMainEndTime() - currentTimestamp) / 1000;
        guessEndSeconds = (pkData.getPkGuessEndTime() - currentTimestamp) / 1000;
        // Both layouts hide the left/right row and status row and show the follow row, go-to-live
        // button, time, roll view and score bar; the guess layout adds the guess panel and
        // countdown while betting is open.
        if(PkGuessHelper.hasPkGuessDesc()){
            holder.llLeftRight.setVisibility(GONE);
            holder.llAddAttention.setVisibility(VISIBLE);
            holder.ivGoToLive.setVisibility(VISIBLE);
            holder.llLiveStatus.setVisibility(GONE);
            holder.llPkTime.setVisibility(VISIBLE);
            holder.pkRollView.setVisibility(VISIBLE);
            holder.mFlProgress.setVisibility(VISIBLE);

            holder.mPkGuessAnchorView.setPkId(pkId);
            holder.mPkGuessAnchorView.setOurAnchorName(getOurName());
            holder.mPkGuessAnchorView.setOurAnchorNickname(getOurNickname());
            holder.mPkGuessAnchorView.setOurAnchorLogourl(getOurLogoUrl());

            if(guessEndSeconds>0){//竞猜还未结束
                guessEnded=false;
                holder.mPkGuessAnchorView.setVisibility(View.VISIBLE);
                holder.mLlCountDown.setVisibility(VISIBLE);
                holder.pkRuleLayout.setVisibility(INVISIBLE);
                // At ten seconds or less the animated countdown replaces the text at once, as the
                // timer does when it crosses that mark: 8 s left shows the countdown view, 45 s
                // shows the text.
                if(guessEndSeconds<=10){
                    holder.mGuessCountDownView.setVisibility(View.VISIBLE);
                    holder.mTvGuessCountDown.setVisibility(View.GONE);
                }else{
                    holder.mGuessCountDownView.setVisibility(View.GONE);
                    holder.mTvGuessCountDown.setVisibility(View.VISIBLE);
                }
                // Seeds the guess panel with the totals carried in pkData until live pushes
                // arrive.
                PkGuessPushEntity pkGuessPushEntity = new PkGuessPushEntity();
                pkGuessPushEntity.setFrom(pkData.getFromGuess());
                pkGuessPushEntity.setTo(pkData.getToGuess());
                showGuessPush(pkGuessPushEntity);
            }else{//竞猜结束pk还在进行
                guessEnded=true;
                holder.mPkGuessAnchorView.setVisibility(GONE);
                holder.mLlCountDown.setVisibility(GONE);
                holder.mFlProgress.setVisibility(View.VISIBLE);
            }

        }else{
            holder.mGuessCountDownView.setVisibility(View.GONE);
            holder.llLeftRight.setVisibility(GONE);
            holder.llAddAttention.setVisibility(VISIBLE);
            holder.ivGoToLive.setVisibility(VISIBLE);
            holder.llLiveStatus.setVisibility(GONE);
            holder.pkRollView.setVisibility(VISIBLE);
            holder.llPkTime.setVisibility(VISIBLE);
            holder.mFlProgress.setVisibility(View.VISIBLE);
        }

        // Must run before the interval below: it calls cancelTimers(true), which disposes
        // pkTimerDisposable and would stop a timer started earlier.
        startCheckTimer();

        // For a revenge PK the previous opponent name is kept instead of the one in pkData.
        if (!pkData.isRevenge()) {
            otherName = pkData.getOtherName();
        }
        // The follow handler reads getOtherName at tap time, so it follows whatever opponent is
        // stored when tapped.
        holder.ivAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followOther(getOtherName());
            }
        });
        // A streak of two or more is shown on that side for 2 s.
        if (pkData.getYourWinNum()>=2) {
            holder.winingStreakLeft.setText(context.getString(R.string.winning_streak, pkData.getYourWinNum()));
            holder.winingStreakLeft.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.winingStreakLeft.setVisibility(View.GONE);
                }
            }, 2000);
        }

        if (pkData.getOtherSideWinNum()>=2) {
            holder.winingStreakRight.setVisibility(View.VISIBLE);
            holder.winingStreakRight.setText(context.getString(R.string.winning_streak,pkData.getOtherSideWinNum()));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.winingStreakRight.setVisibility(View.GONE);
                }
            }, 2000);
        }



        // Shows the full duration before the first tick arrives.
        holder.tvPkTime.setText(context.getResources().getString(R.string.pk_time, pkDurationSeconds));
        holder.tvConvertTime.setText(context.getResources().getString(R.string.pk_time, pkDurationSeconds));
        // interval(0, 1) emits 0 at once and then every second on the io scheduler; values are
        // handled on the main thread, so aLong is the number of elapsed seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        pkTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        if(isActivityFinishing()){
                            return;
                        }
                        // With pkDurationSeconds 299 the text reads 299 on tick 0 and 0 on tick
                        // 299; tick 300 gives -1 and switches to the punishment countdown.
                        // Likewise guessEndSeconds 119 closes the guess on tick 120, once only
                        // thanks to guessEnded.
                        final long pkTime = pkDurationSeconds - aLong;
                        final long guessTime = guessEndSeconds - aLong;
                        if (guessTime < 0 &&!guessEnded) {
                            guessEnded = true;
                            startGuessCountDown();
                        }
                        if (!guessEnded&&PkGuessHelper.hasPkGuessDesc()) {
                            holder.mTvGuessCountDown.setText(context.getString(R.string.guess_count_down, guessTime));
                            // From ten seconds down the countdown view slides in once (isShown
                            // stays true afterwards) and then just receives the new time each
                            // tick.
                            if (guessTime <= 10) {
                                if(!holder.mGuessCountDownView.isShown()){
                                    holder.mGuessCountDownView.slideIn(1000);
                                    holder.mTvGuessCountDown.setVisibility(View.GONE);
                                }
                                holder.mGuessCountDownView.setTime(guessTime);
                            }
                        }

                        if (pkTime >= 0) {
                            holder.tvPkTime.setText(context.getResources().getString(R.string.pk_time, pkTime));
                            holder.tvConvertTime.setText(context.getResources().getString(R.string.pk_time, pkTime));
                        } else {
                            // Disposing here stops further negative ticks before the punishment
                            // interval takes over the same text views.
                            pkTimerDisposable.dispose();

                            startPunishCountDown();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        //进度条颜色
        holder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pking));
        // A new PK starts with no punishment score, so updatePunishScore accepts the first value
        // that arrives.
        punishScore = 0;
        if (resetView) {
            setProgress(null);
        }
        // Mode 1 only fills the follow row and the opponent fields of the guess panel; it never
        // replays the opening or schedules another step.
        loadUserInfo(getOtherName(), 1);
        holder.tvConvertOtherScore.setText("0");
        holder.tvConvertOurScore.setText("0");
        // Both compact backgrounds start in their winning style; showPkResult switches the losing
        // side.
        holder.llOurBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_our_win));
        holder.llOtherBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_other_win));
    }

    /**
     * Counts down the punishment phase to endTime. currentTimestamp advances with the check timer
     * when it runs, so endTime 1,175,400 against 1,000,000 yields 175 s; zero or negative falls
     * back to 180. cancelTimers(false) first stops the PK, result and earlier punishment timers
     * and pending messages 2, 3, 4 and 5, but keeps the check timer.
     */
    private void startPunishCountDown() {
        punishDurationSeconds = (endTime - currentTimestamp) / 1000;

        if (punishDurationSeconds <= 0) {
            punishDurationSeconds = 180;
        }
        cancelTimers(false);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        punishTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isActivityFinishing()){
                            return;
                        }
                        // Shows plain seconds and disposes itself on the first negative value,
                        // leaving the text at 0s.
                        final long pkTime = punishDurationSeconds - aLong;
                        if (pkTime >= 0) {
                            holder.tvPkTime.setText(pkTime + "s");
                            holder.tvConvertTime.setText(pkTime + "s");
                        } else {
                            punishTimerDisposable.dispose();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Runs the after-result countdown to endTime with text chosen by the result: the draw format
     * for 0, the punishment format otherwise. It also shows the score bar and roll view and
     * records the result's PK id. The deadline math and 180 s fallback match startPunishCountDown,
     * but this method does not cancel other timers itself; showPkResult does that before it.
     */
    public void startResultCountDown(PkResultEntity pkData) {
        pkId = pkData.getPkId();
        int pkResult = pkData.getPkResult();
        holder.mFlProgress.setVisibility(VISIBLE);
        holder.pkRollView.setVisibility(VISIBLE);
        punishDurationSeconds = (endTime - currentTimestamp) / 1000;

        if (punishDurationSeconds <= 0) {
            punishDurationSeconds = 180;
        }
        resultTimeFormat = context.getString(R.string.punish_time);
        if(pkResult==0){
            resultTimeFormat = context.getString(R.string.draw_tie_time);
        }
        // String.format receives a long: with 175 s left the chosen format is filled with 175.
        holder.tvPkTime.setText(String.format(resultTimeFormat,punishDurationSeconds));
        holder.tvConvertTime.setText(String.format(resultTimeFormat,punishDurationSeconds));
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        resultTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isActivityFinishing()){
                            return;
                        }
                        final long pkTime = punishDurationSeconds - aLong;
                        if (pkTime >= 0) {
                            holder.tvPkTime.setText(String.format(resultTimeFormat,pkTime));
                            holder.tvConvertTime.setText(String.format(resultTimeFormat,pkTime));
                        } else {
                            resultTimerDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Starts an endless one-second linear rotation on the view; it stops only through
     * clearAnimation, as in resetViews and showCancelPublish.
     */
    private void rotateView(View view) {
        Animation rotateAnim = new SineRotateAnimation();

        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnim);
    }

    /**
     * Ends the punishment display: stops and hides both funny faces, shows the entity's text as a
     * toast, and resets and hides both punishment bars.
     */
    public void showCancelPublish(PkCanncelPulishEntity pkCanncelPulishEntity) {
        holder.ivLeftFunnyFace.clearAnimation();
        holder.ivRightFunnyFace.clearAnimation();
        holder.ivLeftFunnyFace.setVisibility(GONE);
        holder.ivRightFunnyFace.setVisibility(GONE);
        ToastUtils.showToast(context, pkCanncelPulishEntity.getContent());

        holder.punishLeft.resetProgress();
        holder.punishRight.resetProgress();
        holder.punishRight.setVisibility(GONE);
        holder.punishLeft.setVisibility(GONE);
    }

    /**
     * Shows the end of a PK. The guard on delayMainEndTime makes this run once per PK: setting it
     * to 0 blocks later calls and stops the check timer's polling, while the -1 set for
     * already-finished PKs still lets the first call through. skipPunish hides the punishment face
     * and bar; delayedEnd refreshes server time before the result countdown instead of starting it
     * directly.
     */
    public void showPkResult(PkResultEntity data, boolean skipPunish, boolean delayedEnd) {

        if (delayMainEndTime==0l) return;
        // Stops the PK and punishment timers but keeps the check timer for its give-up deadline.
        cancelTimers(false);
        delayMainEndTime=0l;
        // Stored before message 4 is sent, since loadPkConfig(4) reads this field to start the
        // result countdown.
        this.pkResult = data;
        pkActive = false;
        int pkResult = data.getPkResult();
        pkId = data.getPkId();

        holder.ivLeftFunnyFace.setVisibility(GONE);
        holder.ivRightFunnyFace.setVisibility(GONE);
        holder.ivLeftGetStatus.setVisibility(GONE);
        holder.ivRightGetStatus.setVisibility(GONE);

        holder.ivLeftColourBar.setVisibility(GONE);
        holder.ivRightColourBar.setVisibility(GONE);


        holder.llLeftRight.setVisibility(GONE);
        holder.llLiveStatus.setVisibility(GONE);
        holder.llPkTime.setVisibility(VISIBLE);
        holder.pkRollView.setVisibility(VISIBLE);
        holder.llAddAttention.setVisibility(VISIBLE);
        holder.ivConvertOurStatus.setVisibility(GONE);
        holder.ivConvertOtherStatus.setVisibility(View.GONE);
        holder.ivConvertTie.setVisibility(GONE);
        holder.punishLeft.setVisibility(View.GONE);
        holder.punishRight.setVisibility(View.GONE);
        holder.ivGoToLive.setVisibility(VISIBLE);
        holder.mFlProgress.setVisibility(VISIBLE);

        holder.mLlPkResultDraw.setVisibility(GONE);
        holder.mRlPkResultWin.setVisibility(GONE);
        holder.mIvPkWinLogo.setImageResource(R.drawable.somebody);
        //获取结果有延迟
        if (delayedEnd) {
            // Message 4 fetches server time first, so the countdown starts from fresh server time
            // instead of the locally advanced clock.
            handler.sendEmptyMessage(4);
        } else {
            startResultCountDown(data);
        }
        switch (pkResult) {
            case 1://对面赢
                holder.ivLeftGetStatus.setVisibility(VISIBLE);
                holder.ivRightGetStatus.setVisibility(VISIBLE);
                holder.ivLeftColourBar.setVisibility(VISIBLE);
                holder.ivRightColourBar.setVisibility(VISIBLE);

                holder.ivConvertOurStatus.setVisibility(VISIBLE);
                holder.ivConvertOtherStatus.setVisibility(VISIBLE);

                // The punished side gets the rotating face and the punishment bar; the bar is
                // seeded from the result only if no pushed punishment score has been applied for
                // this PK.
                if (!skipPunish) {

                    //惩罚娃娃
                    holder.ivLeftFunnyFace.setVisibility(VISIBLE);
                    rotateView(holder.ivLeftFunnyFace);

                    //惩罚进度
                    holder.punishLeft.setVisibility(View.VISIBLE);
                    if(!punishShown){
                        PunishScoreEntity punishScoreEntity = new PunishScoreEntity();
                        punishScoreEntity.setPunishCurrentScore(data.getPunishCurrentScore());
                        punishScoreEntity.setPunishMaxScore(data.getPunishMaxScore());
                        updatePunishScore(punishScoreEntity);
                    }

                }

                holder.ivRightGetStatus.setImageResource(R.drawable.ic_pk_sucess1);
                holder.ivLeftGetStatus.setImageResource(R.drawable.ic_pk_fail1);
                holder.ivRightColourBar.setImageResource(R.drawable.ic_success_colour_bar);
                holder.ivLeftColourBar.setImageResource(R.drawable.ic_fail_colour_bar);


                //头部进度条颜色
                holder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pk_fail));
                holder.ivConvertOtherStatus.setImageResource(R.drawable.ic_pk_convert_success);
                holder.ivConvertOurStatus.setImageResource(R.drawable.ic_pk_convert_fail);

                holder.llOurBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_our_fail));
                holder.llOtherBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_other_win));


                // Only the winner's streak badge is shown here, for 2 s.
                if (data.getOtherSideWinNum()>=2) {
                    holder.winingStreakRight.setVisibility(View.VISIBLE);
                    holder.winingStreakRight.setText(context.getString(R.string.winning_streak,data.getOtherSideWinNum()));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.winingStreakRight.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                // With the guess feature on, the winner banner shows the other side's avatar and
                // name only when the channel entity is known; otherwise the default avatar set
                // above stays.
                if(PkGuessHelper.hasPkGuessDesc()){
                    holder.mLlPkResultDraw.setVisibility(View.GONE);
                    holder.mRlPkResultWin.setVisibility(View.VISIBLE);
                    if(pkChannel!=null){
                        UserDisplayUtils.loadDefaultAvatar(context, pkChannel.getOtherLogorUrl(),holder.mIvPkWinLogo);
                        holder.mTvPkResultWin.setContent(context.getString(R.string.pk_result_win, pkChannel.getOtherNickName()));
                    }
                    holder.mTvPkResultWin.setSelected(true);
                }
                break;
            case 2://自己赢
                holder.ivLeftGetStatus.setVisibility(VISIBLE);
                holder.ivRightGetStatus.setVisibility(VISIBLE);
                holder.ivLeftColourBar.setVisibility(VISIBLE);
                holder.ivRightColourBar.setVisibility(VISIBLE);


                holder.ivConvertOurStatus.setVisibility(VISIBLE);
                holder.ivConvertOtherStatus.setVisibility(VISIBLE);
                if (!skipPunish) {

                    //惩罚娃娃
                    holder.ivRightFunnyFace.setVisibility(VISIBLE);
                    rotateView(holder.ivRightFunnyFace);

                    //惩罚进度
                    holder.punishRight.setVisibility(View.VISIBLE);
                    if(!punishShown){
                        PunishScoreEntity punishScoreEntity = new PunishScoreEntity();
                        punishScoreEntity.setPunishCurrentScore(data.getPunishCurrentScore());
                        punishScoreEntity.setPunishMaxScore(data.getPunishMaxScore());
                        updatePunishScore(punishScoreEntity);
                    }

                }
                if (data.getYourWinNum()>=2) {
                    holder.winingStreakLeft.setText(context.getString(R.string.winning_streak,data.getYourWinNum()));
                    holder.winingStreakLeft.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.winingStreakLeft.setVisibility(View.GONE);
                        }
                    }, 2000);
                }

                holder.ivLeftGetStatus.setImageResource(R.drawable.ic_pk_sucess1);
                holder.ivRightGetStatus.setImageResource(R.drawable.ic_pk_fail1);
                holder.ivRightColourBar.setImageResource(R.drawable.ic_fail_colour_bar);
                holder.ivLeftColourBar.setImageResource(R.drawable.ic_success_colour_bar);

                //头部进度条颜色
                holder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pk_success));
                holder.ivConvertOurStatus.setImageResource(R.drawable.ic_pk_convert_success);
                holder.ivConvertOtherStatus.setImageResource(R.drawable.ic_pk_convert_fail);

                holder.llOurBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_our_win));
                holder.llOtherBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_other_fail));

                if( PkGuessHelper.hasPkGuessDesc()){
                    holder.mLlPkResultDraw.setVisibility(View.GONE);
                    holder.mRlPkResultWin.setVisibility(View.VISIBLE);
                    holder.mTvPkResultWin.setContent(context.getString(R.string.pk_result_win, getOurNickname()));
                    holder.mTvPkResultWin.setSelected(true);
                    if(pkChannel!=null){
                        UserDisplayUtils.loadDefaultAvatar(context, pkChannel.getOurLogoUrl(), holder.mIvPkWinLogo);
                    }
                }
                break;
            case 0://平局
                // A draw shows the draw banner in guess mode, otherwise the tie mark with the
                // neutral bar colour and both winning backgrounds.
                if( PkGuessHelper.hasPkGuessDesc()){
                    holder.mLlPkResultDraw.setVisibility(View.VISIBLE);
                    holder.mRlPkResultWin.setVisibility(View.GONE);
                    holder.mTvPkResultDraw.setContent(context.getString(R.string.pk_result_draw));
                    holder.mTvPkResultDraw.setSelected(true);
                }else{
                    holder.ivConvertTie.setVisibility(VISIBLE);

                    //头部进度条颜色
                    holder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pking));

                    holder.llOurBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_our_win));
                    holder.llOtherBg.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pk_convert_other_win));
                }
                break;
            default:
                break;
        }
        // These locals shadow the fields, so the totals kept by setProgress are not changed here.
        int fromScore = data.getYourScore();
        int toScore = data.getOtherSideScore();

        int progressValue;

        // Our share of the total in whole percent, clamped to 15..85: 300 vs 100 gives 75, 1 vs 2
        // gives 33, 10 vs 990 gives 1 and shows 15, and 0 vs 0 gives 50.
        if (fromScore == 0 && toScore == 0) {
            progressValue = 50;
        } else {
            progressValue = fromScore * 100 / (fromScore + toScore);

        }
        if (progressValue < 15) {
            progressValue = 15;
        }
        if (progressValue > 85) {
            progressValue = 85;
        }
        holder.pbProgress.setProgress(progressValue);

        holder.tvLeftProgress.setText(context.getResources().getString(R.string.our_gift, "" + fromScore));
        holder.tvRightProgress.setText(context.getResources().getString(R.string.other_gift, "" + toScore));


        // Ranks go to the roll view as given, including null.
        holder.pkRollView.setRightUrl(data.getOtherSideRank());
        holder.pkRollView.setLeftUrl(data.getYourRank());

        holder.tvConvertOtherScore.setText("" + toScore);
        holder.tvConvertOurScore.setText("" + fromScore);
    }


    /**
     * Applies a score push. null resets totals, bar and ranks to zero without marking progress as
     * set; any other entity stores the totals, redraws the bar with the same 15..85 clamp as
     * showPkResult, and copies non-empty rank lists into the reused buffers, passing null for
     * empty or missing ones.
     */
    public void setProgress(PkScoreEntity data) {
        Logger2.error("setPkInfosetProgress",pkActive+"   "+progressSet);
        if (data == null) {
            fromScore = 0;
            toScore = 0;
            holder.pbProgress.setProgress(50);

            holder.tvConvertOtherScore.setText("0");
            holder.tvConvertOurScore.setText("0");

            holder.tvLeftProgress.setText(context.getResources().getString(R.string.our_gift, "0"));
            holder.tvRightProgress.setText(context.getResources().getString(R.string.other_gift, "0"));

            holder.pkRollView.setLeftUrl(null);
            holder.pkRollView.setRightUrl(null);
            return;
        }
        // From here on showPkInInfo will not overwrite the bar with its snapshot.
        progressSet = true;
        int fromScore1 = data.getFromScore();
        int toScore1 = data.getToScore();

        Logger2.error("ClientViewPager", fromScore + "   " + fromScore1 + "   " + toScore1 + "  " + toScore);
        this.fromScore = fromScore1;
        this.toScore = toScore1;

        int progressValue;

        if (fromScore1 == 0 && toScore1 == 0) {
            progressValue = 50;
        } else {

            progressValue = fromScore1 * 100 / (fromScore1 + toScore1);
        }

        if (progressValue < 15) {
            progressValue = 15;
        }
        if (progressValue > 85) {
            progressValue = 85;
        }
        holder.pbProgress.setProgress(progressValue);
        holder.tvConvertOtherScore.setText("" + toScore1);
        holder.tvConvertOurScore.setText("" + fromScore1);

        holder.tvLeftProgress.setText(context.getResources().getString(R.string.our_gift, "" + fromScore1));
        holder.tvRightProgress.setText(context.getResources().getString(R.string.other_gift, "" + toScore1));


        // The roll view gets the buffer rather than the entity's list, so later pushes refill the
        // same list object.
        if (data.getFromRank() != null && data.getFromRank().size() > 0) {
            if (fromRank == null) {
                fromRank = new ArrayList<>();
            }
            fromRank.clear();
            fromRank.addAll(data.getFromRank());
            holder.pkRollView.setLeftUrl(fromRank);
        } else {
            holder.pkRollView.setLeftUrl(null);
        }

        if (data.getToRank() != null && data.getToRank().size() > 0) {
            if (toRank == null) {
                toRank = new ArrayList<>();
            }
            toRank.clear();
            toRank.addAll(data.getToRank());
            holder.pkRollView.setRightUrl(toRank);
        } else {
            holder.pkRollView.setRightUrl(null);
        }

    }

    /**
     * Routes taps by view id; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves the current room when hosted by PlayerActivity, then opens the opponent's
            // stream by its vid.
            case R.id.iv_go_to_live:
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).leaveRoom();
                }
                ShareUtils.watchVideo(context, otherSideVid);

                break;
            // The user card callback updates the follow button: result 1 hides it, any other value
            // shows it.
            case R.id.ll_convert_other_photo:
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).showUserCard(otherName, new IntCallback() {
                        @Override
                        public void onResult(int result) {
                            if (result == 1) {
                                holder.ivAddAttention.setVisibility(View.GONE);
                            } else {
                                holder.ivAddAttention.setVisibility(View.VISIBLE);
                            }
                        }
                    }, false);
                }
                break;
            case R.id.fl_other_author:
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).showUserCard(otherName, new IntCallback() {
                        @Override
                        public void onResult(int result) {
                            if (result == 1) {
                                holder.ivAddAttention.setVisibility(View.GONE);
                            } else {
                                holder.ivAddAttention.setVisibility(View.VISIBLE);
                            }
                        }
                    }, false);
                }
                break;
            // Rank dialogs are created on first use and reused; each side has its own.
            case R.id.ll_convert_other_score:
            case R.id.pkRollView_right:
                if (otherScoreDialog == null) {
                    otherScoreDialog = new PkRollDialog(context);
                }
                otherScoreDialog.showRank(getPkId(), otherName);
                break;

            case R.id.ll_convert_our_photo:
            case R.id.fl_our_author:
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).showUserCard(getOurName(), null, false);
                }
                break;
            case R.id.pkRollView_left:
            case R.id.ll_convert_our_score:
                if (ourScoreDialog == null) {
                    ourScoreDialog = new PkRollDialog(context);
                }
                ourScoreDialog.showRank(getPkId(), getOurName());
                break;
            // The time row has no case body of its own, so a tap falls through to the rules
            // dialog.
            case R.id.ll_pk_time:

            case R.id.pk_rule_layout:
            case R.id.pk_rule:
            case R.id.client_pk_rule:
                if (ruleDialog == null) {
                    ruleDialog = new PkRuleDialog(context);
                }
                ruleDialog.show();
                break;
            case R.id.tv_guess_count_down:
                if (guessRulesDialog == null) {
                    guessRulesDialog = new GuessRulesDialog(getContext());
                }
                guessRulesDialog.show();
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Shows the status row with a matching icon and text for statuses 1 to 3, hides it for 4, and
     * ignores other values.
     */
    public void setAuthorStatus(int status) {

        switch (status) {
            case 1:
                //准备
                holder.llLiveStatus.setVisibility(VISIBLE);
                holder.ivLiveStatus.setImageResource(R.drawable.ic_author_prepear);
                holder.tvLiveStatus.setText(R.string.author_prepear);

                break;
            case 2:
                //离开
                holder.llLiveStatus.setVisibility(VISIBLE);
                holder.ivLiveStatus.setImageResource(R.drawable.ic_pk_leave);
                holder.tvLiveStatus.setText(R.string.author_leave);
                break;
            case 3:
                //网络异常
                holder.llLiveStatus.setVisibility(VISIBLE);
                holder.ivLiveStatus.setImageResource(R.drawable.ic_pk_network_error);
                holder.tvLiveStatus.setText(R.string.network_error);
                break;
            case 4:
                //正常
                holder.llLiveStatus.setVisibility(GONE);
                break;
        }
    }


    /**
     * Caches our name from the PlayerActivity's video entity on the first read while it is empty;
     * setOurName and showPkInInfo can set it directly. Returns the empty or null value while
     * neither source has one.
     */
    public String getOurName() {
        if (TextUtils.isEmpty(ourName)) {
            if (((PlayerActivity) context).videoEntity != null) {
                ourName = ((PlayerActivity) context).videoEntity.getName();
            }
        }
        return ourName;
    }
    /**
     * Empty string when the host is not a PlayerActivity; used as the vid parameter of the result
     * request.
     */
    private String getVid(){
        String currentVid="";
        if(context instanceof PlayerActivity){
            currentVid=((PlayerActivity) context).getCurrentVid();
        }
        return currentVid;
    }

    /**
     * Cached after the first non-empty value read from the host's video entity; getOurLogoUrl
     * works the same way.
     */
    private String getOurNickname(){
        if(TextUtils.isEmpty(ourNickname)){
            ourNickname = ((PlayerActivity) context).videoEntity.getNickname();
        }
        return ourNickname;
    }

    private String getOurLogoUrl() {
        if (TextUtils.isEmpty(ourLogoUrl)) {
            ourLogoUrl = ((PlayerActivity) context).videoEntity.getLogourl();
        }
        return ourLogoUrl;
    }

    public void setOurName(String ourName) {
        this.ourName = ourName;
    }

    public String getOtherName() {
        return otherName;
    }


    /**
     * Stores the opponent and PK info, then lets loadUserInfo decide by mode whether to play the
     * opening and which step to schedule; data must be non-null for the cover check.
     */
    public void showOtherPk(String otherName, int mode, PkInfoEntity data) {
        this.otherName = otherName;
        this.pkInfo = data;
        loadUserInfo(otherName, mode);
        setFuRongCover(data.isHidePk());
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Fetches the opponent's profile. On success it fills the follow row and the guess panel's
     * opponent fields, and shows the follow button only if not yet followed. For any mode but 1 it
     * builds a channel entity, plays the opening for modes 2 and 4, and after 2000 ms, the length
     * of the two slides, sends message 7 for mode 4 (leading to showPkDetails) or 3 otherwise
     * (replaying showPkInInfo).
     */
    private void loadUserInfo(final String otherName, final int mode) {
        ApiHelper.getUserSimple(context, otherName, new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity data = response.body();
                if (data != null) {
                    holder.tvAttentionName.setText(data.getNickname());
                    // Our logo is set again so the panel holds both sides once the profile
                    // arrives.
                    holder.mPkGuessAnchorView.setOurAnchorLogourl(getOurLogoUrl());
                    holder.mPkGuessAnchorView.setOtherAnchorName(data.getName());
                    holder.mPkGuessAnchorView.setOtherAnchorNickname(data.getNickname());
                    holder.mPkGuessAnchorView.setOtherAnchorLogourl(data.getLogoUrl());
                    if (!data.isFollowed()) {
                        holder.ivAddAttention.setVisibility(VISIBLE);
                    } else {
                        holder.ivAddAttention.setVisibility(View.GONE);
                    }

                    if (mode != 1) {
                        PkChannelEntity pkChannelEntity = new PkChannelEntity();
                        // Our side is filled only when the host is a PlayerActivity; otherwise
                        // those fields stay unset.
                        if(context instanceof PlayerActivity){
                            pkChannelEntity.setOurLogoUrl(getOurLogoUrl());
                            pkChannelEntity.setOurNickName(getOurNickname());
                        }
                        pkChannelEntity.setOtherNickName(data.getNickname());
                        pkChannelEntity.setOtherLogorUrl(data.getLogoUrl());
                        if (mode == 2|| mode == 4) {//当前直播间是自己，没有邀请 或者开启惩罚，显示开场pk动画
                            showPkChannel(pkChannelEntity, true);
                        }
                        if (mode == 4) {
                            handler.sendEmptyMessageDelayed(7, 2000);
                        } else {
                            handler.sendEmptyMessageDelayed(3, 2000);
                        }
                    }
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorResult) {
                super.onLotusError(errorCode, errorResult);

            }

            @Override
            protected boolean enableErrorToast() {
                return super.enableErrorToast();
            }
        });

    }

    /**
     * Same opening and scheduling as the success path of loadUserInfo, but built from PkEntity
     * fields without a network call; showPkInInfo passes 2 for data mode 0 and 3 otherwise.
     */
    private void showPkEntity(int mode, PkEntity data) {
        PkChannelEntity pkChannelEntity = new PkChannelEntity();
        pkChannelEntity.setOurLogoUrl(data.getYourLogourl());
        pkChannelEntity.setOurNickName(data.getYourNickname());
        pkChannelEntity.setOtherNickName(data.getOtherSideNickname());
        pkChannelEntity.setOtherLogorUrl(data.getOtherSideLogourl());
        if (mode == 2 || mode == 4) {//当前直播间是自己，没有邀请 或者开启惩罚，显示开场pk动画
            showPkChannel(pkChannelEntity, true);
        }
        if (mode == 4) {
            handler.sendEmptyMessageDelayed(7, 2000);
        } else {
            handler.sendEmptyMessageDelayed(3, 2000);
        }
    }


    /**
     * Follows the given user; the button hides and a success toast appears only when the response
     * body reports true. Errors show the server's text.
     */
    private void followOther(String other) {
        ApiHelper.getDataByName(context, other, "", new LotusCallback<DataEntity>() {

            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity data = response.body();
                if (data != null && data.getData()) {
                    holder.ivAddAttention.setVisibility(View.GONE);
                    ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success, R.string.msg_follow_success);
                }
            }

            @Override
            public void onLotusError(int errorCode, String errorResult) {
                super.onLotusError(errorCode, errorResult);
                ToastUtils.showToast(context, errorResult);
            }
        });
    }

    /**
     * Fetches the PK config with up to three retries, tagged with the context, and uses its server
     * time as currentTimestamp, falling back to device time for null or 0. Mode 3 replays the
     * stored pkInInfo with refresh, 4 starts the result countdown for the stored pkResult, 5 opens
     * the stored pkInfo. On failure no step runs.
     */
    private void loadPkConfig(final int mode) {
        OkGo.<PkConfig>get(ApiUrls.PK_CONFIG_URL)
                .tag(context)

                .retryCount(3)
                .execute(new JsonCallback<PkConfig>() {
                    @Override
                    public void onSuccess(Response<PkConfig> response) {
                        PkConfig data = response.body();
                        //更新时间
                        if (data != null) {
                            currentTimestamp = data.getCurrentTimestamp();
                            if (currentTimestamp == null || currentTimestamp == 0) {
                                currentTimestamp = System.currentTimeMillis();
                            }
                            switch (mode) {
                                case 3:
                                    //  pk开始动画
                                    if (pkInInfo != null) {
                                        showPkInInfo(pkInInfo, true);
                                    }
                                    break;
                                case 4:
                                    //pk自己得出结果
                                    startResultCountDown(pkResult);
                                    break;
                                case 5:
                                    //邀请pk倒计时开场
                                    if (currentTimestamp < pkInfo.getStartTime()) {
                                        // Before the start, wait out the gap and pin the clock to
                                        // the start time, so showPkDetails counts from it: server
                                        // time 1,000,000 and start 1,003,000 give a 3000 ms delay
                                        // and currentTimestamp 1,003,000.
                                        long startDelay = pkInfo.getStartTime() - currentTimestamp;
                                        currentTimestamp = pkInfo.getStartTime();
                                        handler.sendEmptyMessageDelayed(5, startDelay);
                                    } else {
                                        // At or after the start the details open at once, with
                                        // durations counted from server time.
                                        showPkDetails(pkInfo, true);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String msg) {
                        super.onErrorInfo(errorCode, msg);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    /**
     * Mode 0 shows the full layout at once, mode 1 switches to the compact layout after 4000 ms,
     * and other values change nothing.
     */
    public void setShowMode(int mode) {
        if (mode == 0) {
            holder.include_pk_convert.setVisibility(GONE);
            holder.llPkView.setVisibility(VISIBLE);
        } else if (mode == 1) {
            holder.include_pk_convert.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.llPkView.setVisibility(GONE);
                    holder.include_pk_convert.setVisibility(View.VISIBLE);
                }
            }, 4000);

        }
    }

    /**
     * Acts only when ChannelConfig.isFurongChannel() is true: hidePk shows the cover image and
     * disables follow, go-to-live and the author and score taps; false hides the cover and enables
     * them again. The cover views are looked up on each call.
     */
    public void setFuRongCover(boolean hidePk) {
        if (ChannelConfig.isFurongChannel()) {
            hidePkImage= (ImageView) rootView.findViewById(R.id.hide_pk_image);
            hidePkLayout = (ImageView) rootView.findViewById(R.id.hide_pk_layout);

            if (hidePk) {
                if (hidePkLayout != null) {
                    hidePkLayout.setVisibility(VISIBLE);
                    hidePkImage.setVisibility(VISIBLE);
                }
                ImageLoader.INSTANCE.load(hidePkImage, R.drawable.hide_pk_voice);
                holder.ivAddAttention.setEnabled(false);
                holder.ivGoToLive.setEnabled(false);
                holder.flOtherAuthor.setEnabled(false);
                holder.llConvertOtherPhoto.setEnabled(false);
                holder.llConvertOtherScore.setEnabled(false);
                holder.llConvertOurPhoto.setEnabled(false);
                holder.llConvertOurScore.setEnabled(false);
            } else {
                if (hidePkLayout != null) {
                    hidePkLayout.setVisibility(GONE);
                    hidePkImage.setVisibility(GONE);
                }
                holder.ivAddAttention.setEnabled(true);
                holder.ivGoToLive.setEnabled(true);
                holder.flOtherAuthor.setEnabled(true);
                holder.llConvertOtherPhoto.setEnabled(true);
                holder.llConvertOtherScore.setEnabled(true);
                holder.llConvertOurPhoto.setEnabled(true);
                holder.llConvertOurScore.setEnabled(true);
            }
        }

    }

    /**
     * Restores a PK from a room snapshot, using the regular PK entry or else the revenge one.
     * Without refreshView it only zeroes the scores and starts the opening through showPkEntity,
     * whose message 3 later calls back here with refreshView true via loadPkConfig(3). With
     * refresh it sets the layout mode and identities, then rebuilds the running or finished state.
     */
    public void showPkInInfo(PkInInfoEntity data, boolean refreshView) {
        this.pkInInfo = data;
        PkEntity pkData = null;
        if (data.getPk() != null) {
            pkData = data.getPk();
        } else if (data.getRevenge() != null) {
            pkData = data.getRevenge();
        }

        if (!refreshView) {
            punishScore = 0;
            fromScore = 0;
            toScore = 0;
           showPkEntity(data.getMode()==0?2:3,pkData);
            return;
        }
        // Data mode 1 moves to the compact layout after 4 s, 0 shows the full one.
        setShowMode(data.getMode());
        pkId = pkData.getPkId();
        int pkStatus = pkData.getPkStatus();
        delayEndTime = pkData.getPkDelayEndTime();
        UserDisplayUtils.loadAvatar(context, pkData.getOtherSideLogourl(), holder.ivConvertOtherPhoto);
        UserDisplayUtils.loadAvatar(context, pkData.getYourLogourl(), holder.ivConvertOurPhoto);
        holder.tvAttentionName.setText(pkData.getOtherSideNickname());
        otherName = pkData.getOtherSideName();
        otherSideVid = pkData.getOtherSideVid();
        // Identities from the snapshot override earlier values; getOurName then returns this name
        // without reading the host.
        ourName = pkData.getYourName();
        if (pkStatus == 4) {//pk中

            // Copies the snapshot into a PkInfoEntity so a running PK goes through the same
            // showPkDetails path as a live start; false keeps the current bar for the seeding at
            // the end.
            PkInfoEntity pkInfoEntity = new PkInfoEntity();
            pkInfoEntity.setOtherNickName(pkData.getOtherSideNickname());
            pkInfoEntity.setEndTime(pkData.getPkEndTime());
            pkInfoEntity.setStartTime(pkData.getPkStartTime());
            pkInfoEntity.setMainEndTime(pkData.getPkMainEndTime());
            pkInfoEntity.setRevenge(data.getRevenge() != null);
            pkInfoEntity.setPkId(pkId);
            pkInfoEntity.setOtherName(pkData.getOtherSideName());
            pkInfoEntity.setDelayEndTime(pkData.getPkDelayEndTime());
            pkInfoEntity.setOtherSideVid(pkData.getOtherSideVid());
            pkInfoEntity.setYourWinNum(pkData.getYourWinNum());
            pkInfoEntity.setOtherSideWinNum(pkData.getOtherSideWinNum());
            pkInfoEntity.setPkGuessEndTime(pkData.getPkGuessEndTime());
            pkInfoEntity.setNickNameYou(pkData.getYourNickname());
            pkInfoEntity.setFromGuess(pkData.getYourGuess());
            pkInfoEntity.setToGuess(pkData.getOtherSideGuess());
            showPkDetails(pkInfoEntity, false);

            // Set after showPkDetails, which worked from an entity that was not given a delay main
            // end time, so the snapshot's value, or mainEndTime + 4000, takes over here.
            delayMainEndTime = pkData.getPkDelayMainEndTime();
            if(delayMainEndTime==null||delayMainEndTime==0l){
                delayMainEndTime = pkData.getPkMainEndTime()+4000l;
            }

            if(pkData.getPkEndTime()!=null&&pkData.getPkEndTime()!=0l) {
                endTime = pkData.getPkEndTime();
            }
        }
        if (pkStatus == 5) {//pk结束
            // A finished PK: the guess is closed, and -1 lets showPkResult run once while keeping
            // the check timer from polling.
            guessEnded=true;
            delayMainEndTime=-1l;
            PkResultEntity resultEntity = new PkResultEntity();
            resultEntity.setOtherSideName(pkData.getOtherSideName());
            resultEntity.setOtherSideScore(pkData.getOtherSideScore());
            resultEntity.setPkId(pkId);
            resultEntity.setPkResult(pkData.getPkResult());
            resultEntity.setPunishMaxScore(pkData.getPunishMaxScore());
            resultEntity.setPunishCurrentScore(pkData.getPunishCurrentScore());
            if(pkData.getPkEndTime()!=null&&pkData.getPkEndTime()!=0l) {
                endTime = pkData.getPkEndTime();
            }

            resultEntity.setYourName(pkData.getYourName());
            resultEntity.setYourRank(pkData.getYourRank());
            resultEntity.setOtherSideRank(pkData.getOtherSideRank());
            resultEntity.setYourScore(pkData.getYourScore());
            resultEntity.setOtherSideScore(pkData.getOtherSideScore());

            // Started before showPkResult, whose cancelTimers(false) leaves the check timer
            // running.
            startCheckTimer();
            boolean skipPunish = false;
            // Punishment is skipped when it ended before the PK end: punishEndTime 1,900,000 with
            // pkEndTime 2,000,000 skips it; either value null keeps it.
            if (pkData.getPkEndTime() != null && pkData.getPunishEndTime() != null && pkData.getPunishEndTime() < pkData.getPkEndTime()) {
                skipPunish = true;
            }
            resultEntity.setYourWinNum(pkData.getYourWinNum());
            resultEntity.setOtherSideWinNum(pkData.getOtherSideWinNum());
            showPkResult(resultEntity, skipPunish, false);
            loadUserInfo(pkData.getOtherSideName(), 1);
        }

        // Seeds the bar from the snapshot only if no score push has been applied since the last
        // resetPk.
        if(!progressSet) {
            PkScoreEntity scoreEntity = new PkScoreEntity();
            scoreEntity.setToScore(pkData.getOtherSideScore());
            scoreEntity.setToRank(pkData.getOtherSideRank());
            scoreEntity.setFromRank(pkData.getYourRank());
            scoreEntity.setFromScore(pkData.getYourScore());
            setProgress(scoreEntity);
        }
    }

    /**
     * Checks the host Activity; when it is finishing, the PK, result and punishment timers are
     * disposed and the caller's tick is skipped. cancelTimers(false) leaves the check timer
     * subscribed.
     */
    private boolean isActivityFinishing(){
        if(((Activity)context).isFinishing()){
            cancelTimers(false);
            return true;
        }
        return false;
    }

    /**
     * Disposes the PK, result and punishment timers, hides the ten-second countdown and drops
     * pending handler messages 2, 3, 4 and 5; reset also disposes the check timer. Disposing an
     * already finished timer has no effect.
     */
    public void cancelTimers(boolean reset) {
        if(holder!=null&&holder.mGuessCountDownView!=null) {
            holder.mGuessCountDownView.setVisibility(GONE);
        }
        if (pkTimerDisposable != null) {
            pkTimerDisposable.dispose();
        }
        if (resultTimerDisposable != null) {
            resultTimerDisposable.dispose();
        }
        if (reset) {
            if (checkTimerDisposable != null) {
                checkTimerDisposable.dispose();
            }
        }
        if (punishTimerDisposable != null) {
            punishTimerDisposable.dispose();
        }
        if(handler!=null) {
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeMessages(4);
        }

    }

    /**
     * Restarts the one-second clock that drives currentTimestamp and the server deadlines.
     * cancelTimers(true) runs first, so any running PK, result or punishment timer stops too; with
     * no delayEndTime nothing starts and currentTimestamp stays fixed.
     */
    private void startCheckTimer() {
        cancelTimers(true);
        if(delayEndTime==null||delayEndTime==0){
            return;
        }
        // interval(1) waits a full second before the first tick, unlike the countdowns.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        checkTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isActivityFinishing()){
                            return;
                        }
                        // Local clock: one second per tick, counted from whatever loadPkConfig
                        // last set.
                        currentTimestamp += 1000l;

                        if(delayEndTime!=null) {
                            Logger2.error("ClientCheckTime", ""+(delayEndTime - currentTimestamp));
                        }
                        // Polls the result every tick after the deadline until showPkResult sets
                        // delayMainEndTime to 0.
                        if (delayMainEndTime != null && delayMainEndTime!=0l&&delayMainEndTime!=-1l && delayMainEndTime - currentTimestamp < 0) {//服务器检测pk时间结束
                                requestPkResult();

                        }
                        if (cancelTime != null && cancelTime != 0 && cancelTime - currentTimestamp <= 0) {
                            showCancelPublish(new PkCanncelPulishEntity());
                        }

                        // Fires once the local clock is 4000 ms past delayEndTime: with
                        // delayEndTime 5,000,000 this happens at 5,004,000, switches the player to
                        // mode 0 and stops every timer including this one.
                        if (delayEndTime != null &&  delayEndTime - currentTimestamp <= -4 * 1000) {//收不到结果
                            ((PlayerActivity) context). setPlayMode(0);
                            cancelTimers(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for the result of the current PK in this room, retrying up to three times; a
     * result goes through the delayed path of showPkResult, and a transport error shows a network
     * toast.
     */
    private void requestPkResult() {
        OkGo.<PkResultEntity>get(ApiUrls.PK_RESULT_URL)
                .tag(context)

                .retryCount(3)
                .params("pkId", "" + getPkId(), new boolean[0])
                .params("vid", getVid(),new boolean[0])
                .execute(new JsonCallback<PkResultEntity>() {
                    @Override
                    public void onSuccess(Response<PkResultEntity> response) {
                        PkResultEntity data1 = response.body();
                        if (data1 != null) {
                            showPkResult(data1, false, true);

                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String msg) {
                        super.onErrorInfo(errorCode, msg);
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return super.enableErrorToast();
                    }

                    @Override
                    public void onError(Response<PkResultEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, R.string.Network_error);
                    }
                });
    }


    /**
     * Returns to the idle state: all timers off, cover hidden, full layout, cleared views and bar,
     * and flags reset so the next snapshot seeds scores and punishment again.
     */
    public void resetPk() {
        cancelTimers(true);
        if (hidePkLayout != null) {
            hidePkLayout.setVisibility(GONE);
            hidePkImage.setVisibility(GONE);
        }


        if (holder != null) {
            setShowMode(0);
            resetViews();
            setProgress(null);
        }
        pkActive = true;
        progressSet = false;
        punishShown=false;


    }

    /**
     * Applies a punishment score only when it rises: with 30 shown, 20 is ignored and 45 is stored
     * and sent to both bars. A null entity is ignored. Sets punishShown so showPkResult will not
     * reseed the bars.
     */
    public void updatePunishScore(PunishScoreEntity punishScore) {
        if(punishScore!=null) {
            //只在惩罚分增加时更新
            if(this.punishScore<punishScore.getPunishCurrentScore()){
                this.punishShown=true;
                this.punishScore=punishScore.getPunishCurrentScore();
                holder.punishLeft.setScore(punishScore);
                holder.punishRight.setScore(punishScore);
            }

        }
    }

    /**
     * Views bound by ButterKnife from the inflated PK layout; each annotated id must exist there
     * or binding throws.
     */
    static class ViewHolder {

        @BindView(R.id.top_view)
        View topView;
        @BindView(R.id.ll_add_attention)
        LinearLayout llAddAttention;
        @BindView(R.id.tv_attention_name)
        TextView tvAttentionName;
        @BindView(R.id.iv_add_attention)
        ImageView ivAddAttention;
        @BindView(R.id.fl_pk)
        View flPk;

        @BindView(R.id.fl_our_author)
        FrameLayout flOurAuthor;
        @BindView(R.id.fl_other_author)
        FrameLayout flOtherAuthor;
        @BindView(R.id.punish_left)
        PunishProgressView punishLeft;
        @BindView(R.id.punish_right)
        PunishProgressView punishRight;
        @BindView(R.id.wining_streak_left)
        TextView winingStreakLeft;
        @BindView(R.id.wining_streak_right)
        TextView winingStreakRight;
        @BindView(R.id.iv_go_to_live)
        ImageView ivGoToLive;

        @BindView(R.id.ll_pk_time)
        LinearLayout llPkTime;
        @BindView(R.id.tv_pk_time)
        TextView tvPkTime;
        @BindView(R.id.pk_rule)
        View pkRule;

        @BindView(R.id.pb_progress)
        PbView pbProgress;
        @BindView(R.id.tv_left_progress)
        TextView tvLeftProgress;
        @BindView(R.id.tv_right_progress)
        TextView tvRightProgress;

        @BindView(R.id.include_pk_convert)
        View include_pk_convert;
        @BindView(R.id.ll_pk_view)
        View llPkView;

        @BindView(R.id.client_pk_rule)
        ImageView clientPkRule;
        @BindView(R.id.pkRollView)
        PkRollView pkRollView;
        @BindView(R.id.iv_convert_our_photo)
        MyUserPhoto ivConvertOurPhoto;
        @BindView(R.id.iv_convert_other_photo)
        MyUserPhoto ivConvertOtherPhoto;
        @BindView(R.id.ll_convert_our_photo)
        LinearLayout llConvertOurPhoto;
        @BindView(R.id.ll_convert_other_photo)
        LinearLayout llConvertOtherPhoto;
        @BindView(R.id.tv_convert_our_score)
        TextView tvConvertOurScore;
        @BindView(R.id.tv_convert_other_score)
        TextView tvConvertOtherScore;
        @BindView(R.id.ll_convert_our_score)
        LinearLayout llConvertOurScore;
        @BindView(R.id.ll_convert_other_score)
        LinearLayout llConvertOtherScore;
        @BindView(R.id.iv_convert_our_status)
        ImageView ivConvertOurStatus;
        @BindView(R.id.iv_convert_other_status)
        ImageView ivConvertOtherStatus;
        @BindView(R.id.iv_convert_tie)
        ImageView ivConvertTie;
        @BindView(R.id.tv_convert_time)
        TextView tvConvertTime;
        @BindView(R.id.pk_rule_layout)
        LinearLayout pkRuleLayout;
        @BindView(R.id.iv_shield)
        ImageView ivShield;

        @BindView(R.id.ll_left_right)
        LinearLayout llLeftRight;
        @BindView(R.id.ll_left)
        LinearLayout llLeft;
        @BindView(R.id.ll_right)
        LinearLayout llRight;


        @BindView(R.id.iv_right_colour_bar)
        ImageView ivRightColourBar;
        @BindView(R.id.iv_left_colour_bar)
        ImageView ivLeftColourBar;
        @BindView(R.id.ll_our_bg)
        View llOurBg;
        @BindView(R.id.ll_other_bg)
        View llOtherBg;

        @BindView(R.id.iv_left_get_status)
        ImageView ivLeftGetStatus;
        @BindView(R.id.iv_right_get_status)
        ImageView ivRightGetStatus;

        @BindView(R.id.iv_left_funny_face)
        ImageView ivLeftFunnyFace;
        @BindView(R.id.iv_right_funny_face)
        ImageView ivRightFunnyFace;


        @BindView(R.id.ll_live_status)
        View llLiveStatus;
        @BindView(R.id.tv_live_status)
        TextView tvLiveStatus;
        @BindView(R.id.iv_live_status)
        ImageView ivLiveStatus;
        @BindView(R.id.tv_left_name)
        TextView tvLeftName;
        @BindView(R.id.iv_left_header)
        MyUserPhoto ivLeftHeader;
        @BindView(R.id.tv_right_name)
        TextView tvRightName;
        @BindView(R.id.iv_right_header)
        MyUserPhoto ivRightHeader;
        @BindView(R.id.iv_pk_start)
        ImageView ivPkStart;

        @BindView(R.id.gav_guess_view)
        PkGuessWatcherView mPkGuessAnchorView;
        @BindView(R.id.cdv_count)
        CountDownView mGuessCountDownView;
        @BindView(R.id.tv_guess_count_down)
        TextView mTvGuessCountDown;
        @BindView(R.id.fl_progress)
        FrameLayout mFlProgress;
        @BindView(R.id.ll_guess_count_down)
        RelativeLayout mLlCountDown;


        @BindView(R.id.iv_pk_win_logo)
        ImageView mIvPkWinLogo;
        @BindView(R.id.tv_pk_result_win)
        MarqueeTextView2 mTvPkResultWin;
        @BindView(R.id.ll_pk_result_win)
        RelativeLayout mRlPkResultWin;
        @BindView(R.id.tv_pk_result_draw)
        MarqueeTextView2 mTvPkResultDraw;
        @BindView(R.id.ll_pk_result_draw)
        LinearLayout mLlPkResultDraw;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs delayed PK steps by message code on the thread that created it: 2 shows the left/right
     * row, 3, 4 and 7 call loadPkConfig with modes 3, 4 and 5, and 5 opens showPkDetails with the
     * stored pkInfo. The manager is held through a SoftReference, and messages that arrive after
     * it is cleared are dropped.
     */
    private static class ManagerHandler extends Handler {
        SoftReference<PkClientViewManager> mRef;

        public ManagerHandler(PkClientViewManager manager) {
            mRef = new SoftReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            PkClientViewManager manager = mRef.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    manager.holder.llLeftRight.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    manager.loadPkConfig(5);
                    break;
                case 3:
                    manager.loadPkConfig(3);
                    break;
                case 4:
                    manager.loadPkConfig(4);
                    break;
                case 5:
                    manager.showPkDetails(manager.pkInfo, true);
                    break;
                default:
                    break;
            }
        }
    }
}
