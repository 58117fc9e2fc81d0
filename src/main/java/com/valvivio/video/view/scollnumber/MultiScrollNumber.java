package com.valvivio.video.view.scollnumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number that counts up (or down) from one value to another when it changes.
 */
public class MultiScrollNumber extends AppCompatTextView {

    private ValueAnimator animator;

    public MultiScrollNumber(Context context) {
        super(context);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rolls the shown number from from to to. */
    public void setNumber(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(Math.min(1500, 300 + Math.abs(to - from) * 20L));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
