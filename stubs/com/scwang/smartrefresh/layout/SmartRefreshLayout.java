// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout, under the
// names its callers use; the pulling itself is in internal.PullLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.PullLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends PullLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private OnRefreshLoadMoreListener listener;
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    private RefreshHeader header() {
        return headerView instanceof RefreshHeader ? (RefreshHeader) headerView : null;
    }

    @Override
    protected boolean isHeader(View view) {
        return view instanceof RefreshHeader;
    }

    @Override
    protected boolean isFooter(View view) {
        return view instanceof RefreshFooter;
    }

    @Override
    protected View createDefaultHeader() {
        return defaultHeaderCreator == null ? null : defaultHeaderCreator.createRefreshHeader(getContext(), this).getView();
    }

    @Override
    protected View createDefaultFooter() {
        return defaultFooterCreator == null ? null : defaultFooterCreator.createRefreshFooter(getContext(), this).getView();
    }

    @Override
    protected void setHeaderView(View view) {
        super.setHeaderView(view);
        if (header() != null) {
            header().onInitialized(kernel, headerHeight(), headerHeight() * 2);
        }
    }

    @Override
    protected void onOffsetChanged(float value) {
        if (header() != null && value >= 0) {
            int h = headerHeight();
            header().onMoving(state == PULL_DOWN, value / h, (int) value, h, h * 2);
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        RefreshHeader header = header();
        if (header == null) {
            return;
        }
        int h = headerHeight();
        if (refreshing) {
            header.onStateChanged(this, RefreshState.PullDownToRefresh, RefreshState.Refreshing);
            header.onStartAnimator(this, h, h * 2);
        } else {
            header.onFinish(this, true);
            header.onStateChanged(this, RefreshState.Refreshing, RefreshState.None);
        }
    }

    @Override
    protected void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Uses this header instead of the declared or default one. */
    public void setRefreshHeader(RefreshHeader header) {
        setHeaderView(header.getView());
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        onLoadMoreListenerSet(listener != null);
    }

    /** Shows the refreshing header without calling the listener. */
    public void autoRefreshAnimationOnly() {
        showRefreshing();
    }

    @Override
    public void finishLoadMore() {
        finishLoading();
    }

    @Override
    public void finishRefresh() {
        finishRefreshing();
    }
}
