package com.valvivio.video.view.indicator.title;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.valvivio.video.view.indicator.base.PagerTitleView;

/**
 * A title that wraps another title view, centered, and passes the pager's callbacks on to it.
 */
public class CommonPagerTitleView extends FrameLayout implements PagerTitleView {

    private PagerTitleView inner;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** inner must be a View. */
    public void setInnerPagerTitleView(PagerTitleView inner) {
        removeAllViews();
        this.inner = inner;
        if (inner instanceof View) {
            addView((View) inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public PagerTitleView getInnerPagerTitleView() {
        return inner;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) {
            inner.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) {
            inner.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) {
            inner.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) {
            inner.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
