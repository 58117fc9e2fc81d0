package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.view.gift.action.type.AnimType;

/**
 * The boat gift: the picture sails slowly across from left to right, rocking on the waves.
 */
public class BoatAnimation extends MovingGiftAnimation {

    public BoatAnimation(ViewGroup parent) {
        super(parent, AnimType.BOAT);
    }

    @Override
    protected Animator createMotion(ImageView view, int width, int height) {
        view.setY(height * 0.5f);
        Animator sail = ObjectAnimator.ofFloat(view, "x", -view.getWidth(), width);
        sail.setDuration(4000);
        ObjectAnimator rock = ObjectAnimator.ofFloat(view, "rotation", -5f, 5f);
        rock.setDuration(500);
        rock.setRepeatCount(7);
        rock.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sail, rock);
        return set;
    }
}
