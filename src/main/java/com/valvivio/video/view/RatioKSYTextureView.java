/*
 * Gives the KSYTextureView video surface the same ratio-driven measuring that RatioImageView uses.
 * The ratio can only be set through setmRatio, so the view measures normally until a positive
 * ratio is given. With one side constrained and the other not exact, the free side is derived from
 * height = width × ratio.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ksyun.media.player.KSYTextureView;

public class RatioKSYTextureView extends KSYTextureView {
    /**
     * Height-to-width ratio. It starts at 0, and while it is 0 or less onMeasure defers entirely
     * to KSYTextureView.
     */
    private float ratio;

    public RatioKSYTextureView(Context context) {
        super(context);
    }

    public RatioKSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioKSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Example: width 1080 EXACTLY, height UNSPECIFIED, ratio 0.5625 gives an exact height
            // of round(1080 × 0.5625) = 608.
            if ((widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) && heightMode != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * ratio), MeasureSpec.EXACTLY);
            } else if (widthMode != MeasureSpec.EXACTLY && (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height / ratio), MeasureSpec.EXACTLY);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Callers must trigger a new layout themselves for the ratio to be applied.
     */
    public void setmRatio(float ratio) {
        this.ratio = ratio;
    }

}
