package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A user's avatar, drawn round, with an optional colored ring (setBorderColor); a VIP user's
 * avatar gets a gold ring instead, and a user waiting for a one-to-one call a green one.
 */
public class MyUserPhoto extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int VIP_COLOR = Color.rgb(0xFF, 0xC1, 0x07);
    private static final int SOLO_WAITING_COLOR = Color.rgb(0x4C, 0xD9, 0x64);
    private int borderColor = Color.TRANSPARENT;
    private boolean vip;
    private boolean soloWaiting;

    public MyUserPhoto(Context context) {
        this(context, null);
    }

    public MyUserPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyUserPhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The view that shows the picture (this view itself). */
    public ImageView getRoundImageView() {
        return this;
    }

    /** Color of the ring around the avatar; transparent for none. */
    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    /** Marks a user waiting for a one-to-one call with a green ring. */
    public void setSoloWaiting(boolean soloWaiting) {
        this.soloWaiting = soloWaiting;
        invalidate();
    }

    /** vip above 0 marks the user as VIP. */
    public void setIsVip(int vip) {
        this.vip = vip > 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        int ringColor = soloWaiting ? SOLO_WAITING_COLOR : vip ? VIP_COLOR : borderColor;
        if (Color.alpha(ringColor) != 0) {
            ringPaint.setColor(ringColor);
            canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2, ringPaint);
        }
    }
}
