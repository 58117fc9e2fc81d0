/*
 * Draws a filled center circle with expanding, fading rings emitted from it at a fixed interval.
 * start posts a repeating runnable that adds a ring every speed milliseconds until stop clears the
 * running flag. Each ring records its creation time, and onDraw derives its radius and alpha from
 * the elapsed fraction of duration through the interpolator. Rings past duration are dropped, and
 * the view redraws itself every 10 ms while any ring remains. The maximum radius follows the view
 * size unless it is fixed with setMaxRadius.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RedWaveImage extends View {
    //最大半径占视图短边的比例
    private float maxRadiusRate = 0.85f;
    //动画时长
    private long duration = 4 * 1000;
    //两个动画播放时间间隔
    private int speed = 1000;
    /**
     * Checked by waveRunnable before each new ring; clearing it ends emission after the current
     * interval, while existing rings finish their animation.
     */
    private boolean running;
    private float initialRadius;
    /**
     * Outer radius that every ring grows toward, measured from the view center.
     */
    private float maxRadius;
    /**
     * Set by setMaxRadius so later size changes no longer overwrite the chosen radius.
     */
    private boolean radiusFixed;
    /**
     * Creation time of the newest ring, used to keep rings at least speed milliseconds apart even
     * if addWave is reached early.
     */
    private long lastWaveTime;
    private Interpolator interpolator = new LinearInterpolator();
    private List<WaveCircle> waves = new ArrayList<>();
    /**
     * Adds a ring and then re-posts itself. Its first run happens directly inside start, so the
     * first ring appears immediately.
     */
    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(this, speed);
            }
        }
    };
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public RedWaveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setStyle(Paint.Style.FILL);

        setStyle(Paint.Style.FILL);
    }

    public RedWaveImage(Context context) {
        this(context, null);
    }

    public void setStyle(Paint.Style style) {
        wavePaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!radiusFixed) {
            // Example: a 200 × 300 view with rate 0.85 gives min(200, 300) × 0.85 / 2 = 85.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2f;
        }
    }

    /**
     * Only read in onSizeChanged, so a new rate applies from the next size change on.
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * Rings and center share one color; each ring's alpha is set on wavePaint at draw time.
     */
    public void setColor(int color) {
        wavePaint.setColor(color);
        centerPaint.setColor(color);
    }

    public void start() {
        // Guards against posting a second runnable, which would double the emission rate.
        if (!running) {
            running = true;
            waveRunnable.run();
        }
    }

    public void stop() {
        this.running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<WaveCircle> iterator = waves.iterator();
        while (iterator.hasNext()) {
            WaveCircle waveCircle = iterator.next();
            // Rings are removed through the iterator while looping, which avoids a
            // ConcurrentModificationException.
            if (System.currentTimeMillis() - waveCircle.startTime < duration) {
                wavePaint.setAlpha(waveCircle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, waveCircle.getRadius(), wavePaint);
            } else {
                iterator.remove();
            }
        }

        // The redraw loop keeps itself alive only while rings exist; addWave's invalidate restarts
        // it when a new ring appears.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
        // Drawn after the rings so the center disc sits on top. With the default initialRadius of
        // 0 it has no visible size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, initialRadius, centerPaint);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Also marks the radius as fixed so onSizeChanged stops recomputing it.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        radiusFixed = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private void addWave() {
        long now = System.currentTimeMillis();
        // Example: with speed 1000, a call 600 ms after the last ring adds nothing.
        if (now - lastWaveTime < speed) {
            return;
        }
        WaveCircle waveCircle = new WaveCircle();
        waves.add(waveCircle);
        invalidate();
        lastWaveTime = now;
    }

    /**
     * A null interpolator falls back to linear, so ring progress always has an interpolator.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    private class WaveCircle {

        private long startTime = System.currentTimeMillis();

        public WaveCircle() {
        }

        public int getAlpha() {
            // Example with linear interpolation and duration 4000: after 1000 ms the fraction is
            // 0.25, so alpha is 255 × 0.75 = 191.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return (int) (255 * (1 - interpolator.getInterpolation(percent)));
        }

        public float getRadius() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            // Grows from initialRadius to maxRadius. With 20 and 100, a fraction of 0.25 gives 20
            // + 0.25 × 80 = 40.
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

    }
}
