/*
 * A circular send button that animates a three-second countdown. It draws a white ring, a pink arc
 * that shrinks as a ValueAnimator runs from 3 to 0, the icon, and a count label. Attaching to a
 * window starts the animator and detaching cancels it. In continuous mode the label shows the
 * countdown, such as "2.5"; otherwise it always shows "1". The callback fires only when a run
 * finishes without being cancelled.
 */
package com.valvivio.video.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.gift.anim2.AnimEndListener;

public class ContinuousSendButton extends View {

    private static final String TAG = "ContinuousSendButton";
    private Paint progressPaint;
    private Paint bgPaint;
    private Paint bitmapPaint;
    /**
     * Ring stroke width in pixels (4dp), also used to derive padding and the arc inset.
     */
    int strokeWidth;
    /**
     * Total extra size around the icon, four stroke widths, split evenly on both sides.
     */
    int padding;
    private Bitmap iconBitmap;
    private Paint textPaint;
    private String countText = "1";
    /**
     * Animated fraction from 0 to 1; it sets how much of the pink arc is already gone.
     */
    private float progress;
    private boolean continuous = false;
    /**
     * Created once on the first start and reused for later starts and cancels.
     */
    private volatile ValueAnimator animator;
    /**
     * Set on cancel and cleared on start, so the end callback can tell a cancelled run from a
     * finished one.
     */
    private boolean animationCancelled;
    private AnimationCallback callback;

    public void setAnimationCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public ContinuousSendButton(Context context) {
        super(context);
        initPaints(context);
    }

    public ContinuousSendButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokeWidth = ShareUtils.dpToPx(context, 4.0F);
        padding = strokeWidth * 4;
        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFFF3B72"));
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_continuous_send);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = iconBitmap.getWidth();
        int h = iconBitmap.getHeight();
        // Ignores the measure specs. With a 100px icon and a 4dp stroke at density 2 (8px),
        // padding is 32 and the view is 132x132.
        setMeasuredDimension(w + padding, h + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the arc path, so insetting by 1.5 strokes keeps the ring
        // inside the view bounds.
        float gap = strokeWidth * 1.5f;
        canvas.drawArc(gap, gap, getMeasuredWidth() - gap, getMeasuredHeight() - gap, -90, 360, false, bgPaint);
        // The start angle moves clockwise from the top while the sweep shrinks. At progress 0.25
        // the arc starts at 0 degrees and sweeps 270, and at progress 1 it vanishes.
        canvas.drawArc(gap, gap, getMeasuredWidth() - gap, getMeasuredHeight() - gap, -90 + progress * 360, (1 - progress) * 360, false, progressPaint);
        // Half the padding on each side centers the icon in the measured square.
        canvas.drawBitmap(iconBitmap, padding / 2.0F, padding / 2.0F, bitmapPaint);

        drawCountText(canvas);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    private void drawCountText(Canvas canvas) {
        // Outside continuous mode this overrides whatever the animator wrote, so the label stays
        // "1".
        if (!continuous) {
            countText = "1";
        }
        float countTextLength = textPaint.measureText(countText);
        // The label is centered horizontally using its measured width.
        float x = getMeasuredWidth() / 2f - countTextLength / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit vertically centered.
        float y = getMeasuredHeight() / 2f - (fontMetrics.descent + fontMetrics.ascent) / 2;
        canvas.drawText(countText, x, y, textPaint);
    }


    /**
     * Cancelling sets animationCancelled, so a reset never fires the end callback.
     */
    public void reset() {
        cancelAnimator();
        countText = "1";
        progress = 0;
        invalidate();
    }

    private void cancelAnimator() {
        // isStarted is also true during the start delay, so a delayed run is cancelled as well.
        if (animator != null && animator.isStarted()) animator.cancel();
    }

    private void showCountdownStart() {
        countText = "3.0";
        progress = 0;
        invalidate();
    }

    public void startContinuous() {
        continuous = true;
        startAnimator();
    }

    private void startAnimator() {
        if (animator == null) {
            // Counts from 3 to 0 over 3000 ms, after a 200 ms delay, at linear speed.
            animator = ValueAnimator.ofFloat(3f, 0);
            animator.setDuration(3000);
            animator.setStartDelay(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                onAnimatorUpdate(animation);
            });
            animator.addListener(new AnimEndListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Cleared on every start so a cancel from an earlier run cannot suppress this
                    // run's callback.
                    animationCancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animator also reports an end after a cancel, so the flag limits the
                    // callback to runs that reach 0.
                    if (callback != null && !animationCancelled) {
                        callback.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animationCancelled = true;
                }
            });

        }
        // Shows "3.0" and a full ring at once, before the start delay has passed.
        if (continuous) {
            showCountdownStart();
        }
        if (animator != null) {
            // Calling start on a running animator restarts it from 3.
            animator.start();
        }
    }


    private void onAnimatorUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // One decimal place: an animated value of 2.46 is shown as "2.5".
        countText = String.format("%.1f", value);
        // With the linear interpolator the fraction matches elapsed time, so a value of 1.5 gives
        // progress 0.5.
        progress = animation.getAnimatedFraction();
        // postInvalidate queues the redraw on the UI thread whichever thread delivers the update.
        postInvalidate();
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }

}
