// Stand-in for SmartRefreshLayout 1.x (the app's relocated "old" copy), under the names its callers
// use; the pulling itself is in internal.PullLayout.
package com.scwang.smartrefresh.layout.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.PullLayout;
import com.scwang.smartrefresh.layout.old.a.b;
import com.scwang.smartrefresh.layout.old.a.d;
import com.scwang.smartrefresh.layout.old.a.f;
import com.scwang.smartrefresh.layout.old.a.g;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;

public class SmartRefreshLayout extends PullLayout implements RefreshLayout {

    private static d defaultHeaderCreator;
    private static b defaultFooterCreator;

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

    public static void setDefaultRefreshHeaderCreator(d creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(b creator) {
        defaultFooterCreator = creator;
    }

    @Override
    protected boolean isHeader(View view) {
        return view instanceof g;
    }

    @Override
    protected boolean isFooter(View view) {
        return view instanceof f;
    }

    @Override
    protected View createDefaultHeader() {
        return defaultHeaderCreator == null ? null : defaultHeaderCreator.a(getContext(), this).getView();
    }

    @Override
    protected View createDefaultFooter() {
        return defaultFooterCreator == null ? null : defaultFooterCreator.a(getContext(), this).getView();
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
    public void c(boolean enabled) {
        setEnableContentFollow(enabled);
    }

    @Override
    public void c(int... colorIds) {
        setPrimaryColorsId(colorIds);
    }

    @Override
    public void d(boolean enabled) {
        setEnableAutoLoadMore(enabled);
    }

    @Override
    public void d(float rate) {
        setDragRate(rate);
    }

    @Override
    public void d(int delayMillis) {
        finishLoadingAfter(delayMillis);
    }

    @Override
    public void e(boolean enabled) {
        setEnableOverScrollBounce(enabled);
    }

    @Override
    public void f(boolean enabled) {
        setEnableLoadMoreWhenContentNotFull(enabled);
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
    public void i() {
        autoRefresh();
    }

    @Override
    public void l() {
        finishLoadMoreWithNoMoreData();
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
    public void setOnRefreshLoadMoreListener(com.scwang.smartrefresh.layout.old.c.d listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }
}
