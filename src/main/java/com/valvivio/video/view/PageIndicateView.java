package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot highlighted. Hidden with one page or
 * fewer.
 */
public class PageIndicateView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int pageCount;
    private int currentPageIndex;

    public PageIndicateView(Context context) {
        this(context, null);
    }

    public PageIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if (currentPageIndex >= pageCount) {
            currentPageIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPageIndex(int index) {
        this.currentPageIndex = index;
        invalidate();
    }

    /** Follows the pager: one dot per page of its adapter, the selected page highlighted. */
    public void setViewPager(androidx.viewpager.widget.ViewPager viewPager) {
        setPageCount(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        setCurrentPageIndex(viewPager.getCurrentItem());
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> setPageCount(newAdapter == null ? 0 : newAdapter.getCount()));
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPageIndex(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 1) {
            return;
        }
        float total = pageCount * 2 * radius + (pageCount - 1) * gap;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPageIndex ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
