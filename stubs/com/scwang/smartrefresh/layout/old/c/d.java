// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener (old copy, obfuscated name c.d).
package com.scwang.smartrefresh.layout.old.c;

import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;

public interface d extends OnRefreshListener, OnLoadMoreListener {
}
