// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /** Load more. */
    void onLoadMore(RefreshLayout refreshLayout);

    /** Refresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
