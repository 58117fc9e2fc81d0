/*
 * Image span that centers its drawable against the surrounding text, both in the line metrics it
 * reports and where it draws.
 */
package com.valvivio.video.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // The line gets the drawable's height, shifted up by a quarter of the font height: a
            // 40 px drawable with a 20 px font gives top and ascent of -25 and descent and bottom
            // of 15.
            int descent = halfDrHeight - quarterFontHeight;

            int top = -(halfDrHeight + quarterFontHeight);
            fm.top = top;
            fm.ascent = top;
            fm.bottom = descent;
            fm.descent = descent;
        }
        // The reported width is the bounds' right edge, which equals the drawable width when the
        // bounds start at zero.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centers the bounds inside the line's top-to-bottom band: top 0, bottom 50 and a 40 px
        // drawable give a shift of 5.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
