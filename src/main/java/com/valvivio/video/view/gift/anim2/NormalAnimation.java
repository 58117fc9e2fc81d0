/*
 * Shows a remote gift image that slides in from the left to near the middle of the screen, holds,
 * and then slides off the right edge. bindViews attaches the inflated layout and finds the image
 * view. createAnimator loads the action's image URL into that view and returns a two-step animator
 * set for the base class to run.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.RemoteAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

public class NormalAnimation extends GiftWorker {


    ImageView animView;

    public NormalAnimation(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void bindViews(ViewGroup container) {
        attachView(container);
        animView = container.findViewById(R.id.anim_iv);
    }

    @Override
    protected boolean supportsType(AnimType type) {
        return type == AnimType.NORMAL;
    }

    @Override
    protected Animator createAnimator(ViewGroup container, final ViewGroup overlay, Action action) {

        // The cast assumes a RemoteAnimationAction; the image load starts before the slide, so the
        // picture may appear while the view is already moving.
        ImageLoader.loadImage(container.getContext(), animView, ((RemoteAnimationAction) action).getAnimImage().getUrl());

        AnimatorSet animatorSet = new AnimatorSet();
        Animator enterAnimator = createSlideInAnimator(animView);
        Animator exitAnimator = createSlideOutAnimator(animView);

        // The exit waits for the 500 ms enter to end and for a 1000 ms delay from the start of the
        // set, so it runs from 1000 ms to 1500 ms.
        animatorSet.play(enterAnimator).before(exitAnimator);
        animatorSet.play(exitAnimator).after(1000);
        return animatorSet;
    }

    private Animator createSlideInAnimator(View view) {

        // x goes from -100 dp to half the screen width minus 50 dp; e.g. a 1080 px screen at
        // density 3 gives -300 to 390.
        Animator animator = ObjectAnimator.ofFloat(view, "x",
                -ScreenUtils.dpToPx(view.getContext(), 100), ScreenUtils.getScreenWidth(view.getContext()) / 2.0F - ScreenUtils.dpToPx(view.getContext(), 50));
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator());

        return animator;
    }

    private Animator createSlideOutAnimator(View view) {

        // With a single value the slide starts from the view's current x and ends 100 dp past the
        // right screen edge.
        Animator animator = ObjectAnimator.ofFloat(view, "x",
                ScreenUtils.getScreenWidth(view.getContext()) + ScreenUtils.dpToPx(view.getContext(), 100));
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());

        return animator;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_normal;
    }

}
