/*
 * ViewPager that sizes itself to its largest child when a dimension is not fixed, and then
 * re-places tagged pages side by side, aligned to the bottom. onMeasure measures every child
 * against the pager's own specs, and onLayout uses each child's tag as its page index.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class WrapViewPager extends ViewPager {
    public WrapViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure runs first; the size it sets is replaced at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("ssss", "---------------------------------");

        int childCount = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Children are measured against the pager's specs with no padding subtracted.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // When the height is not fixed, it becomes the tallest child's height: children 120 and
        // 200 px tall give 200.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            for (int i = 0; i < childCount; i++) {
                maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
            }
        } else if (heightMode == MeasureSpec.EXACTLY) {
            maxHeight = height;
        }

        // Both results are passed on as exact sizes.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

        // Width follows the same rule, using the widest child.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            for (int i = 0; i < childCount; i++) {
                maxWidth = Math.max(maxWidth, getChildAt(i).getMeasuredWidth());
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            maxWidth = width;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children without a tag keep the placement given by the default layout.
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // the child's tag holds its page index
            Object position = child.getTag();
            if (position != null) {
                // The tag must be an Integer, or the unboxing cast fails.
                int p = (int) position;
                // Page p starts p widths from the left and sits on the bottom edge b: with a width
                // of 1080, page 2 spans 2160 to 3240.
                child.layout(p * width, b - child.getMeasuredHeight(), p * width + width, b);
            }

        }
    }
}
