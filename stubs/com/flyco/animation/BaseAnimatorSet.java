// Stand-in for FlycoAnimation's BaseAnimatorSet: an animation a
// dialog plays on its content view when shown.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 300;
    protected final AnimatorSet animatorSet = new AnimatorSet();

    /** Adds the animators for this view to animatorSet. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
