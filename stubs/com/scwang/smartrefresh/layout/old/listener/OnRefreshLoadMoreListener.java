// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshLoadMoreListener (old copy).
package com.scwang.smartrefresh.layout.old.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
