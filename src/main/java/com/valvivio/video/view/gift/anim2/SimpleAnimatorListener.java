package com.valvivio.video.view.gift.anim2;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks all do nothing; callers override only the ones they need.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
