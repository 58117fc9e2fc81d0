// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener (old copy).
package com.scwang.smartrefresh.layout.old.listener;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
