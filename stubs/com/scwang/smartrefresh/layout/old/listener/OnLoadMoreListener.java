// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener (old copy).
package com.scwang.smartrefresh.layout.old.listener;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
