// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (old copy; also called old.c.a and old.c.OnLoadMoreListener).
package com.scwang.smartrefresh.layout.old.listener;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
