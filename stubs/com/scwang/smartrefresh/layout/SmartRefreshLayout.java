// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout, under the
// names its callers use; the pulling itself is in internal.PullLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.e;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.PullLayout;

public class SmartRefreshLayout extends PullLayout implements j {

    /** Makes the header a layout shows when it declares none. */
    public interface HeaderCreator {
        g create(Context context, j layout);
    }

    /** Makes the footer a layout shows when it declares none. */
    public interface FooterCreator {
        f create(Context context, j layout);
    }

    private static HeaderCreator defaultHeaderCreator;
    private static FooterCreator defaultFooterCreator;

    private e listener;
    private final i kernel = new i() {
        @Override
        public j getRefreshLayout() {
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

    public static void setDefaultRefreshHeaderCreator(HeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(FooterCreator creator) {
        defaultFooterCreator = creator;
    }

    private g header() {
        return headerView instanceof g ? (g) headerView : null;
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
        return defaultHeaderCreator == null ? null : defaultHeaderCreator.create(getContext(), this).getView();
    }

    @Override
    protected View createDefaultFooter() {
        return defaultFooterCreator == null ? null : defaultFooterCreator.create(getContext(), this).getView();
    }

    @Override
    protected void setHeaderView(View view) {
        super.setHeaderView(view);
        if (header() != null) {
            header().a(kernel, headerHeight(), headerHeight() * 2);
        }
    }

    @Override
    protected void onOffsetChanged(float value) {
        if (header() != null && value >= 0) {
            int h = headerHeight();
            header().a(state == PULL_DOWN, value / h, (int) value, h, h * 2);
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        g header = header();
        if (header == null) {
            return;
        }
        int h = headerHeight();
        if (refreshing) {
            header.a(this, RefreshState.PullDownToRefresh, RefreshState.Refreshing);
            header.b(this, h, h * 2);
        } else {
            header.a(this, true);
            header.a(this, RefreshState.Refreshing, RefreshState.None);
        }
    }

    @Override
    protected void notifyRefresh() {
        if (listener != null) {
            listener.b(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Uses this header instead of the declared or default one. */
    public void a(g header) {
        setHeaderView(header.getView());
    }

    public void a(e listener) {
        b(listener);
    }

    @Override
    public void b(e listener) {
        this.listener = listener;
        onLoadMoreListenerSet(listener != null);
    }

    /** Loads more by itself once the content is scrolled to its end. */
    public void b(boolean enabled) {
        setEnableAutoLoadMore(enabled);
    }

    /** Enables pulling down to refresh. */
    public void c(boolean enabled) {
        setEnableRefresh(enabled);
    }

    /** Enables loading more. */
    public void d(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    /** Ends refreshing. */
    public void g() {
        finishRefreshing();
    }

    /** Ends loading more. */
    public void h() {
        finishLoading();
    }

    /** Shows the refreshing header without calling the listener. */
    public void i() {
        showRefreshing();
    }

    @Override
    public void c(int... colorIds) {
        setPrimaryColorsId(colorIds);
    }

    @Override
    public void i(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public void j(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    @Override
    public void k(boolean enabled) {
        setEnableAutoLoadMore(enabled);
    }

    @Override
    public void j() {
        finishLoading();
    }

    @Override
    public void k() {
        finishRefreshing();
    }
}
