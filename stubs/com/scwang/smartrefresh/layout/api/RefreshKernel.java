// Stand-in for SmartRefreshLayout 1.x api.RefreshKernel: the layout as its
// header sees it when initialised.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
