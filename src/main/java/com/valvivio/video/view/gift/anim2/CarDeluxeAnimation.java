package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The luxury car gift: the picture drives in from the left, stops in the middle, then drives out right.
 */
public class CarDeluxeAnimation extends MovingGiftAnimation {

    public CarDeluxeAnimation(ViewGroup parent) {
        super(parent, AnimType.CAR_DELUXE);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        view.setY(height * 0.55f);
        Animator in = ObjectAnimator.ofFloat(view, "x", -view.getWidth(), (width - view.getWidth()) / 2f);
        in.setDuration(1200);
        Animator out = ObjectAnimator.ofFloat(view, "x", (width - view.getWidth()) / 2f, width);
        out.setDuration(1200);
        out.setStartDelay(1500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        return set;
    }
}
