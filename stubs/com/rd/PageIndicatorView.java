// Stand-in for PageIndicatorView (com.rd): a row of dots, one per ViewPager page, the current one
// highlighted.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int padding;
    private int count;
    private int selected;
    private boolean autoVisibility = true;
    private boolean dynamicCount;
    private ViewPager viewPager;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                setCount(viewPager.getAdapter().getCount());
            }
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = com.rd.utils.DensityUtils.dpToPx(3);
        padding = com.rd.utils.DensityUtils.dpToPx(8);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            if (dynamicCount) {
                adapter.registerDataSetObserver(observer);
            }
            setCount(adapter.getCount());
        }
        setSelected(pager.getCurrentItem());
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (autoVisibility) {
            setVisibility(this.count > 1 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    /** Hides the dots when there is at most one page. */
    public void setAutoVisibility(boolean auto) {
        autoVisibility = auto;
    }

    /** Follows changes in the pager adapter's count. */
    public void setDynamicCount(boolean dynamic) {
        dynamicCount = dynamic;
        if (dynamic && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(observer);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * radius * 2 + Math.max(0, count - 1) * padding + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = count * radius * 2 + Math.max(0, count - 1) * padding;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + padding;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
