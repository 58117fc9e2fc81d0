/*
 * Text view that paints its text with a vertical two-color gradient, from startColor at the top to
 * endColor at the bottom of the measured height. Both colors come from the GradientColorTextView
 * attributes, and onDraw draws the text itself as one centered line.
 */
package com.valvivio.video.view.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

public class GradientColorTextView extends AppCompatTextView {
    private LinearGradient linearGradient;
    private int mTextHeight = 0;
    private Paint mViewPaint;
    private Rect mTextBound = new Rect();

    int startColor;
    int endColor;

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
        if (ta != null) {
            // Index 1 of the styleable feeds startColor and index 0 feeds endColor; when unset
            // both default to 1.
            startColor = ta.getInt(1, 1);
            endColor = ta.getInt(0, 1);
            ta.recycle();
        }
    }

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super.onDraw is not called, so only the drawText below puts text on screen, with a new
     * gradient shader built each frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //拿到高度  计算主题色渐变区域
        mTextHeight = getMeasuredHeight();
        //拿到画笔对象
        mViewPaint = getPaint();
        String mTipText = getText().toString();

        // These bounds drive the centering: x is half the view width minus half the text width,
        // and the baseline is half the view height plus half the text height, e.g. a 60 px view
        // with 20 px text gives baseline 40.
        mViewPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);

        //上下渐变
        linearGradient = new LinearGradient(0, 0, 0, mTextHeight, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
        mViewPaint.setShader(linearGradient);

        //画出文字
        canvas.drawText(mTipText,
                getMeasuredWidth() / 2 - mTextBound.width()/2,
                getMeasuredHeight() / 2 + mTextBound.height()/2,
                mViewPaint);
    }
}
