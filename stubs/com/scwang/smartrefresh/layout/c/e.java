// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout, obfuscated name c.e).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface e {

    /** Load more. */
    void a(j refreshLayout);

    /** Refresh. */
    void b(j refreshLayout);
}
