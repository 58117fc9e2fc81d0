// Stand-in for SmartRefreshLayout 1.x (the app's relocated "old" copy), under the names its callers
// use; the pulling itself is in internal.PullLayout.
package com.scwang.smartrefresh.layout.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.PullLayout;
import com.scwang.smartrefresh.layout.old.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.old.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.old.api.RefreshFooter;
import com.scwang.smartrefresh.layout.old.api.RefreshHeader;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends PullLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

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
    protected void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        setEnableContentFollow(enabled);
    }

    @Override
    public void finishLoadMore(int delayMillis) {
        finishLoadingAfter(delayMillis);
    }

    @Override
    public void finishRefresh() {
        finishRefreshing();
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefreshing();
    }

    @Override
    public void finishLoadMore() {
        finishLoading();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        onLoadMoreListenerSet(listener != null);
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }
}
