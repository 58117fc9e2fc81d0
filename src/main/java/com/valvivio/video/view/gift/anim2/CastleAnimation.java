package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The castle gift: the picture rises and grows in the middle, stays, then fades away.
 */
public class CastleAnimation extends MovingGiftAnimation {

    public CastleAnimation(ViewGroup parent) {
        super(parent, AnimType.CASTLE);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        view.setX((width - view.getWidth()) / 2f);
        AnimatorSet rise = new AnimatorSet();
        rise.playTogether(ObjectAnimator.ofFloat(view, "y", height, (height - view.getHeight()) / 2f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        rise.setDuration(1500);
        Animator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fade.setDuration(800);
        fade.setStartDelay(1500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(rise, fade);
        return set;
    }
}
