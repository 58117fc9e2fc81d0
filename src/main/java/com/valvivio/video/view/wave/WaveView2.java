/*
 * Draws a square progress gauge in which a wavy water surface rises as progress grows. A
 * background shape (a drawable, a rectangle or a circle) is drawn into a layer, and two wave paths
 * are composited over it with SRC_IN so they show only inside that shape. A repeating wave
 * animator shifts the waves horizontally and rebuilds their point lists each update, while a fill
 * animator moves the shared waterLevel toward the level computed from progress and max. Progress
 * given before the first global layout is only stored; the layout listener applies it once the
 * view is ready. Each frame reports changed progress to the listener, and reaching a positive max
 * stops the wave animation and recolors the background.
 */
package com.valvivio.video.view.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热度波浪进度
 */
public class WaveView2 extends View {
    private final String TAG = "WaveView";
    private ProgressListener progressListener;
    private ValueAnimator waveAnimator, fillAnimator;
    private Path frontPath, backPath;
    private int waveColor = 0xFF0000FF, bgColor = Color.WHITE;
    private Paint wavePaint, backgroundPaint;
    private float viewWidth = 0, viewHeight = 0;
    private float lastWidth = 0, lastHeight = 0;
    private float waveLength = 0;
    private float waveAmplitude = 0;
    private Context context;
    /**
     * "drawable" paints the icon background, "rect" a full rectangle, and any other value a
     * circle; the waves are clipped to whichever shape is drawn.
     */
    private String mode = "drawable";//圆形剪切   矩形剪切
    /**
     * Front points run rightward one waveLength apart starting at -offset; back points run
     * leftward starting at viewWidth.
     */
    private List<Point> frontPoints = new ArrayList<>(); // 水波的起始点
    private List<Point> backPoints = new ArrayList<>(); // 背景波的起始点
    /**
     * Cleared by the first initWavePoints call and never set again here, so wave geometry and
     * preset speeds are computed once.
     */
    private boolean needsReset = true;

    private boolean dirty = false;
    private boolean completed = false;
    /**
     * Once true, onMeasure stops resizing, so later measure passes no longer reset waterLevel,
     * startLevel and maxLevel to the empty level.
     */
    private boolean layoutDone = false;
    /**
     * Set by the first global layout; until then setProgress only stores the value.
     */
    private boolean ready = false;
    /**
     * Y coordinate of the water surface in pixels: viewHeight means empty, 0 means full.
     */
    private float waterLevel = 0f;
    private float startLevel = 0f;
    private float maxLevel = 0f;
    /**
     * Filled height already reached, in pixels; computeOffset subtracts it so each call yields
     * only the change since the previous call.
     */
    private float levelOffset = 0f;
    /**
     * Horizontal shift of the front wave; halfOffset shifts the back wave at half the speed.
     */
    private float offset = 0f;
    private float halfOffset = 0f;
    private float backAmplitudeRatio = 2f;
    private int modeLow = 1, modeNormal = 2, modeHigh = 3;
    /**
     * Static, so the values computed in initWavePoints are shared by every instance of this view.
     */
    public static float speedLow = 10, speedMid = 30, speedHigh = 40;
    private float speed = speedMid;
    private int speedMode = modeNormal;

    private long progress = 0, lastProgress = 0, max = 0;

    /**
     * Empty fraction, (max - progress) / max; for progress 30 of 100 it is 0.7.
     */
    private float progressRatio = 0f;

    /**
     * completed is true when progress equals max.
     */
    public interface ProgressListener {
        void onProgress(boolean completed, long progress, long total);
    }

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveView2(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index from the styleable array.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WaveView2);
            bgColor = arr.getColor(0, bgColor);
            waveColor = arr.getColor(2, waveColor);
            max = arr.getInt(1, (int) max);
            progress = arr.getInteger(3, (int) progress);
            waveColor = Color.parseColor("#FF0000");
            bgColor = Color.parseColor("#FFFFFF");
            arr.recycle();
        }

        // Default 300dp size, kept unless a measure pass supplies an EXACTLY size.
        viewWidth = ShareUtils.dpToPx(context, 300);
        viewHeight = ShareUtils.dpToPx(context, 300);

        frontPath = new Path();
        backPath = new Path();
        // EVEN_ODD makes wave segments that overlap the closing body cut holes, which forms the
        // troughs, while segments above the level line add crests.
        frontPath.setFillType(Path.FillType.EVEN_ODD);
        backPath.setFillType(Path.FillType.EVEN_ODD);

        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setStrokeWidth(1);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        // Faint background until setProgress makes the paint opaque.
        backgroundPaint.setAlpha(40);

        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(1);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        ViewTreeObserver vto = getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Passing the current preset speed resets both horizontal offsets.
                setSpeed(speed);
                WaveView2.this.ready = true;
                long total = max;
                long progress = WaveView2.this.progress;
                // The listener stays registered until max is positive and at least progress, so it
                // runs again on later layouts until then.
                if (max > 0 && max >= WaveView2.this.progress) {
                    // Applies stored progress without animation; for max 100, progress 30 and
                    // height 300, waterLevel drops from 300 by 90 to 210.
                    WaveView2.this.progressRatio = (float) (max - WaveView2.this.progress) / max;
                    WaveView2.this.waterLevel -= computeOffset();
                    WaveView2.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutDone = true;
                }
                WaveView2.this.lastHeight = WaveView2.this.viewHeight;
                WaveView2.this.lastWidth = WaveView2.this.viewWidth;
            }
        };
        vto.addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnimators();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!layoutDone) {
            int width = measureWidth(widthMeasureSpec);
            int height = measureHeight(heightMeasureSpec);
            // For an exact 200x300 spec both sides become 300.
            if (viewHeight > viewWidth) {
                viewWidth = viewHeight;
            } else {
                viewHeight = viewWidth;
            }
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
        }
        initWavePoints();
    }

    /**
     * Nulling both animators lets the next setProgress start a fresh wave animator.
     */
    public void releaseAnimators() {
        if (fillAnimator != null) {
            fillAnimator.removeAllUpdateListeners();
            fillAnimator.cancel();
            fillAnimator = null;
        }
        if (waveAnimator != null) {
            waveAnimator.removeAllUpdateListeners();
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    /**
     * For a width of 300, waveLength is 120, times is 3 and each list gets 13 points, so the front
     * spans 0 to 1440 and still covers the view after shifting by up to two wavelengths.
     */
    private void initWavePoints() {
        if (needsReset) {
            needsReset = false;
            frontPoints.clear();
            backPoints.clear();
            waveLength = (float) (viewWidth / 2.5);

            // Amplitude is height divided by the speed-dependent divisor, e.g. 300 / 50 = 6
            // pixels.
            waveAmplitude = viewHeight / (getWaveHeight());

            waterLevel = viewHeight;
            int x = 0;
            int times = Math.round(viewWidth / waveLength);
            for (int index = 0; index < times * 4 + 1; index++) {
                Point point = new Point();
                point.y = (int) waterLevel;
                if (index == 0) {
                    point.x = x;
                } else {
                    x = (int) (x + waveLength);
                    point.x = x;
                }
                frontPoints.add(point);
            }

            x = (int) viewWidth;
            for (int index = 0; index < times * 4 + 1; index++) {
                Point point = new Point();
                point.y = (int) waterLevel;
                if (index == 0) {
                    point.x = x;
                } else {
                    x = (int) (x - waveLength);
                    point.x = x;
                }
                backPoints.add(point);
            }

            // Middle speed is the width in dp divided by 20, with low half and high double; zero
            // results fall back to 0.5, 1 and 2.
            speedMid = ShareUtils.px2dp(context, viewWidth) / 20;
            speedLow = speedMid / 2;
            speedHigh = speedMid * 2;
            speedMid = speedMid == 0 ? 1 : speedMid;
            speedLow = speedLow == 0 ? 0.5f : speedLow;
            speedHigh = speedHigh == 0 ? 2 : speedHigh;

            // Restores the chosen preset from speedMode, since the preset values were just
            // recomputed.
            if (speedMode == modeLow) {
                speed = speedLow;
            } else if (speedMode == modeHigh) {
                speed = speedHigh;
            } else {
                speed = speedMid;
            }
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        // Clears completed so a new listener can receive updates again.
        completed = false;
    }

    /**
     * Divisor for the amplitude: faster presets give taller waves (30, 50 or 70 parts of the
     * height).
     */
    private int getWaveHeight() {
        if (speed == speedHigh) {
            return 30;
        } else if (speed == speedLow) {
            return 70;
        } else {
            return 50;
        }
    }

    /**
     * Only values equal to one of the current presets are accepted; anything else is ignored.
     */
    public void setSpeed(float speed) {
        if ((speed == speedHigh) || (speed == speedMid) || (speed == speedLow)) {
            if (speed == speedHigh) {
                speedMode = modeHigh;
            } else if (speed == speedLow) {
                speedMode = modeLow;
            } else {
                speedMode = modeNormal;
            }
            this.speed = speed;
            offset = 0f;
            halfOffset = 0f;
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    /**
     * Clears completed so progress can finish again against the new max.
     */
    public void setMax(long max) {
        this.max = max;
        completed = false;
    }

    public void setbgColor(int color) {
        this.bgColor = color;
    }

    /**
     * Read in onDraw on every frame; bgColor is applied to the paint only in setProgress.
     */
    public void setWaveColor(int color) {
        this.waveColor = color;
    }


    /**
     * Makes the background opaque, starts waves if needed, then animates the water to the new
     * level once the view is ready.
     */
    public void setProgress(long progress) {
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setAlpha(0x00ff);
        completed = false;
        // Values above max are clamped; if progress is already at max the call does nothing.
        if (progress > max) {
            if (this.progress >= max) {
                return;
            }
            progress = max;
        }
        if (waveAnimator == null) {
            startWaveAnimation();
        }
        // Ending jumps waterLevel to the previous target through its end listener, so the next
        // computeOffset starts from a settled level.
        if (fillAnimator != null && fillAnimator.isRunning()) {
            fillAnimator.end();
        }
        this.progress = progress;
        // Zero progress returns the water to empty and forgets the filled height.
        if (progress == 0) {
            resetWave();
        }

        if (!ready) {
            return;
        }

        // For max 100 and progress 60, progressRatio becomes 0.4.
        long total = max - progress;
        if (max >= this.progress) {
            progressRatio = (float) total / max;
            animateToProgress();
        }
    }

    public long getProgress() {
        return progress;
    }

    public long getMax() {
        return max;
    }

    /**
     * Rebuilds both point lists at the current waterLevel each wave update; the back wave's shift
     * is added in onDraw instead.
     */
    private void updatePoints() {
        frontPoints.clear();
        backPoints.clear();
        int x = (int) -offset;

        waveAmplitude = viewHeight / (getWaveHeight());

        int times = Math.round(viewWidth / waveLength);
        for (int index = 0; index < times * 4 + 1; index++) {
            Point point = new Point();
            point.y = (int) waterLevel;
            if (index == 0) {
                point.x = x;
            } else {
                x = (int) (x + waveLength);
                point.x = x;
            }
            frontPoints.add(point);
        }

        x = (int) viewWidth;
        for (int index = 0; index < times * 4 + 1; index++) {
            Point point = new Point();
            point.y = (int) waterLevel;
            if (index == 0) {
                point.x = x;
            } else {
                x = (int) (x - waveLength);
                point.x = x;
            }
            backPoints.add(point);
        }

    }

    /**
     * Puts the level back to empty and clears levelOffset and lastProgress, so the next fill is
     * measured from the bottom.
     */
    public void resetWave() {
        completed = false;
        waterLevel = viewHeight;
        levelOffset = 0f;
        lastProgress = 0;
        progress = 0;
        frontPath.reset();
        backPath.reset();
    }

    /**
     * Returns the extra height to fill since the last call and records the new filled height; with
     * height 300, ratio 0.7 then 0.4 gives 90 then 90, ending with levelOffset 180.
     */
    private int computeOffset() {
        if (maxLevel == 0f) {
            maxLevel = viewHeight;
        }
        startLevel = waterLevel;
        int target = (int) (maxLevel - maxLevel * progressRatio - levelOffset);
        levelOffset = maxLevel - maxLevel * progressRatio;
        return target;
    }

    private void animateToProgress() {
        startFillAnimation();
    }

    /**
     * Only an EXACTLY spec changes the width; AT_MOST and UNSPECIFIED keep the current value.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                viewWidth = val;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return (int) viewWidth;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                viewHeight = val;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        // Each measure resets the level to empty at the new height.
        waterLevel = viewHeight;
        startLevel = waterLevel;
        maxLevel = waterLevel;
        return (int) viewHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        frontPath.reset();
        backPath.reset();
        float x = 0;
        float r = viewWidth / 2f;

        // The layer takes backgroundPaint's alpha when restored, so the whole gauge fades with it.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, backgroundPaint);
        if (mode.equals("drawable")) {
            drawDrawable(ContextCompat.getDrawable(context, R.drawable.icon_hot_degree_bg2), canvas);
        } else if (mode.equals("rect")) {
            canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
        } else {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, r, backgroundPaint);
        }
        // SRC_IN keeps wave pixels only where the background shape was drawn.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (!completed) { // 绘制所有点，每次都是循环两个点
            wavePaint.setColor(waveColor);
            wavePaint.setAlpha(255);
            // Each point starts a subpath with one quadratic arc a waveLength wide; even indexes
            // bend above the level and odd ones below it.
            for (int i = 0; i < frontPoints.size(); i++) {
                final int next = i + 1;
                if (frontPoints.size() > (i)) {
                    x = frontPoints.get(i).x;
                    frontPath.moveTo(x, waterLevel);
                    if ((next) % 2 == 0 && (next) >= 2) {
                        frontPath.quadTo(x + (waveLength / 2), waterLevel
                                + waveAmplitude,
                                x + waveLength, waterLevel);
                    } else {
                        frontPath.quadTo(x + (waveLength / 2), waterLevel
                                        - waveAmplitude, x + waveLength,
                                waterLevel);
                    }
                }
            }
            // The last arc is closed down to the bottom corners, filling the body below the level.
            if (x >= viewWidth) {
                frontPath.lineTo(viewWidth, viewHeight);
                frontPath.lineTo(0, viewHeight);
                frontPath.lineTo(0, waterLevel);
                frontPath.close();
                canvas.drawPath(frontPath, wavePaint);
            }
            // 绘制背后的半透明的波浪。
            wavePaint.setColor(Color.parseColor("#F35351"));
            wavePaint.setAlpha(150);
            for (int i = 0; i < backPoints.size(); i++) {
                final int next = i + 1;
                if (backPoints.size() > (i)) {
                    // Back arcs run leftward from each point, shifted right by halfOffset, with
                    // twice the front amplitude.
                    x = backPoints.get(i).x + halfOffset;
                    backPath.moveTo(x, waterLevel);
                    if ((next) % 2 == 0 && (next) >= 2) {
                        backPath.quadTo(
                                x - (waveLength / 2),
                                (waterLevel + (waveAmplitude * backAmplitudeRatio)),
                                x - waveLength, waterLevel);
                    } else {
                        backPath.quadTo(
                                x - (waveLength / 2),
                                (waterLevel - (waveAmplitude * backAmplitudeRatio)),
                                x - waveLength, waterLevel);
                    }
                }
            }
            // Closes the back wave to the bottom corners when its last point lies past the left
            // edge.
            if (x <= -viewWidth) {
                backPath.lineTo(0, viewHeight);
                backPath.lineTo(viewWidth, viewHeight);
                backPath.lineTo(viewWidth, waterLevel);
                backPath.close();
                canvas.drawPath(backPath, wavePaint);
            }

            wavePaint.setXfermode(null);
            canvas.restore();

            // The listener is told only when progress changed since the last frame; reaching a
            // positive max marks the wave as completed.
            if (progressListener != null) {
                if (!completed) {
                    if (lastProgress != progress) {
                        progressListener.onProgress(progress == max, progress, max);
                        lastProgress = progress;
                    }
                }
            }
            // Completion needs a positive max, so a max of 0 never completes.
            if (max > 0 && progress == max) {
                completed = true;
            }

            if (completed) {
                finishWave();
            }
        }
    }

    private void startWaveAnimation() {
        // Repeats forever; each update shifts the waves by speed pixels and redraws.
        waveAnimator = ValueAnimator.ofFloat(0, 100)
                .setDuration(100);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset += speed;
                halfOffset += (speed / 2);
                // Both offsets wrap after two wavelengths, the period of the crest and trough
                // pattern, so the wrap is not visible.
                if (halfOffset >= waveLength * 2) {
                    halfOffset = 0f;
                }
                if (offset >= waveLength * 2) {
                    offset = 0f;
                }
                updatePoints();
                postInvalidate();
            }
        });
        waveAnimator.start();
    }

    private void startFillAnimation() {
        layoutDone = true;
        // A fill runs only while the water is below the top.
        if (waterLevel > 0) {
            // computeOffset runs before the animator starts and sets startLevel to the current
            // level.
            fillAnimator = ValueAnimator.ofFloat(0, computeOffset())
                    .setDuration(500);
            fillAnimator.setInterpolator(new LinearInterpolator());

            fillAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets the exact level from levelOffset, since the animated delta was
                    // truncated to an int.
                    waterLevel = maxLevel - levelOffset;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f_value = (float) animation.getAnimatedValue();
                    // Moving up on screen means decreasing y, so the animated value is subtracted.
                    float level = startLevel - f_value;
                    waterLevel = level;
                }
            });
            fillAnimator.start();
        }
    }

    /**
     * With a fill animator, the wave stops when the fill reports its end after end(); without one
     * it stops at once.
     */
    private void finishWave() {
        if (fillAnimator != null) {
            fillAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stopWaveAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fillAnimator.end();
        } else {
            stopWaveAnimation();
        }
    }

    private void stopWaveAnimation() {
        // Repaints the background in the wave color at alpha 200, so the finished gauge looks
        // filled.
        backgroundPaint.setColor(waveColor);
        backgroundPaint.setAlpha(0x00c8);
        if (waveAnimator != null && waveAnimator.isRunning()) {
            waveAnimator.end();
            waveAnimator = null;
        } else {
            invalidate();
        }
    }

    //drawble的方式
    private void drawDrawable(Drawable drawDrawable, Canvas canvas) {
        // A drawable reporting opacity -1 (PixelFormat.OPAQUE) gets an RGB_565 bitmap, others
        // ARGB_8888.
        Bitmap.Config openl = drawDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap((int) viewWidth,
                (int) viewHeight, openl);
        canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
        drawDrawable.setBounds(0, 0, (int) viewWidth, (int) viewHeight);
        drawDrawable.draw(canvas);
    }
}
