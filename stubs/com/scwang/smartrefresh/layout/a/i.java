// Stand-in for SmartRefreshLayout 1.x RefreshKernel (obfuscated name a.i): the layout as its
// header sees it when initialised.
package com.scwang.smartrefresh.layout.a;

public interface i {
    j getRefreshLayout();
}
