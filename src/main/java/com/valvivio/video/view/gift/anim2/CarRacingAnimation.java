package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The racing car gift: the picture races across the lower part from right to left.
 */
public class CarRacingAnimation extends MovingGiftAnimation {

    public CarRacingAnimation(ViewGroup parent) {
        super(parent, AnimType.CAR_RACING);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        view.setY(height * 0.6f);
        Animator drive = ObjectAnimator.ofFloat(view, "x", width, -view.getWidth());
        drive.setDuration(2000);
        return drive;
    }
}
