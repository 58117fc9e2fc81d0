// Stand-in for ViewPagerIndicator's UnderlinePageIndicator on the AndroidX ViewPager: a bar under
// the current page that follows scrolling and, when fading is on, fades out after a pause.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME_MS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mFades = true;
    private ViewPager viewPager;
    private int currentPage;
    private float positionOffset;

    protected final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - 0xFF * FADE_FRAME_MS / FADE_LENGTH, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.parseColor("#FF33B5E5"));
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewPager pager = viewPager;
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        if (mFades) {
            removeCallbacks(mFadeRunnable);
            paint.setAlpha(0xFF);
            postDelayed(mFadeRunnable, FADE_DELAY);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
