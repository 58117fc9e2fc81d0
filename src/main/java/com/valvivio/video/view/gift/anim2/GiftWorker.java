/*
 * Base for gift animations that run an Animator on a view inflated once per worker. play stores
 * the caller's latch and, on WorkerHandler, resets the repeat state from the action's priority and
 * starts the subclass's Animator with a WorkerAnimatorListener. The listener replays lianSong and
 * remoteLianSong actions until the priority count is reached, then calls onAnimatorEnd and counts
 * the latch down; forceEnd routes the same ending through message 4220. Unsupported types and null
 * animators count the latch down at once and post event 45 for enabled actions.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.valvivio.video.activity_new.gift.GiftAudioManager;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.gift.AnimationFetcher;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.concurrent.CountDownLatch;

public abstract class GiftWorker {
    protected ViewGroup parent;
    protected ViewGroup itemView;
    private Animator animator;
    private CountDownLatch latch;
    private WorkerHandler handler;
    private int repeatCount = 0;//保存循环播放的次数
    protected int playedCount;//已经循环播放的次数

    public Action action;
    /**
     * Set by abort and by message 4220; a lianSong listener that sees it ends the play through
     * forceEnd instead of replaying.
     */
    public boolean aborted;

    public AnimationFetcher callback;

    public GiftWorker(ViewGroup parent) {
        this.parent = parent;
        handler = new WorkerHandler(this);

        // Runs getLayoutId and bindViews during construction, before a subclass's own field
        // initializers run, so fields set in bindViews must not have initializers.
        inflateView();
    }

    private static class WorkerHandler extends Handler {
        private SoftReference<GiftWorker> reference;

        public WorkerHandler(GiftWorker worker) {
            reference = new SoftReference<>(worker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GiftWorker worker = reference.get();
            if (worker == null) return;

            switch (msg.what) {
                case 4220: {
                    if (worker.parent != null && worker.itemView != null && worker.latch != null) {
                        worker.onAnimatorEnd(worker.parent, worker.itemView, worker.animator);
                        worker.latch.countDown();
                        worker.aborted = true;
                        // end may report onAnimationEnd to the listener while animator is still
                        // set; for a lianSong action its aborted branch calls forceEnd and queues
                        // another 4220, which the removeMessages below discards.
                        worker.animator.end();
                        worker.animator = null;
                        worker.handler.removeMessages(4220);
                    }
                    break;
                }
            }
        }

    }

    protected void inflateView() {
        itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);

        bindViews(itemView);
    }

    /**
     * 手动调用，强制清除当前显示的动画，然后触发运行下一个
     */
    public void forceEnd() {
        if (animator == null) {
            return;
        }
        // The ending runs on WorkerHandler's thread, not on the caller's.
        handler.sendEmptyMessage(4220);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract Animator createAnimator(ViewGroup parent, ViewGroup itemView, Action action);

    protected abstract boolean supportsType(AnimType animType);


    protected abstract void bindViews(ViewGroup itemView);

    protected void onAnimatorEnd(ViewGroup parent, ViewGroup itemView, Animator animator) {
    }


    public void play(final Action action, final CountDownLatch latch) {
        this.latch = latch;
        if (supportsType(action.getAnimType())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GiftWorker.this.action = action;
                    aborted = false;
                    // For a lianSong action the priority is the number of passes to play, and
                    // playedCount counts them.
                    repeatCount = action.getPriority();
                    playedCount = 0;
                    animator = createAnimator(parent, itemView, action);
                    if (animator != null) {
                        action.setTimestamp(3000);
                        animator.addListener(new WorkerAnimatorListener(latch));
                        animator.start();
                    } else {
                        // Without an animator the play ends at once; event 45 is posted only for
                        // enabled actions, as in the unsupported branch below.
                        latch.countDown();
                        if (action.isEnabled()) {
                            EventBusMessage message = new EventBusMessage(45, action);
                            EventBus.getDefault().post(message);
                        }
                    }
                }
            });
        } else {
            latch.countDown();
            if (action.isEnabled()) {
                EventBusMessage message = new EventBusMessage(45, action);
                EventBus.getDefault().post(message);
            }

        }
    }

    public void abort() {
        aborted = true;
    }

    protected void attachView(View view) {
        // Removing itemView first lets a subclass pass itemView itself without addView rejecting a
        // child that already has a parent.
        if (itemView.getParent() != null) {
            parent.removeView(itemView);
        }
        parent.addView(view);
    }

    public Action getAction() {
        Logger2.error("Worker getAction", "mAction== " + action);
        return action;
    }

    class WorkerAnimatorListener implements Animator.AnimatorListener {
        private CountDownLatch latch = null;

        public WorkerAnimatorListener(CountDownLatch latch) {
            this.latch = latch;
        }

        public void onAnimationEnd(Animator animation) {
            Logger2.error("Worker onAnimationEnd", "mAction== " + action);
            // Worked case for a lianSong action with priority 3: the first two ends set priority
            // to 2, then 1, and restart the animator; at the third end playedCount is 3, so
            // priority is reset to 0, onAnimatorEnd runs and the latch counts down. Priority 0 or
            // 1 finishes on the first end.
            if ((action != null && !TextUtils.isEmpty(action.getFilePath()) && action.getFilePath().equals("lianSong")) ||
                    action != null && !TextUtils.isEmpty(action.getFilePath()) && action.getFilePath().equals("remoteLianSong")){


                playedCount++;
                if (action instanceof NotificationAction) {
                    onAnimatorEnd(parent, itemView, animation);
                    latch.countDown();
                } else {
                    if (aborted) {
                        //关掉handler的循环
                        forceEnd();
                        // Returns before the audio pause at the end of this method; the ending
                        // itself happens in message 4220.
                        return;
                    } else {
                        if (playedCount >= repeatCount) {
                            ///表示当前播放的个数已经到达需要循环的最大次数
                            playedCount = 0;
                            action.setPriority(0);
                            onAnimatorEnd(parent, itemView, animation);
                            latch.countDown();
                        } else {//循环条件下，需要把当前需要重现的的次数设置为剩余的次数
                            action.setPriority(repeatCount - playedCount);
                            if (animator != null) {
                                animator.start();
                            }
                        }
                    }
                }


            }else {
                // Any other file path plays once: priority is cleared and the play ends here.
                action.setPriority(0);
                onAnimatorEnd(parent, itemView, animation);
                latch.countDown();
            }

            // Sound is paused only for unlabelled actions that are not notifications.
            if (action != null && TextUtils.isEmpty(action.getLabel()) && !(action instanceof NotificationAction)) {
                GiftAudioManager.pause();
            }
        }

        public void onAnimationCancel(Animator animation) {
            // A cancel counts the latch down without calling onAnimatorEnd.
            latch.countDown();
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }
}
