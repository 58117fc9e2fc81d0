package com.valvivio.video.view.bubble;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows a burst of colored bubbles rising from the bottom and fading out, one bubble per gift sent
 * (at most 30 at a time).
 */
public class BubbleFigureView extends View {

    private static final int MAX_BUBBLES = 30;
    private static final int[] COLORS = {
            Color.rgb(0xFF, 0x6E, 0x9C), Color.rgb(0xFF, 0xC1, 0x07), Color.rgb(0x4F, 0xC3, 0xF7),
            Color.rgb(0x81, 0xC7, 0x84), Color.rgb(0xBA, 0x68, 0xC8)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final List<Bubble> bubbles = new ArrayList<>();

    private static class Bubble {
        float x;
        float radius;
        float delay;
        float progress;
        int color;
    }

    public BubbleFigureView(Context context) {
        super(context);
    }

    public BubbleFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets count bubbles rise over durationMs milliseconds. */
    public void showBubbles(int count, int durationMs) {
        int n = Math.max(1, Math.min(count, MAX_BUBBLES));
        float density = getResources().getDisplayMetrics().density;
        final List<Bubble> burst = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Bubble b = new Bubble();
            b.x = random.nextFloat();
            b.radius = (4 + random.nextInt(8)) * density;
            b.delay = random.nextFloat() * 0.4f;
            b.color = COLORS[random.nextInt(COLORS.length)];
            burst.add(b);
        }
        bubbles.addAll(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(1, durationMs));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                for (Bubble b : burst) {
                    b.progress = Math.max(0f, Math.min(1f, (t - b.delay) / (1f - b.delay)));
                }
                if (t >= 1f) {
                    bubbles.removeAll(burst);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        for (Bubble b : bubbles) {
            if (b.progress <= 0f || b.progress >= 1f) {
                continue;
            }
            paint.setColor(b.color);
            paint.setAlpha((int) (255 * (1f - b.progress)));
            float y = height - (height + b.radius) * b.progress;
            canvas.drawCircle(b.radius + b.x * (width - 2 * b.radius), y, b.radius, paint);
        }
    }
}
