// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Primary (background) colours of the header, as colour resource ids. */
    void setPrimaryColorsId(int... colorIds);

    /** Enables pulling down to refresh. */
    void setEnableRefresh(boolean enabled);

    /** Enables loading more. */
    void setEnableLoadMore(boolean enabled);

    /** Loads more by itself once the content is scrolled to its end. */
    void setEnableAutoLoadMore(boolean enabled);

    /** Sets the refresh-and-load-more listener. */
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends loading more. */
    void finishLoadMore();

    /** Ends refreshing. */
    void finishRefresh();
}
