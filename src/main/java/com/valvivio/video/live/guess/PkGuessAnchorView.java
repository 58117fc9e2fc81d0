/*
 * Anchor-side score bar for a PK guess, with two labels showing the amount staked on each side.
 * updateScores() writes the totals from a push. reset() returns both labels to zero and to their
 * start positions. startAnimation() slides the labels apart and then reports completion through a
 * callback. The single animator field is shared by startAnimation(), reset() and detaching, so
 * either of the last two can stop a running slide.
 */
package com.valvivio.video.live.guess;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.guess.PkGuessScoreEntity;
import com.valvivio.video.callback.NumberCallback;

public class PkGuessAnchorView extends FrameLayout {

    private boolean animating = false;

    private TextView leftCount;
    private TextView rightCount;

    private ValueAnimator animator;

    private Context context;

    public PkGuessAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public PkGuessAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkGuessAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pk_guess_score_anchor_layout, this);

        leftCount = findViewById(R.id.tv_guess_pea_count_left);
        rightCount = findViewById(R.id.tv_guess_pea_count_right);
    }

    public void reset() {
        if (animator != null) {
            // Cancelling here keeps a running slide from overriding the zeroed translations and
            // suppresses its completion callback.
            animator.cancel();
        }

        leftCount.setTranslationX(0);
        rightCount.setTranslationX(0);

        leftCount.setText(context.getString(R.string.guess_peas_count, 0));
        rightCount.setText(context.getString(R.string.guess_peas_count, 0));
    }

    public void updateScores(PkGuessPushEntity data) {
        if (data == null) {
            return;
        }

        final PkGuessScoreEntity from = data.getFrom();
        // Each side is updated independently, so a push carrying only one side leaves the other
        // label as it was.
        if (from != null) {
            leftCount.setText(context.getString(R.string.guess_peas_count, from.getTotalAmount()));
        }

        final PkGuessScoreEntity to = data.getTo();
        if (to != null) {
            rightCount.setText(context.getString(R.string.guess_peas_count, to.getTotalAmount()));
        }

    }

    public void setTitle(String title) {}

    public void startAnimation(int duration, final NumberCallback callback) {
        // Each call replaces the field with a new animator, so reset() and onDetachedFromWindow()
        // only reach the latest one.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // Each label moves outward by its own measured width times the eased factor. With
                // a 120 px label, a factor of 0.5 puts the left label at -60 and the right at +60.
                // At 1, both sit a full width from their start.
                leftCount.setTranslationX(-leftCount.getMeasuredWidth() * factor);
                rightCount.setTranslationX(rightCount.getMeasuredWidth() * factor);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            // Android also calls onAnimationEnd after onAnimationCancel, so this flag keeps a
            // cancelled slide from invoking the callback.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null && !cancelled) {
                    callback.onNumber(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops the slide, so no callback fires for a view that has left the window.
            animator.cancel();
        }
    }
}
