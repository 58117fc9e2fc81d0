// Stand-in for a FlycoAnimation enter animation (obfuscated name com.flyco.a.a.a): fades the view in.
package com.flyco.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class a extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
