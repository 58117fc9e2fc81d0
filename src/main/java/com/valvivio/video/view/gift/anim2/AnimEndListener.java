package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;

/**
 * Animator listener whose callbacks all do nothing, so users override only the ones they need.
 */
public class AnimEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
