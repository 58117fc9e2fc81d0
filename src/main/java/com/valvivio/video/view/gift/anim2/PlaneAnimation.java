package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The plane gift: the picture flies in from the lower left and out at the upper right.
 */
public class PlaneAnimation extends MovingGiftAnimation {

    public PlaneAnimation(ViewGroup parent) {
        super(parent, AnimType.PLANE);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "x", -view.getWidth(), width),
                ObjectAnimator.ofFloat(view, "y", height * 0.7f, height * 0.1f));
        set.setDuration(3000);
        return set;
    }
}
