/*
 * Holds two bars, inflated from its layout, that reset() pushes out of view: the left bar by its
 * own width to the left and the right bar by its own width to the right. Only the attribute-taking
 * constructors exist.
 */
package com.valvivio.video.live.guess;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;

public class PkProgressAnimView extends FrameLayout {

    private View leftBar;
    private View rightBar;

    private Context context;

    private ValueAnimator animator;

    public PkProgressAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkProgressAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_pk_progress_anim_layout, this);

        leftBar = findViewById(R.id.v_left);
        rightBar = findViewById(R.id.v_right);

        // This call runs during construction, before any measure pass, so the measured widths are
        // 0 and both bars start at translation 0. A later reset(), after layout, hides them.
        reset();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        leftBar.setTranslationX(-leftBar.getMeasuredWidth());
        rightBar.setTranslationX(rightBar.getMeasuredWidth());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
