/*
 * Shakes a view by animating its scrollX and scrollY, which moves the view's content within its
 * bounds. configure picks a path and amplitudes and rebuilds an AnimatorSet whose legs play in
 * sequence, each timed from its length and the speed. An AnimatorSet has no repeat count of its
 * own, so a private end listener restarts the set while running is true. It does so either forever
 * or for a set number of plays.
 */
package com.valvivio.video.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator {
    private AnimatorSet animatorSet;
    private View view;
    private boolean running;
    /**
     * Stays 0 until configure is called; -1 makes start do nothing, and values outside 0–3 build
     * an empty set.
     */
    private int mode;

    private float amplitudeX;
    private float amplitudeY;

    /**
     * Length in pixels of each leg, in build order, parallel to the set's child animations.
     */
    private ArrayList<Float> distances;

    private boolean infinite = true;
    private int repeatCount = -1;
    /**
     * Plays still left in finite mode, reset from repeatCount at each start.
     */
    private int remainingRepeats;
    /**
     * Pixels per second used by toDuration.
     */
    private int speed = 50;

    private Interpolator interpolator;
    private long startDelay = 0;

    private Animator.AnimatorListener listener;

    public ShakeAnimator(View view) {
        this.view = view;
        running = false;
        animatorSet = new AnimatorSet();
        distances = new ArrayList<>();
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * The new set must exist before the listeners and settings are applied to it, and setSpeed
     * needs the distances filled during the build.
     */
    private void rebuild() {
        buildAnimatorSet();
        attachListener();
        applySettings();
    }

    private void buildAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        distances.clear();
        switch (mode) {
            case 0: // both axes in turn
                // Six legs: out to amplitudeY, diagonally out in X while Y returns, back in X,
                // diagonally out in both axes, back in X, then back in Y. The path ends at scroll
                // 0, 0.
                animatorSet.playSequentially(translateY(0, amplitudeY), translateXY(0, amplitudeX, amplitudeY, 0),
                        translateX(amplitudeX, 0), translateXY(0, amplitudeX, 0, amplitudeY),
                        translateX(amplitudeX, 0), translateY(amplitudeY, 0));
                break;
            case 1: // horizontal
                animatorSet.playSequentially(translateX(0, amplitudeX), translateX(amplitudeX, 0));
                break;
            case 2: // vertical
                animatorSet.playSequentially(translateY(0, amplitudeY), translateY(amplitudeY, 0));
                break;
            case 3: // diagonal
                animatorSet.playSequentially(translateXY(0, amplitudeX, 0, amplitudeY), translateXY(amplitudeX, 0, amplitudeY, 0));
                break;
            default:
                break;
        }

        // The old set is detached and ended so its repeat listener cannot restart it after
        // replacement.
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            stop();
        }

        this.animatorSet = animatorSet;
    }

    private void applySettings() {
        // clearListener nulls the field, but the parameter still holds the old listener, so it is
        // re-added to the new set.
        setAnimatorListener(listener);
        setSpeed(speed);
        setStartDelay(startDelay);
        setRepeatCount(repeatCount);
        setInterpolator(interpolator);
    }

    private void attachListener() {
        animatorSet.addListener(repeatListener);
    }

    public void configure(int mode, float amplitudeX, float amplitudeY) {
        this.mode = mode;
        this.amplitudeX = amplitudeX;
        this.amplitudeY = amplitudeY;
        rebuild();
    }

    public void start() {
        if (mode != -1) {
            running = true;
            if (!infinite) {
                remainingRepeats = repeatCount;
            }
            animatorSet.start();
        }
    }

    public void stop() {
        running = false;
        animatorSet.removeListener(repeatListener);
        animatorSet.end();
        view.clearAnimation();
    }

    /**
     * A negative count only switches to infinite and leaves repeatCount as it was. A count of N
     * plays the set N times: 3 gives the first run and two restarts, and 0 or 1 plays it once.
     */
    public void setRepeatCount(int repeatCount) {
        if (repeatCount < 0) {
            infinite = true;
        } else {
            this.repeatCount = repeatCount;
            remainingRepeats = this.repeatCount;
            infinite = false;
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        animatorSet.setInterpolator(this.interpolator);
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        animatorSet.setStartDelay(this.startDelay);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        List<Animator> animators = animatorSet.getChildAnimations();
        for (int i = 0; i < animators.size(); i++) {
            final Animator animator = animators.get(i);
            // distances.get(i) lines up with child i because each translate helper records its
            // distance when its animator is created, in the left-to-right order the legs are
            // passed.
            animator.setDuration(toDuration(distances.get(i)));
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        clearListener();
        if (listener != null) {
            this.listener = listener;
            animatorSet.addListener(this.listener);
        }
    }

    public void clearListener() {
        if (listener != null) {
            animatorSet.removeListener(listener);
            listener = null;
        }
    }

    /**
     * For example, a 20 px leg at speed 50 lasts 20 / 50 * 1000 = 400 ms. A diagonal leg of 30 by
     * 40 px is 50 px long and lasts 1000 ms.
     */
    private long toDuration(float width) {
        return (long) (width / speed * 1000.0f);
    }

    private ObjectAnimator translateX(float start, float end) {
        distances.add(Math.abs(start - end));
        return createIntAnimator("scrollX", start, end);
    }

    private ObjectAnimator translateY(float start, float end) {
        distances.add(Math.abs(start - end));
        return createIntAnimator("scrollY", start, end);
    }

    private ObjectAnimator translateXY(float startX, float endX, float startY, float endY) {
        final float distanceX = Math.abs(startX - endX);
        final float distanceY = Math.abs(startY - endY);
        final float total = hypot(distanceX, distanceY);
        distances.add(total);
        PropertyValuesHolder x = createHolder("scrollX", startX, endX);
        PropertyValuesHolder y = createHolder("scrollY", startY, endY);
        return ObjectAnimator.ofPropertyValuesHolder(view, x, y);
    }

    private ObjectAnimator createIntAnimator(String property, float start, float end) {
        // Values are cast to int, so amplitudes are truncated toward zero, e.g. 2.7 becomes 2 px,
        // while durations still use the float distances.
        return ObjectAnimator.ofInt(view, property, new int[]{(int) start, (int) end});
    }

    private PropertyValuesHolder createHolder(String name, float start, float end) {
        return PropertyValuesHolder.ofInt(name, (int) start, (int) end);
    }

    private static float hypot(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private Animator.AnimatorListener repeatListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
            // Check whether animation has been canceled or stopped
            view.post(new Runnable() {
                @Override
                public void run() {
                    // running is read only when the posted runnable executes, so a stop() in
                    // between prevents the restart.
                    if (running) {
                        if (infinite) {
                            animatorSet.start();
                            if (listener != null) {
                                listener.onAnimationRepeat(animation);
                            }
                        } else {
                            // The decrement comes before the test, so the set restarts only while
                            // plays remain after this one.
                            --remainingRepeats;
                            if (remainingRepeats > 0) {
                                animatorSet.start();
                                if (listener != null) {
                                    listener.onAnimationRepeat(animation);
                                }
                            }
                        }
                    }
                }
            });
        }
    };
}
