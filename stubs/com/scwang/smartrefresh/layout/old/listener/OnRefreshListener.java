// Stand-in for SmartRefreshLayout 1.x OnRefreshListener (old copy; also called old.c.c and old.c.OnRefreshListener).
package com.scwang.smartrefresh.layout.old.listener;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
