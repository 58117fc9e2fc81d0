/*
 * An ImageView that can size itself to a fixed height-to-width ratio read from the Ratio_ImageView
 * styleable or set later through setmRatio. When one side is constrained and the other is not
 * exact, the other side is derived from it; otherwise normal measurement applies.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;

public class RatioImageView extends AppCompatImageView {
    /**
     * Height divided by width. Zero or less turns the ratio logic off.
     */
    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ratio_ImageView);
        // Index 0 of the styleable; the default 0 means that without the attribute the view
        // measures like a plain image view.
        ratio = a.getFloat(0, 0f);
        a.recycle();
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
            // Width known, height free. Example: width 300 EXACTLY, height AT_MOST, ratio 0.5
            // gives an exact height of round(300 × 0.5) = 150.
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
     * A new ratio only takes effect on the next measure pass; this method does not request a
     * layout.
     */
    public void setmRatio(float ratio) {
        this.ratio = ratio;
    }

}
