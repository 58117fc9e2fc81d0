package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * Its setViewPager never calls super; it only stores the pager, redraws and starts the fade, and
 * registers no listener of its own.
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {
    private ViewPager viewPager;

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing.
        if (viewPager == view) {
            return;
        }
        // The pager must already have its adapter set.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        invalidate();
        // Posted, so the fade starts after the pending redraw.
        post(new Runnable() {
            @Override
            public void run() {
                if (mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }
}
