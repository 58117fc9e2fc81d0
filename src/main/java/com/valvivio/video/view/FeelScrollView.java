/*
 * A NestedScrollView that reports its vertical offset to one listener on every scroll change. It
 * can also jump to the bottom of its content.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class FeelScrollView extends NestedScrollView {

    private ScrollListener scrollListener;

    public FeelScrollView(@NonNull Context context) {
        super(context);
    }

    public FeelScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeelScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToBottom() {
        // Posting delays the scroll until pending layout has run, so the jump uses the child's
        // final height.
        post(new Runnable() {
            @Override
            public void run() {
                FeelScrollView.this.fullScroll(FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the current vertical offset is passed on; horizontal changes and the old values
            // are dropped.
            scrollListener.onScroll(getScrollY());
        }
    }

    /**
     * Each call replaces the previous listener, and null stops the reports.
     */
    public void setOnScrollChangedListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {
        void onScroll(int scrollY);
    }
}
