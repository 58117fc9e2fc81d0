/*
 * Drives the on-screen part of a live PK round between the local host and another host. It
 * inflates one layout, plays the opening animation, runs per-second countdowns for the main round,
 * the optional guess phase and the punishment phase, and paints score bars, rank rollers, result
 * badges and punishment progress. Server time from a config request is stored in currentTimestamp,
 * and each round length is an end time minus that value; requestPkConfig fetches it and only then
 * calls beginPk. Three RxJava disposables and a small Handler carry the timed work, and
 * cancelTimers stops all of them, so the entry points cancel before starting their own timer.
 * Network calls update follow state, opponent profile and microphone mode, and the guess-specific
 * parts appear only when PkGuessHelper.hasPkGuessDesc() is true.
 */
package com.valvivio.video.live.pk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity_new.view.PunishProgressView;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.guess.PkGuessEndEntity;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.pk.PkCanncelPulishEntity;
import com.valvivio.video.bean.pk.PkChannelEntity;
import com.valvivio.video.bean.pk.PkConfig;
import com.valvivio.video.bean.pk.PkInfoEntity;
import com.valvivio.video.bean.pk.PkResultEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.bean.pk.PunishScoreEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.live.guess.CountDownView;
import com.valvivio.video.live.guess.GuessInvalidDialog;
import com.valvivio.video.live.guess.GuessRulesDialog;
import com.valvivio.video.live.guess.PkGuessAnchorView;
import com.valvivio.video.live.pk.dialog.PkRollDialog;
import com.valvivio.video.live.pk.dialog.PkRuleDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PkGuessHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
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
 * Implements OnClickListener itself: the single onClick dispatches by view id for every clickable
 * part registered in init.
 */
public class PkViewManager extends FrameLayout implements View.OnClickListener {
    private ViewHolder viewHolder;
    private View contentView;
    /**
     * Runs the delayed UI steps keyed by message what: 2 reveals the left/right strip, 3 and 4
     * show and hide the mic hint, and 5 starts the round once the start time is reached.
     */
    private PkHandler handler;
    private Long delayEndTime;//结束时间点（毫秒）
    private boolean pkInProgress;//是否正在pk中
    private int leftScore;//左边分
    private int rightScore;//右边分
    private int punishScore;//惩罚分
    private PkInfoEntity pkInfo;
    /**
     * Main round ticker. It is set in onSubscribe and disposed by cancelTimers, which
     * startEndCountDown calls when the round reaches zero.
     */
    private Disposable pkDisposable;
    /**
     * Post-result ticker started by startPunishCountDown. It disposes itself when its time runs
     * out.
     */
    private Disposable resultDisposable;
    /**
     * Ticker started by startEndCountDown when the main round time reaches zero.
     */
    private Disposable punishDisposable;
    private Context context;
    /**
     * Optional collaborator set through setmPkManager. beginPk starts its countdown only when it
     * is non-null.
     */
    private PkManager pkManager;
    private String punishTimeFormat;//惩罚时间格式文本
    private String otherSideName;//对方主播name
    private String otherNickName;//对方主播昵称
    private String otherLogoUrl;//对方主播头像
    /**
     * Starts as an empty string, so the rank dialogs receive a non-null id even before any round
     * has begun.
     */
    private String pkId = "";//pkId
    /**
     * In seconds. It is recomputed from end times, and 180 is also the fallback whenever the
     * computed value is zero or negative.
     */
    private long punishDurationSec = 180;//惩罚时长
    /**
     * Milliseconds. End times are subtracted from it and divided by 1000 to get seconds.
     */
    private Long currentTimestamp = 0l;//矫正后当前时间戳
    private Long endTime = 0l;//pk，矫正后结束时间
    /**
     * Seconds left in the main round, derived in beginPk from mainEndTime.
     */
    private long mainDurationSec = 300L;//正常运行时长
    /**
     * Seconds until the guess phase opens, derived in beginPk from the guess end time.
     */
    private long guessDurationSec = 120L;//pk竞猜前所有的环节运行时长
    /**
     * Milliseconds. startEndCountDown uses endTime minus this value as the length of the phase
     * after the main round.
     */
    private long mainEndTime = 0L;
    /**
     * The dialogs below are created on first click and reused afterwards.
     */
    private PkRuleDialog ruleDialog;
    private PkRollDialog leftRankDialog;
    private PkRollDialog rightRankDialog;
    private boolean micOpen = true;//麦克风默认打开
    /**
     * Cleared by handler message 4 once the hint has been shown, so later rounds skip scheduling
     * it.
     */
    private boolean micTipsPending = true;//麦克风按钮提示
    private boolean firstMicClose = true;//第一次点击切换麦克风
    /**
     * Reset by each beginPk. It guards the guess countdown so startGuessCountDown fires once per
     * round.
     */
    private boolean guessStarted = false;//是否出了竞猜开始动画
    private boolean windowDetached;
    private GuessRulesDialog guessRulesDialog;
    /**
     * Reused buffers for the latest rank entries on each side; setProgress clears and refills them
     * instead of allocating a new list on every update.
     */
    List<PkScoreEntity.User> toRankList;
    List<PkScoreEntity.User> fromRankList;

    public PkViewManager(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public PkViewManager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public PkViewManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating without a parent drops the root's layout_* attributes. addView then gives the
        // root FrameLayout default params, which fill this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_pk_layout, null);
        viewHolder = new ViewHolder(contentView);
        this.addView(contentView);
        // Score labels start at 0 and use the same format strings as setProgress.
        viewHolder.tvLeft.setText(context.getResources().getString(R.string.our_gift, "0"));
        viewHolder.tvRight.setText(context.getResources().getString(R.string.other_gift, "0"));
        // Hides everything before the listeners are attached, so the view starts in its idle look.
        resetViews();
        // The roll view forwards its left and right clicks here, and onClick tells them apart by
        // the ids pkRollView_left and pkRollView_right.
        viewHolder.pkRollView.setLeftClick(this);
        viewHolder.pkRollView.setRightClick(this);
        viewHolder.ivSwitchMic.setOnClickListener(this);
        viewHolder.mTvGuessCountDown.setOnClickListener(this);
        viewHolder.pkRule.setOnClickListener(this);
        viewHolder.pkRuleLayout.setOnClickListener(this);
        viewHolder.llPkTime.setOnClickListener(this);
        // cancelTimers checks the handler for null, so it can run safely even before this line has
        // executed.
        handler = new PkHandler(this);
    }

    /** Ends the round's timers and puts every PK part back to its starting state. */
    public void reset() {
        cancelTimers();
        resetViews();
    }

    /**
     * Returns every PK widget to the idle look: results, badges, punishment bars and the guess
     * panel are hidden, spins stopped, the audience guess countdown text made visible and the win
     * logo restored to its default image. It neither cancels timers nor clears scores or rank
     * lists; reset() pairs it with cancelTimers.
     */
    private void resetViews() {
        // Returns quietly if the holder has not been built.
        if (viewHolder == null) {
            return;
        }
        // Stops the endless spin started by startSpinAnimation on either face.
        viewHolder.ivLeftFunnyFace.clearAnimation();
        viewHolder.ivRightFunnyFace.clearAnimation();
        viewHolder.llAddAttention.setVisibility(GONE);
        viewHolder.ivLeftFunnyFace.setVisibility(INVISIBLE);
        viewHolder.ivRightFunnyFace.setVisibility(INVISIBLE);
        viewHolder.ivLeftGetStatus.setVisibility(INVISIBLE);
        viewHolder.ivRightGetStatus.setVisibility(INVISIBLE);
        viewHolder.mFlProgress.setVisibility(INVISIBLE);
        viewHolder.llPkTime.setVisibility(INVISIBLE);
        viewHolder.llLiveStatus.setVisibility(INVISIBLE);
        viewHolder.pkRollView.setVisibility(INVISIBLE);
        viewHolder.pkRuleLayout.setVisibility(INVISIBLE);
        viewHolder.ivRightColourBar.setVisibility(INVISIBLE);
        viewHolder.ivLeftColourBar.setVisibility(INVISIBLE);
        viewHolder.llLeftRight.setVisibility(GONE);
        viewHolder.ivSwitchMic.setVisibility(GONE);
        viewHolder.ivMicTips.setVisibility(GONE);
        viewHolder.punishLeft.setVisibility(INVISIBLE);
        viewHolder.punishRight.setVisibility(INVISIBLE);
        // punishRight gets its right-side styling, and both bars drop to zero progress.
        viewHolder.punishRight.applyRightBackground();
        viewHolder.punishRight.resetProgress();
        viewHolder.punishLeft.resetProgress();
        viewHolder.winingStreakLeft.setVisibility(INVISIBLE);
        viewHolder.winingStreakRight.setVisibility(INVISIBLE);
        viewHolder.mTvGuessCountDown.setVisibility(VISIBLE);
        viewHolder.mLlCountDown.setVisibility(GONE);
        viewHolder.mPkGuessAnchorView.reset();
        viewHolder.mLlPkResultDraw.setVisibility(INVISIBLE);
        viewHolder.mRlPkResultWin.setVisibility(INVISIBLE);
        viewHolder.mTvPkResultWin.setSelected(false);
        viewHolder.mTvPkResultDraw.setSelected(false);
        viewHolder.mIvPkWinLogo.setImageResource(R.drawable.somebody);
    }

    /**
     * Plays the match-up intro. It sets the live status to the preparing state, records the pk id,
     * animates the start icon and shield, and slides each host card in from off-screen, holds it,
     * then slides it back out. Avatars and names come from the channel entity. Message 2 reveals
     * the left/right strip 20 ms later.
     */
    public void startPk(PkChannelEntity pkChannelEntity) {
        resetViews();
        setAuthorStatus(1);
        pkId = pkChannelEntity.getPkId();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pk_big_to_small);
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.pk_small_to_big);
        viewHolder.ivPkStart.startAnimation(animation);
        viewHolder.ivShield.startAnimation(animation1);
        handler.sendEmptyMessageDelayed(2, 20);
        // Keyframes -600, 0, 0 (pixels) over 1000 ms: the card reaches 0 halfway and stays there
        // until 1000 ms. The second animator then carries it back to -600 over the next second.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewHolder.llLeft, "translationX", -600, 0, 0);
        animator1.setDuration(1000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(viewHolder.llLeft, "translationX", 0, -600);
        animator2.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2);
        animatorSet.start();

        // Mirror of the left card, entering from and leaving to +600 px.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(viewHolder.llRight, "translationX", 600, 0, 0);
        animator3.setDuration(1000);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(viewHolder.llRight, "translationX", 0, 600);
        animator4.setDuration(1000);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playSequentially(animator3, animator4);
        animatorSet1.start();
        UserDisplayUtils.loadAvatar(context, pkChannelEntity.getOtherLogorUrl(), viewHolder.ivRightHeader);
        UserDisplayUtils.loadAvatar(context, pkChannelEntity.getOurLogoUrl(), viewHolder.ivLeftHeader);
        viewHolder.tvLeftName.setText(pkChannelEntity.getOurNickName());
        viewHolder.tvRightName.setText(pkChannelEntity.getOtherNickName());
    }

    public void updatePkInfo(PkInfoEntity pkInfo) {
        // Keeps the entity for a delayed start and asks the server for the current time. beginPk
        // runs only from that request's success path, so the round does not start here without a
        // config reply.
        this.pkInfo = pkInfo;
        requestPkConfig(pkInfo);
    }

    /**
     * 竞猜推送
     *
     * @param entity
     */
    public void onGuessPush(PkGuessPushEntity entity) {
        // Guess pushes are ignored unless the guess feature is active, the same gate beginPk uses
        // to choose the guess layout.
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        viewHolder.mPkGuessAnchorView.updateScores(entity);
    }

    /**
     * 竞猜结束
     *
     * @param entity
     */
    public void onGuessEnd(PkGuessEndEntity entity) {
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        if (entity != null) {
            // The same message goes into both banners; showPkResult decides which of the two is
            // visible.
            viewHolder.mTvPkResultWin.setContent(entity.getMessage());
            viewHolder.mTvPkResultDraw.setContent(entity.getMessage());
            // endType 1 also opens the invalid-guess dialog. Any other value only updates the
            // text.
            if (entity.getEndType() == 1) {
                new GuessInvalidDialog(context).show();//竞猜无效弹层
            }
        }
    }

    /**
     * 开始竞猜
     */
    public void startGuessCountDown() {
        if (!PkGuessHelper.hasPkGuessDesc()) {
            return;
        }
        // Called once from the main ticker when the guess countdown drops below 1. It hides both
        // countdowns, and when the anchor panel's 1 s animation reports back, it swaps the
        // countdown area for the roll view and progress bar.
        viewHolder.mGuessCountDownView.fadeOut(1000);//主播倒计时隐藏
        viewHolder.mTvGuessCountDown.setVisibility(INVISIBLE);//观众倒计时隐藏
        viewHolder.mPkGuessAnchorView.startAnimation(1000, new NumberCallback() {
            @Override
            public void onNumber(int number) {
                viewHolder.mLlCountDown.setVisibility(GONE);//竞猜见面 - 属于竞猜区域
                viewHolder.pkRollView.setVisibility(VISIBLE);//滚动榜单 - 属于竞猜区域
                viewHolder.mFlProgress.setVisibility(VISIBLE);//pk进度条 - 属于竞猜区域
                viewHolder.pbProgress.setVisibility(VISIBLE);//pk进度动画 - 属于竞猜区域
            }
        });
    }

    /**
     * Starts the main round from an info entity. It derives durations in seconds from server time,
     * picks the guess or normal layout, shows the follow area, streak badges and time label, loads
     * the opponent profile, and starts a one-second ticker that drives both the guess and round
     * countdowns. Scores are zeroed and the bar is reset. It runs directly from requestPkConfig,
     * or through handler message 5 once the start time is reached.
     */
    public void beginPk(PkInfoEntity pkInfoEntity) {
        // Only a revenge round wipes the previous result views here. A normal start changes only
        // the parts set below.
        if (pkInfoEntity.isRevenge()) {
            resetViews();
        }
        endTime = pkInfoEntity.getEndTime();
        viewHolder.ivSwitchMic.setVisibility(VISIBLE);
        pkInProgress = true;
        // Stops any earlier ticker and pending handler messages before a new ticker is created, so
        // two tickers never write the time label at once.
        cancelTimers();
        guessStarted = false;//是否开始pk竞猜
        delayEndTime = pkInfoEntity.getDelayEndTime();
        mainEndTime = pkInfoEntity.getMainEndTime();
        pkId = pkInfoEntity.getPkId();
        // Example: a mainEndTime 300000 ms after currentTimestamp gives 300. Integer division
        // drops partial seconds, so 299999 ms gives 299.
        mainDurationSec = (pkInfoEntity.getMainEndTime() - currentTimestamp) / 1000;//通常300秒
        // Uses the same base, e.g. a guess end 120000 ms ahead gives 120. A value of 0 or below
        // makes the first tick start the guess at once.
        guessDurationSec = (pkInfoEntity.getPkGuessEndTime() - currentTimestamp) / 1000;
        if (PkGuessHelper.hasPkGuessDesc()) {
            viewHolder.mFlProgress.setVisibility(INVISIBLE);//竞猜PK
            viewHolder.mLlCountDown.setVisibility(VISIBLE);//竞猜PK
            viewHolder.pkRollView.setVisibility(INVISIBLE);//竞猜PK
            viewHolder.pkRuleLayout.setVisibility(INVISIBLE);//竞猜PK
        } else {
            viewHolder.mFlProgress.setVisibility(VISIBLE);//普通PK
            viewHolder.mLlCountDown.setVisibility(GONE);//普通PK
            viewHolder.pkRollView.setVisibility(VISIBLE);//普通PK
        }
        viewHolder.mGuessCountDownView.setVisibility(INVISIBLE);//竞猜倒计时
        viewHolder.llPkTime.setVisibility(VISIBLE);//pk 时间部分
        viewHolder.llLeftRight.setVisibility(GONE);//点赞 左右图片部分
        viewHolder.llAddAttention.setVisibility(VISIBLE);//添加关注部分
        viewHolder.tvAttentionName.setText(pkInfoEntity.getOtherNickName());//添加关注部分 - 主播name
        otherSideName = pkInfoEntity.getNameOtherSide();//主播name
        // Fetches nickname, logo and follow state asynchronously. showPkResult later uses the
        // stored nickname and logo when the other side wins.
        loadUserInfo(otherSideName);
        // The listener reads otherSideName at click time, so it follows the value from the latest
        // round.
        viewHolder.ivAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser(otherSideName);
            }
        });
        viewHolder.tvPkTime.setText(context.getString(R.string.pk_time, mainDurationSec));
        // Without a PkManager the countdown here is the only one started.
        if (pkManager != null) {
            pkManager.startCountdown();
        }
        // A streak badge shows only from the second consecutive win, and it hides after 2 s. The
        // field check guards against a holder that has been cleared.
        if (pkInfoEntity.getYourWinNum() >= 2) {
            viewHolder.winingStreakLeft.setText(context.getString(R.string.winning_streak, pkInfoEntity.getYourWinNum()));
            viewHolder.winingStreakLeft.setVisibility(VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.winingStreakLeft != null) {
                        viewHolder.winingStreakLeft.setVisibility(INVISIBLE);
                    }
                }
            }, 2000);
        }
        if (pkInfoEntity.getOtherSideWinNum() >= 2) {
            viewHolder.winingStreakRight.setVisibility(VISIBLE);
            viewHolder.winingStreakRight.setText(context.getString(R.string.winning_streak, pkInfoEntity.getOtherSideWinNum()));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.winingStreakRight != null) {
                        viewHolder.winingStreakRight.setVisibility(INVISIBLE);
                    }
                }
            }, 2000);
        }
        // Ticks on the main thread. Value 0 arrives at once and then one value each second, so the
        // first tick shows the full mainDurationSec.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                pkDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                // Also cancels every timer when the activity is finishing, so this ticker stops
                // itself.
                if (isActivityFinished()) {
                    return;
                }
                // Both counts share value. For example, with 300 and 120: at value 110 the round
                // shows 190 and the guess shows 10.
                long pkTime = mainDurationSec - value;//pk数值
                long guessTime = guessDurationSec - value;//竞猜数值
                //竞猜倒计时
                if (!guessStarted && PkGuessHelper.hasPkGuessDesc()) {
                    // Until guessStarted flips, each tick rewrites the audience countdown text.
                    viewHolder.mTvGuessCountDown.setText(context.getString(R.string.guess_count_down, guessTime));
                    // In the last 10 s the large countdown slides in once (isShown prevents a
                    // repeat) and replaces the text. At 0 or below it fires startGuessCountDown,
                    // and guessStarted keeps that to a single call.
                    if (guessTime <= 10) {
                        if (!viewHolder.mGuessCountDownView.isShown()) {
                            viewHolder.mGuessCountDownView.slideIn(1000);
                            viewHolder.mTvGuessCountDown.setVisibility(INVISIBLE);
                        }
                        viewHolder.mGuessCountDownView.setTime(guessTime);
                        if (guessTime < 1 && !guessStarted) {
                            guessStarted = true;
                            startGuessCountDown();
                        }
                    }
                }
                //pk倒计时
                if (pkTime > 0) {
                    // Shows the remaining seconds while they are positive.
                    viewHolder.tvPkTime.setText(context.getString(R.string.pk_time, pkTime));
                } else {
                    // At 0 the end countdown takes over. Its cancelTimers disposes this ticker, so
                    // this branch runs once.
                    startEndCountDown();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The neutral drawable replaces any win or lose drawable left behind by showPkResult.
        viewHolder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pking));
        leftScore = 0;
        rightScore = 0;
        punishScore = 0;
        // A freshly built score entity resets the labels, bar and rank rollers through
        // setProgress.
        PkScoreEntity entity = new PkScoreEntity();
        setProgress(entity);
        // The mic hint is scheduled 5 s into the round until it has been shown once.
        if (micTipsPending) {
            handler.sendEmptyMessageDelayed(3, 5000);
        }
    }

    /**
     * Counts down the post-result phase on the time label. The duration is endTime minus
     * currentTimestamp; for example, endTime 180000 ms ahead gives 180 s, and a zero or negative
     * result falls back to 180 s. It relies on endTime from the last beginPk and on
     * currentTimestamp from the config reply; neither is refreshed here.
     */
    public void startPunishCountDown(PkResultEntity pkResultEntity) {
        windowDetached = false;
        pkId = pkResultEntity.getPkId();
        int pkResult = pkResultEntity.getPkResult();
        punishDurationSec = (endTime - currentTimestamp) / 1000;
        punishDurationSec = punishDurationSec <= 0 ? 180 : punishDurationSec;
        viewHolder.llPkTime.setVisibility(VISIBLE);
        punishTimeFormat = context.getString(R.string.punish_time);
        // A draw uses the draw-time format string instead of the punishment one.
        if (pkResult == 0) {
            punishTimeFormat = context.getString(R.string.draw_tie_time);
        }
        // Formats with a long, so the format string needs an integer conversion. The label is
        // filled before the first tick arrives.
        viewHolder.tvPkTime.setText(String.format(punishTimeFormat, punishDurationSec));
        // The first tick (value 0) writes the full duration again. A 3 s duration reads 3, 2, 1,
        // and the fourth tick disposes the ticker without writing 0.
        Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                resultDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                if (isActivityFinished()) {
                    return;
                }
                long time = punishDurationSec - value;
                if (time > 0) {
                    viewHolder.tvPkTime.setText(String.format(punishTimeFormat, time));
                } else {
                    resultDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Rotates the view with SineRotateAnimation in one-second cycles that repeat without end. The
     * linear interpolator leaves the shape of the motion to the animation itself. clearAnimation
     * in resetViews or onPkCancel stops it.
     */
    private void startSpinAnimation(View imageView) {
        SineRotateAnimation animation = new SineRotateAnimation();
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    public void onPkCancel(PkCanncelPulishEntity pkCanncelPulishEntity) {
        // Ends the punishment display early: both faces stop and hide, the server's message is
        // toasted, and both punishment bars empty and hide.
        viewHolder.ivLeftFunnyFace.clearAnimation();
        viewHolder.ivRightFunnyFace.clearAnimation();
        viewHolder.ivLeftFunnyFace.setVisibility(INVISIBLE);
        viewHolder.ivRightFunnyFace.setVisibility(INVISIBLE);
        ToastUtils.showToast(context, pkCanncelPulishEntity.getContent());
        viewHolder.punishLeft.resetProgress();
        viewHolder.punishRight.resetProgress();
        viewHolder.punishRight.setVisibility(INVISIBLE);
        viewHolder.punishLeft.setVisibility(INVISIBLE);
    }

    public void showPkResult(PkResultEntity pkResultEntity) {
        // Switches from the round to the result. pkResult 0 is a draw. 1 marks the left side as
        // the loser (left face and left bar, other host named winner). 2 marks the left side as
        // the winner (right face and bar, current user named winner). Other values leave the
        // badges hidden. The bar is then set from the final scores with the same 15 to 85 clamp
        // that setProgress uses.
        cancelTimers();
        int pkResult = pkResultEntity.getPkResult();
        pkInProgress = false;
        pkId = pkResultEntity.getPkId();
        viewHolder.ivLeftFunnyFace.setVisibility(INVISIBLE);
        viewHolder.ivRightFunnyFace.setVisibility(INVISIBLE);
        viewHolder.ivLeftGetStatus.setVisibility(INVISIBLE);
        viewHolder.ivRightGetStatus.setVisibility(INVISIBLE);
        viewHolder.ivLeftColourBar.setVisibility(INVISIBLE);
        viewHolder.ivRightColourBar.setVisibility(INVISIBLE);
        viewHolder.llLeftRight.setVisibility(GONE);
        viewHolder.llLiveStatus.setVisibility(INVISIBLE);
        viewHolder.punishLeft.setVisibility(INVISIBLE);
        viewHolder.punishRight.setVisibility(INVISIBLE);
        viewHolder.llPkTime.setVisibility(VISIBLE);
        viewHolder.winingStreakLeft.setVisibility(INVISIBLE);
        viewHolder.winingStreakRight.setVisibility(INVISIBLE);
        viewHolder.mLlPkResultDraw.setVisibility(INVISIBLE);
        viewHolder.mRlPkResultWin.setVisibility(INVISIBLE);
        viewHolder.mIvPkWinLogo.setImageResource(R.drawable.somebody);
        // Runs after the cleanup above; cancelTimers at the top already disposed any older result
        // ticker.
        startPunishCountDown(pkResultEntity);
        switch (pkResult) {
            case 0:
                // The draw banner shows only when the guess feature is active, but its text is set
                // in either case.
                if (PkGuessHelper.hasPkGuessDesc()) {
                    viewHolder.mLlPkResultDraw.setVisibility(VISIBLE);
                }
                viewHolder.mRlPkResultWin.setVisibility(INVISIBLE);
                viewHolder.mTvPkResultDraw.setContent(context.getString(R.string.pk_result_draw));
                viewHolder.mTvPkResultDraw.setSelected(true);
                viewHolder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pking));
                break;
            case 1:
                viewHolder.ivLeftFunnyFace.setVisibility(VISIBLE);
                viewHolder.ivLeftGetStatus.setVisibility(VISIBLE);
                viewHolder.ivRightGetStatus.setVisibility(VISIBLE);
                viewHolder.ivLeftColourBar.setVisibility(VISIBLE);
                viewHolder.ivRightColourBar.setVisibility(VISIBLE);
                startSpinAnimation(viewHolder.ivLeftFunnyFace);
                viewHolder.ivRightGetStatus.setImageResource(R.drawable.ic_pk_sucess1);
                viewHolder.ivLeftGetStatus.setImageResource(R.drawable.ic_pk_fail1);
                viewHolder.ivRightColourBar.setImageResource(R.drawable.ic_success_colour_bar);
                viewHolder.ivLeftColourBar.setImageResource(R.drawable.ic_fail_colour_bar);
                viewHolder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pk_fail));
                viewHolder.punishLeft.setVisibility(VISIBLE);
                // Copies the two punishment numbers into a fresh entity for the losing side's bar.
                PunishScoreEntity entity = new PunishScoreEntity();
                entity.setPunishCurrentScore(pkResultEntity.getPunishCurrentScore());
                entity.setPunishMaxScore(pkResultEntity.getPunishMaxScore());
                viewHolder.punishLeft.setScore(entity);
                if (pkResultEntity.getOtherSideWinNum() >= 2) {
                    viewHolder.winingStreakRight.setVisibility(VISIBLE);
                    viewHolder.winingStreakRight.setText(context.getString(R.string.winning_streak, pkResultEntity.getOtherSideWinNum()));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.winingStreakRight.setVisibility(INVISIBLE);
                        }
                    }, 2000);
                }
                if (PkGuessHelper.hasPkGuessDesc()) {
                    viewHolder.mLlPkResultDraw.setVisibility(INVISIBLE);
                    viewHolder.mRlPkResultWin.setVisibility(VISIBLE);
                    // otherNickName comes from loadUserInfo; until that reply arrives it holds the
                    // previous round's value or null.
                    viewHolder.mTvPkResultWin.setContent(context.getString(R.string.pk_result_win, otherNickName));
                    viewHolder.mTvPkResultWin.setSelected(true);
                    UserDisplayUtils.loadDefaultAvatar(context, otherLogoUrl, viewHolder.mIvPkWinLogo);
                }
                break;
            case 2:
                viewHolder.ivRightFunnyFace.setVisibility(VISIBLE);
                viewHolder.ivLeftGetStatus.setVisibility(VISIBLE);
                viewHolder.ivRightGetStatus.setVisibility(VISIBLE);
                viewHolder.ivLeftColourBar.setVisibility(VISIBLE);
                viewHolder.ivRightColourBar.setVisibility(VISIBLE);
                startSpinAnimation(viewHolder.ivRightFunnyFace);
                viewHolder.ivLeftGetStatus.setImageResource(R.drawable.ic_pk_sucess1);
                viewHolder.ivRightGetStatus.setImageResource(R.drawable.ic_pk_fail1);
                viewHolder.ivRightColourBar.setImageResource(R.drawable.ic_fail_colour_bar);
                viewHolder.ivLeftColourBar.setImageResource(R.drawable.ic_success_colour_bar);
                viewHolder.pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pk_success));
                viewHolder.punishRight.setVisibility(VISIBLE);
                PunishScoreEntity entity1 = new PunishScoreEntity();
                entity1.setPunishCurrentScore(pkResultEntity.getPunishCurrentScore());
                entity1.setPunishMaxScore(pkResultEntity.getPunishMaxScore());
                viewHolder.punishRight.setScore(entity1);
                if (pkResultEntity.getYourWinNum() >= 2) {
                    viewHolder.winingStreakLeft.setText(context.getString(R.string.winning_streak, pkResultEntity.getYourWinNum()));
                    viewHolder.winingStreakLeft.setVisibility(VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.winingStreakLeft.setVisibility(INVISIBLE);
                        }
                    }, 2000);
                }
                if (PkGuessHelper.hasPkGuessDesc()) {
                    viewHolder.mLlPkResultDraw.setVisibility(INVISIBLE);
                    viewHolder.mRlPkResultWin.setVisibility(VISIBLE);
                    viewHolder.mTvPkResultWin.setSelected(true);
                    // Winner text and logo come from YZBApplication.getCurrentUser().
                    viewHolder.mTvPkResultWin.setContent(context.getString(R.string.pk_result_win, YZBApplication.getCurrentUser().getNickname()));
                    UserDisplayUtils.loadDefaultAvatar(context, YZBApplication.getCurrentUser().getLogourl(), viewHolder.mIvPkWinLogo);
                }
                break;
            default:
                break;
        }
        int yourScore = pkResultEntity.getYourScore();
        int otherSideScore = pkResultEntity.getOtherSideScore();
        leftScore = yourScore;
        rightScore = otherSideScore;
        int progress = 0;
        // Left share in percent: 0 and 0 gives 50, 30 and 70 gives 30, and 5 and 95 gives 5, which
        // the clamp raises to 15.
        if (yourScore == 0 && otherSideScore == 0) {
            progress = 50;
        } else {
            progress = (yourScore * 100) / (yourScore + otherSideScore);
        }
        if (progress < 15) {
            progress = 15;
        }
        if (progress > 85) {
            progress = 85;
        }
        viewHolder.pbProgress.setProgress(progress);
        // The final rank lists from the result replace whatever setProgress last showed.
        viewHolder.pkRollView.setRightUrl(pkResultEntity.getOtherSideRank());
        viewHolder.pkRollView.setLeftUrl(pkResultEntity.getYourRank());
    }

    private void startEndCountDown() {
        // Also removes pending handler messages 2 to 5, including the mic hint steps. The main
        // ticker is disposed here.
        cancelTimers();
        // The phase length is endTime minus mainEndTime, e.g. 180000 ms apart gives 180 s, with a
        // fallback of 180 when that is zero or negative.
        punishDurationSec = (endTime - mainEndTime) / 1000;
        punishDurationSec = punishDurationSec <= 0 ? 180 : punishDurationSec;
        // interval(1, SECONDS) emits value 0 after one second, so the label reads 180s, 179s … 0s,
        // and the next tick disposes.
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                punishDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                if (isActivityFinished()) {
                    return;
                }
                long time = punishDurationSec - value;
                if (time >= 0) {
                    viewHolder.tvPkTime.setText(time + "s");
                } else {
                    punishDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Applies a score push to both labels, the bar and the rank rollers. The bar holds the left
     * share, computed as left*100/(left+right) in integer math, 50 when both are 0, and kept
     * within 15 to 85. For example, 40 and 60 gives 40, and 90 and 10 gives 90, which becomes 85.
     */
    public void setProgress(PkScoreEntity pkScoreEntity) {
        leftScore = pkScoreEntity.getFromScore();
        rightScore = pkScoreEntity.getToScore();
        viewHolder.tvLeft.setText(getResources().getString(R.string.our_gift, "" + leftScore));
        viewHolder.tvRight.setText(getResources().getString(R.string.other_gift, "" + rightScore));
        Logger2.error("ClientViewPager", leftScore + "   " + Thread.currentThread().getName() + "     " + rightScore);
        int progress = 0;
        if (leftScore == 0 && rightScore == 0) {
            progress = 50;
        } else {
            progress = (leftScore * 100) / (leftScore + rightScore);
        }
        if (progress < 15) {
            progress = 15;
        }
        if (progress > 85) {
            progress = 85;
        }
        viewHolder.pbProgress.setProgress(progress);
        // A null or empty rank list clears that side's roller with null. Otherwise the entries are
        // copied into the reused list before it is handed over, so the roller gets the same list
        // object across updates.
        if (pkScoreEntity.getFromRank() != null && pkScoreEntity.getFromRank().size() > 0) {
            if (fromRankList == null) {
                fromRankList = new ArrayList<>();
            }
            fromRankList.clear();
            fromRankList.addAll(pkScoreEntity.getFromRank());
            viewHolder.pkRollView.setLeftUrl(fromRankList);
        } else {
            viewHolder.pkRollView.setLeftUrl(null);
        }
        if (pkScoreEntity.getToRank() != null && pkScoreEntity.getToRank().size() > 0) {
            if (toRankList == null) {
                toRankList = new ArrayList<>();
            }
            toRankList.clear();
            toRankList.addAll(pkScoreEntity.getToRank());
            viewHolder.pkRollView.setRightUrl(toRankList);
        } else {
            viewHolder.pkRollView.setRightUrl(null);
        }
    }

    public void clearSurfaces() {
        // Drops both video surfaces and hides their frames; setOurSurfaceView and
        // setOtherSurfaceView show them again.
        viewHolder.flMine.removeAllViews();
        viewHolder.flOther.removeAllViews();
        viewHolder.flMine.setVisibility(GONE);
        viewHolder.flOther.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The mic button asks the server for the opposite of micOpen (1 to close, 0 to open), and
        // the flag only changes when the reply succeeds.
        switch (v.getId()) {
            case R.id.iv_switch_mic:
                if (micOpen) {
                    requestMicMode(1);
                } else {
                    requestMicMode(0);
                }
                break;
            case R.id.ll_pk_time:
            case R.id.pk_rule_layout:
            case R.id.pk_rule:
                if (ruleDialog == null) {
                    ruleDialog = new PkRuleDialog(context);
                }
                ruleDialog.show();
                break;
            case R.id.pkRollView_left:
                if (leftRankDialog == null) {
                    leftRankDialog = new PkRollDialog(context);
                }
                // The left roll asks for the name from PreferenceStore.getName2(), the right one
                // for otherSideName; both use the current pkId.
                leftRankDialog.showRolls(pkId, PreferenceStore.getInstance(context).getName2());
                break;
            case R.id.pkRollView_right:
                if (rightRankDialog == null) {
                    rightRankDialog = new PkRollDialog(context);
                }
                rightRankDialog.showRolls(pkId, otherSideName);
                break;
            case R.id.tv_guess_count_down:
                if (guessRulesDialog == null) {
                    guessRulesDialog = new GuessRulesDialog(getContext());
                }
                guessRulesDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only records the detach; startPunishCountDown clears the flag again.
        super.onDetachedFromWindow();
        windowDetached = true;
    }

    public void setAuthorStatus(int page) {
        // 1 shows author_prepear, 2 author_leave and 3 network_error, each with its icon and the
        // status chip visible. 4 hides the chip, and other values change nothing.
        switch (page) {
            case 1:
                viewHolder.llLiveStatus.setVisibility(VISIBLE);
                viewHolder.ivLiveStatus.setImageResource(R.drawable.ic_author_prepear);
                viewHolder.tvLiveStatus.setText(R.string.author_prepear);
                break;
            case 2:
                viewHolder.llLiveStatus.setVisibility(VISIBLE);
                viewHolder.ivLiveStatus.setImageResource(R.drawable.ic_pk_leave);
                viewHolder.tvLiveStatus.setText(R.string.author_leave);
                break;
            case 3:
                viewHolder.llLiveStatus.setVisibility(VISIBLE);
                viewHolder.ivLiveStatus.setImageResource(R.drawable.ic_pk_network_error);
                viewHolder.tvLiveStatus.setText(R.string.network_error);
                break;
            case 4:
                viewHolder.llLiveStatus.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Holds every widget of view_pk_layout. ButterKnife.bind fills the fields through
     * PkViewManager$ViewHolder_ViewBinding, so ids and types here must match that class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_pk_time_author)
        TextView tvPkTime;
        @BindView(R.id.iv_left_get_status)
        ImageView ivLeftGetStatus;
        @BindView(R.id.iv_left_funny_face)
        ImageView ivLeftFunnyFace;
        @BindView(R.id.iv_right_get_status)
        ImageView ivRightGetStatus;
        @BindView(R.id.iv_right_funny_face)
        ImageView ivRightFunnyFace;
        @BindView(R.id.iv_live_status)
        ImageView ivLiveStatus;
        @BindView(R.id.ll_live_status)
        LinearLayout llLiveStatus;
        @BindView(R.id.tv_live_status)
        TextView tvLiveStatus;
        @BindView(R.id.iv_shield)
        ImageView ivShield;
        @BindView(R.id.tv_left_name)
        TextView tvLeftName;
        @BindView(R.id.iv_pk_start)
        ImageView ivPkStart;
        @BindView(R.id.ll_left)
        LinearLayout llLeft;
        @BindView(R.id.tv_right_name)
        TextView tvRightName;
        @BindView(R.id.iv_right_header)
        MyUserPhoto ivRightHeader;
        @BindView(R.id.iv_left_header)
        MyUserPhoto ivLeftHeader;
        @BindView(R.id.ll_right)
        LinearLayout llRight;
        @BindView(R.id.ll_left_right)
        LinearLayout llLeftRight;
        @BindView(R.id.fl_progress)
        FrameLayout mFlProgress;
        @BindView(R.id.pb_progress)
        PbView pbProgress;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.ll_pk_time)
        LinearLayout llPkTime;
        @BindView(R.id.iv_left_colour_bar)
        ImageView ivLeftColourBar;
        @BindView(R.id.iv_right_colour_bar)
        ImageView ivRightColourBar;
        @BindView(R.id.fl_surface_mine)
        FrameLayout flMine;
        @BindView(R.id.fl_surface_other)
        FrameLayout flOther;
        @BindView(R.id.pkRollView)
        PkRollView pkRollView;
        @BindView(R.id.iv_switch_mic)
        ImageView ivSwitchMic;
        @BindView(R.id.iv_mic_tips)
        ImageView ivMicTips;
        @BindView(R.id.pk_rule)
        ImageView pkRule;
        @BindView(R.id.punish_left)
        PunishProgressView punishLeft;
        @BindView(R.id.punish_right)
        PunishProgressView punishRight;
        @BindView(R.id.wining_streak_left)
        TextView winingStreakLeft;
        @BindView(R.id.wining_streak_right)
        TextView winingStreakRight;
        @BindView(R.id.ll_add_attention)
        LinearLayout llAddAttention;
        @BindView(R.id.iv_add_attention)
        ImageView ivAddAttention;
        @BindView(R.id.tv_attention_name)
        TextView tvAttentionName;
        //竞猜---開始====
        @BindView(R.id.ll_guess_count_down)
        RelativeLayout mLlCountDown;
        @BindView(R.id.tv_guess_count_down)
        TextView mTvGuessCountDown;
        @BindView(R.id.gav_guess_view)
        PkGuessAnchorView mPkGuessAnchorView;
        @BindView(R.id.cdv_count)
        CountDownView mGuessCountDownView;
        @BindView(R.id.ll_pk_result_draw)
        LinearLayout mLlPkResultDraw;
        @BindView(R.id.tv_pk_result_draw)
        MarqueeTextView2 mTvPkResultDraw;
        @BindView(R.id.ll_pk_result_win)
        RelativeLayout mRlPkResultWin;
        @BindView(R.id.iv_pk_win_logo)
        ImageView mIvPkWinLogo;
        @BindView(R.id.tv_pk_result_win)
        MarqueeTextView2 mTvPkResultWin;
        @BindView(R.id.pk_rule_layout)
        LinearLayout pkRuleLayout;
        //竞猜---結束====

        ViewHolder(View view) {
            // Binding is by id lookup, so a layout lacking any listed id throws during
            // construction.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 关注用户
     *
     * @param username
     */
    private void followUser(String username) {
        // Sends the follow request through ApiHelper.getDataByName. A body whose getData() is true
        // hides the follow button and toasts success, and an error toasts the server's message. A
        // false or null body changes nothing.
        ApiHelper.getDataByName(context, username, "",
                new LotusCallback<DataEntity>() {
                    @Override
                    public void onSuccess(Response<DataEntity> response) {
                        DataEntity result = response.body();
                        if (null != result && result.getData()) {
                            viewHolder.ivAddAttention.setVisibility(View.GONE);
                            ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success
                                    , R.string.msg_follow_success);
                        }
                    }

                    @Override
                    public void onLotusError(int reterr, String error) {
                        super.onLotusError(reterr, error);
                        ToastUtils.showIconToast(context, R.drawable.icon_tool_operate_failed,
                                error, 1);
                    }
                });
    }

    /**
     * 加载对方用户信息
     *
     * @param username
     */
    private void loadUserInfo(String username) {
        // Stores the opponent's nickname and logo for the result banner, and shows the follow
        // button only when isFollowed() is false. Errors go to the base callback's handling.
        ApiHelper.getUserSimple(context, username, new LotusCallback<UserSimpleEntity>() {
            @Override
            protected boolean enableErrorToast() {
                return super.enableErrorToast();
            }

            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity result = response.body();
                if (null != result) {
                    otherNickName = result.getNickname();
                    otherLogoUrl = result.getLogoUrl();
                    viewHolder.tvAttentionName.setText(result.getNickname());
                    viewHolder.mPkGuessAnchorView.setTitle(result.getLogoUrl());
                    if (!result.isFollowed()) {
                        viewHolder.ivAddAttention.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivAddAttention.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLotusError(int reterr, String error) {
                super.onLotusError(reterr, error);
            }
        });
    }

    /**
     * Each ticker calls this first. A finishing activity stops all timers, so no further ticks
     * touch the views. The context must be an Activity, or the cast throws ClassCastException.
     */
    private boolean isActivityFinished() {
        if (((Activity) context).isFinishing()) {
            cancelTimers();
            return true;
        }
        return false;
    }

    /**
     * Disposing an RxJava disposable more than once has no further effect, so the fields are left
     * set. Removing message 5 also cancels a delayed start scheduled by requestPkConfig.
     */
    public void cancelTimers() {
        if (pkDisposable != null) {
            pkDisposable.dispose();
        }
        if (resultDisposable != null) {
            resultDisposable.dispose();
        }
        if (punishDisposable != null) {
            punishDisposable.dispose();
        }
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(4);
            handler.removeMessages(3);
            handler.removeMessages(5);
        }
    }

    /**
     * Keeps a single local surface: old children are removed and the new one fills the frame. The
     * view must not have a parent yet, since addView throws IllegalStateException otherwise.
     */
    public void setOurSurfaceView(SurfaceView mineView) {
        viewHolder.flMine.setVisibility(VISIBLE);
        viewHolder.flMine.removeAllViews();
        mineView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewHolder.flMine.addView(mineView);
    }

    /**
     * Scales the surface to the full width and crops it vertically inside the mini window. Height
     * is mFullHeight*fullWidth/mVideoHeight: with 1080, 1920 and 1920 it is 1080. With
     * miniVideoHeight 720 the offset is (1080-720)/2 = 180, and a topMargin of -180 centers the
     * picture.
     */
    public void adjustSurfaceLayout(GLSurfaceView glSurfaceView, int fullWidth, int mVideoWidth,
                                    int mVideoHeight, int mFullHeight, int miniVideoHeight, boolean reverse) {
        // Any non-positive size skips the change. The surface's params must already be
        // FrameLayout.LayoutParams for the cast below.
        if (fullWidth > 0 && mVideoWidth > 0 && mVideoHeight > 0 && mFullHeight > 0) {
            int calWidth = fullWidth;
            int calHeight = (int) (mFullHeight / ((double) mVideoHeight / calWidth));
            FrameLayout.LayoutParams layoutParams = (LayoutParams) glSurfaceView.getLayoutParams();
            layoutParams.width = calWidth;
            layoutParams.height = calHeight;
            int offsetY = (calHeight - miniVideoHeight) / 2;
            // A zero or negative offset leaves the existing topMargin as it is.
            if (offsetY > 0) {
                layoutParams.topMargin = -offsetY;
            }
            glSurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setOurSurfaceView for the remote side, but it accepts any View.
     */
    public void setOtherSurfaceView(View otherView) {
        viewHolder.flOther.setVisibility(VISIBLE);
        viewHolder.flOther.removeAllViews();
        otherView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewHolder.flOther.addView(otherView);
    }

    /**
     * 配置pk服务信息
     */
    private void requestPkConfig(PkInfoEntity pkInfoEntity) {
        // Fetches server time with up to 3 retries. The request is tagged with the context, so
        // OkGo can cancel it by that tag.
        GetRequest getRequest = OkGo.get(ApiUrls.PK_CONFIG);
        getRequest.tag(context).retryCount(3).execute(new JsonCallback<PkConfig>() {
            @Override
            public void onSuccess(Response<PkConfig> response) {
                PkConfig pkConfig = response.body();
                if (pkConfig != null) {
                    currentTimestamp = pkConfig.getCurrentTimestamp();
                    // A missing timestamp counts as 0, which makes any start time lie in the
                    // future.
                    if (currentTimestamp == null) {
                        currentTimestamp = 0l;
                    }
                    if (pkInfoEntity != null) {
                        // Example: server time 1000 and start 4000 waits 3000 ms through message
                        // 5, and currentTimestamp becomes 4000, so beginPk's durations are
                        // measured from the start. Otherwise the round begins at once.
                        if (currentTimestamp < pkInfoEntity.getStartTime()) {
                            // wait until the pk start time, then count from it
                            long delay = pkInfoEntity.getStartTime() - currentTimestamp;
                            currentTimestamp = pkInfoEntity.getStartTime();
                            handler.sendEmptyMessageDelayed(5, delay);
                        } else
                            beginPk(pkInfo);
                    }
                }
            }

            @Override
            public void onErrorInfo(String reterr, String msg) {
                super.onErrorInfo(reterr, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public Long getmCurrentTimestamp() {
        return currentTimestamp;
    }

    /**
     * Affects only durations computed after the call; a running ticker keeps the values it started
     * with.
     */
    public void setmCurrentTimestamp(Long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    /**
     * 开启麦克风
     */
    public void openMic() {
        // Changes only the local flag and icon; no server request is sent.
        micOpen = true;
        viewHolder.ivSwitchMic.setImageResource(R.drawable.ic_open_author_mic);
    }

    /**
     * Posts mode 1 to close or 0 to open. The flag, icon and RecorderActivity clickability change
     * only after a retval of "ok"; otherwise the server's reterr is toasted. The close toast
     * appears only on the first successful close.
     */
    private void requestMicMode(final int mode) {
        PostRequest postRequest = OkGo.post(ApiUrls.PK_MIC_MODE);
        postRequest.tag(context)
                .params("mode", "" + mode)
                .execute(new WholeAnswerCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body != null) {
                            if ("ok".equals(body.getRetval())) {
                                switch (mode) {
                                    case 0:
                                        micOpen = true;
                                        viewHolder.ivSwitchMic.setImageResource(R.drawable.ic_open_author_mic);
                                        if (context instanceof RecorderActivity) {
                                            ((RecorderActivity) context).setViewsClickable(false);
                                        }
                                        break;
                                    case 1:
                                        micOpen = false;
                                        if (firstMicClose) {
                                            ToastUtils.showCenterToast(context, getResources().getString(R.string.close_mic), 3);
                                        }
                                        firstMicClose = false;
                                        viewHolder.ivSwitchMic.setImageResource(R.drawable.ic_close_author_mic);
                                        if (context instanceof RecorderActivity) {
                                            ((RecorderActivity) context).setViewsClickable(true);
                                        }
                                        break;
                                }
                            } else {
                                ToastUtils.showToast(context, body.getReterr());
                            }
                        }
                    }

                    @Override
                    public void onErrorInfo(String reterr, String msg) {
                        super.onErrorInfo(reterr, msg);
                    }
                });
    }

    public PkManager getmPkManager() {
        return pkManager;
    }

    public void setmPkManager(PkManager pkManager) {
        this.pkManager = pkManager;
    }

    /**
     * Accepts only a current score higher than the last one seen, so repeated or out-of-order
     * pushes are ignored; e.g. last 50 and a push of 40 changes nothing. punishScore is zeroed in
     * beginPk. Both bars get the value, while showPkResult makes only the loser's bar visible.
     */
    public void updatePunishScore(PunishScoreEntity punishScoreEntity) {
        if (punishScoreEntity != null && (punishScore < punishScoreEntity.getPunishCurrentScore())) {
            punishScore = punishScoreEntity.getPunishCurrentScore();
            viewHolder.punishLeft.setScore(punishScoreEntity);
            viewHolder.punishRight.setScore(punishScoreEntity);
        }
    }

    /**
     * Handler bound to the looper of the thread that builds the view, holding the manager through
     * a SoftReference. Once that reference is cleared, messages are dropped.
     */
    private static class PkHandler extends Handler {
        SoftReference<PkViewManager> managerRef;

        public PkHandler(PkViewManager manager) {
            managerRef = new SoftReference<PkViewManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            PkViewManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    manager.viewHolder.llLeftRight.setVisibility(VISIBLE);
                    break;
                case 3:
                    manager.viewHolder.ivMicTips.setVisibility(VISIBLE);
                    // The hint hides after 3 s. Message 4 also clears micTipsPending, so beginPk
                    // stops scheduling the hint.
                    sendEmptyMessageDelayed(4, 3000);
                    break;
                case 4:
                    manager.viewHolder.ivMicTips.setVisibility(GONE);
                    manager.micTipsPending = false;
                    break;
                case 5:
                    // Delayed start from requestPkConfig, using the entity stored by updatePkInfo.
                    manager.beginPk(manager.pkInfo);
                    break;
            }
        }
    }
}
