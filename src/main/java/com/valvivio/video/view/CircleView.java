/*
 * Draws its text on top of a filled circle instead of a normal background. The view is measured as
 * a square, and draw() paints the circle before the text, so the text stays visible over it.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleView extends AppCompatTextView {
    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The square uses the larger measured side, so a 40x24 measurement becomes 40x40.
        int length = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(length, length);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only recolors the circle paint and sets no view background, so the circle is the only
        // fill behind the text.
        paint.setColor(color);
    }

    public void setNotifiText(int value) {
        setText(value + "");
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side, so on the square view the circle touches all four
        // edges.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.draw(canvas);
    }
}
