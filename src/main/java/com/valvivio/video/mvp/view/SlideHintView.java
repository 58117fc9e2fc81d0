/*
 * An overlay that inflates a hint layout and moves a finger image sideways in an endless loop
 * until stopAnimation is called. The animation starts from the constructor, so it runs as soon as
 * the view is created. The view takes every touch: a single tap goes to the listener set through
 * setOnClickListener, and scrolls are swallowed, so views beneath it get no gestures while it is
 * shown.
 */
package com.valvivio.video.mvp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class SlideHintView extends RelativeLayout {

    public SlideHintView(Context context) {
        super(context);
        initView();
    }

    ImageView finger;

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.slide_first_join_view, this);
        finger = view.findViewById(R.id.slide_first_join_finger);
        startAnimation();
    }

    ValueAnimator animator;

    // Moves the finger back and forth horizontally, endlessly
    private void startAnimation() {
        animator = new ValueAnimator();
        // The finger travels from -200 to +200 pixels of horizontal offset over 3000 ms, then
        // jumps back to -200 because the repeat mode is RESTART.
        animator.setIntValues(-200, 200);
        animator.setInterpolator(com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                finger.setTranslationX(value);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field makes a second call do nothing; this view never restarts the
            // animation afterwards.
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps this view as the touch target for the whole gesture, so the later
        // events of that gesture also reach the detector.
        return true;
    }

    OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here instead of being handed to View, so it is called only from the
        // detector's single tap and not from View's own click handling.
        clickListener = l;
    }

    /**
     * Built during field initialization, which runs after the RelativeLayout constructor has
     * returned, so getContext() is already available.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(SlideHintView.this);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are reported as handled even though nothing is done with them.
            return true;
        }
    });
}
