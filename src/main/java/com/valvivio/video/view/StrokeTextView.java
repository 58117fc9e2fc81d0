/*
 * Draws outlined text by keeping a second, plain TextView that is built from the same attributes
 * and styled to paint only a red stroke. That helper never joins a view hierarchy, so this view
 * feeds it by hand. It passes on layout params when they are set, the current text and measure
 * specs in onMeasure, the same bounds in onLayout, and the canvas in onDraw.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

public class StrokeTextView extends AppCompatTextView {
    // Drawn underneath this view to give the text an outline
    private TextView textView = null;

    public StrokeTextView(Context context, AttributeSet ats) {
        super(context, ats);
        textView = new TextView(context, ats);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet ats, int defStyleAttr) {
        super(context, ats, defStyleAttr);
        textView = new TextView(context, ats, defStyleAttr);
        applyStrokeStyle();
    }

    public void applyStrokeStyle() {
        // Only the helper's paint switches to STROKE with width 2, so this view's own text keeps
        // its normal fill.
        TextPaint paint = textView.getPaint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        textView.setTextColor(getResources().getColor(R.color.text_red));
        // Gravity is copied once, when this runs; a later setGravity on this view does not reach
        // the helper unless this method is called again.
        textView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = textView.getText();
        // Text is copied only when it differs, so repeated measure passes leave the helper alone,
        // and a real change triggers a redraw.
        if (text == null || !text.equals(getText())) {
            textView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the stroke is drawn first and super then draws the fill on top,
        // covering the inner part of the stroke and leaving an outline.
        textView.draw(canvas);
        super.onDraw(canvas);
    }
}
