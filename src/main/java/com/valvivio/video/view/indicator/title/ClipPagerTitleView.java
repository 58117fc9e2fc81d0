package com.valvivio.video.view.indicator.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.valvivio.video.view.indicator.base.PagerTitleView;

/**
 * A title text drawn in textColor, with the part the indicator has moved over drawn in clipColor
 * (and at the clip text size, if set): the whole text when selected, a growing or shrinking part
 * while the pager scrolls.
 */
public class ClipPagerTitleView extends View implements PagerTitleView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";
    private int textColor;
    private int clipColor;
    private float textSize;
    private float clipTextSize;
    private float clipPercent;
    private boolean leftToRight;

    public ClipPagerTitleView(Context context) {
        super(context);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setClipColor(int color) {
        this.clipColor = color;
        invalidate();
    }

    /** In pixels. */
    public void setTextSize(float size) {
        this.textSize = size;
        requestLayout();
        invalidate();
    }

    /** Size (pixels) of the clipped, highlighted text; by default the same as the text size. */
    public void setmClipTextSize(float size) {
        this.clipTextSize = size;
        requestLayout();
        invalidate();
    }

    private float largestTextSize() {
        return Math.max(textSize, clipTextSize);
    }

    /** Width of the text itself, without padding. */
    public int getContentWidth() {
        paint.setTextSize(largestTextSize());
        return (int) paint.measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(largestTextSize());
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int width = getContentWidth() + getPaddingLeft() + getPaddingRight();
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas, textSize, textColor);
        if (clipPercent <= 0) {
            return;
        }
        int clipWidth = (int) (getWidth() * clipPercent);
        canvas.save();
        if (leftToRight) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        drawText(canvas, clipTextSize > 0 ? clipTextSize : textSize, clipColor);
        canvas.restore();
    }

    private void drawText(Canvas canvas, float size, int color) {
        paint.setTextSize(size);
        paint.setColor(color);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2f;
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        this.leftToRight = !leftToRight;
        this.clipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        this.clipPercent = enterPercent;
        invalidate();
    }
}
