package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The meteor gift: the picture falls diagonally from the upper right to the lower left.
 */
public class MeteorAnimation extends MovingGiftAnimation {

    public MeteorAnimation(ViewGroup parent) {
        super(parent, AnimType.METEOR);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "x", width, -view.getWidth()),
                ObjectAnimator.ofFloat(view, "y", -view.getHeight(), height * 0.8f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f));
        set.setDuration(2000);
        return set;
    }
}
