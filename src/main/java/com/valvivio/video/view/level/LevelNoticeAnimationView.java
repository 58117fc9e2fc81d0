/*
 * Shows level-up notices one at a time in an overlay. addNotice queues an entity and wakes a
 * handler, which polls the next entity and calls showNotice, then repeats every 4000 ms until the
 * queue is empty. showNotice builds colored HTML text from the entity and makes the view visible.
 * It then runs a one-second scale animation on the content, together with a grow-and-fade-in
 * animator and a delayed 360-degree rotation of the sunshine image. The view hides itself when the
 * rotation ends, and release cancels all of this and drops its references.
 */
package com.valvivio.video.view.level;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.bean.serverparam.HtmlStyleEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity.LevelMessageEntity;
import com.valvivio.video.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class LevelNoticeAnimationView extends FrameLayout {

    /**
     * First-in first-out list of pending notices, filled by addNotice and drained one per handler
     * tick; entities wait here while an earlier notice is still on screen.
     */
    private Queue<LevelMessageEntity> messageQueue = new LinkedBlockingQueue<>();

    private TextView levelText;
    private LinearLayout contentLayout;
    private ImageView sunshineView;
    private ValueAnimator scaleAnimator;
    private ValueAnimator rotateAnimator;
    private Animation scaleAnimation;
    private LevelNoticeHandler handler;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(MSG_WHAT);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the view only weakly, so delayed messages do not keep the view reachable; a message
     * that arrives after the view is gone is ignored.
     */
    private static class LevelNoticeHandler extends Handler {
        private WeakReference<LevelNoticeAnimationView> viewRef;

        public LevelNoticeHandler(LevelNoticeAnimationView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LevelNoticeAnimationView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == MSG_WHAT) {
                // Clearing any other pending tick keeps at most one MSG_WHAT in flight, which is
                // what addNotice checks before starting a cycle.
                removeMessages(MSG_WHAT);
                if (view.messageQueue.size() > 0) {
                    // The next tick is scheduled before showing, so notices are spaced 4000 ms
                    // apart, e.g. three queued at once show at 0, 4000 and 8000 ms. When the queue
                    // is found empty no tick is scheduled and the cycle stops.
                    sendEmptyMessageDelayed(MSG_WHAT, 4000);
                    view.showNotice(view.messageQueue.poll());
                }
            }
        }
    }

    public LevelNoticeAnimationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LevelNoticeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelNoticeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and prepares the three animations once, so showNotice
     * only restarts them. The view starts GONE, and the handler is created on the thread that
     * constructs the view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_level_notice_animation_layout, this);
        levelText = findViewById(R.id.text_level);
        contentLayout = findViewById(R.id.ll_content);
        sunshineView = findViewById(R.id.iv_sunshine);

        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_level_notice_scale);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(0);

        // Drives scale and alpha of the sunshine image together from 0 to 1 over 1500 ms, so it
        // grows from nothing while fading in.
        scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        scaleAnimator.setDuration(1500);
        scaleAnimator.setRepeatCount(0);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                sunshineView.setScaleY(value);
                sunshineView.setScaleX(value);
                sunshineView.setAlpha(value);
            }
        });

        // Turns the sunshine one full circle at constant speed, starting 500 ms after showNotice
        // and ending at 500 + 3000 = 3500 ms, which leaves a 500 ms gap before the next 4000 ms
        // tick.
        rotateAnimator = ValueAnimator.ofInt(0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(0);
        rotateAnimator.setStartDelay(500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                sunshineView.setRotation(value);
            }
        });
        rotateAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the rotation's end hides the whole view, since it is the last of the three
                // animations to finish.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setVisibility(GONE);
        handler = new LevelNoticeHandler(this);
    }

    private static final int MSG_WHAT = 2;
    /**
     * Starts the cycle only when no tick is pending; otherwise the entity waits, so a notice
     * arriving during a 4000 ms interval appears at the next tick, not at once.
     */
    public void addNotice(LevelMessageEntity entity) {
        messageQueue.offer(entity);
        if (!handler.hasMessages(MSG_WHAT)) {
            handler.sendEmptyMessage(MSG_WHAT);
        }
    }

    private void showNotice(LevelMessageEntity entity) {
        // A null entity shows nothing, but the handler has already scheduled the next tick.
        if (entity == null) {
            return;
        }
        List<HtmlStyleEntity> msgHtml = entity.getMsg_html();
        // Each part becomes a font tag with its own color, joined in list order, e.g. parts
        // (#FF0000, "Lv") and (#FFFFFF, "10") render a red Lv followed by a white 10. With no
        // msg_html the previous notice's text stays.
        if (msgHtml != null) {
            StringBuilder builder = new StringBuilder();
            for (HtmlStyleEntity item : msgHtml) {
                builder.append("<font color=\"").append(item.getColor()).append("\">")
                        .append(item.getString())
                        .append("</font>");
            }
            Spanned spanned = Html.fromHtml(builder.toString());
            levelText.setText(spanned);
        }
        setVisibility(VISIBLE);
        // Scaling and rotation of the sunshine image turn about the point 160 dp from its left and
        // top, converted to pixels for the screen density.
        sunshineView.setPivotX(ScreenUtils.dpToPx(getContext(), 160));
        sunshineView.setPivotY(ScreenUtils.dpToPx(getContext(), 160));
        contentLayout.startAnimation(scaleAnimation);
        scaleAnimator.start();
        rotateAnimator.start();
    }

    /**
     * Afterwards every field is null, so nothing else on this view may be called. Cancelling a
     * running rotation still fires its end callback, which hides the view.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        messageQueue = null;
        contentLayout = null;
        levelText = null;
        sunshineView = null;
        scaleAnimator = null;
        rotateAnimator = null;
        scaleAnimation = null;
        handler = null;
    }
}
