// Stand-in for SmartRefreshLayout 1.x RefreshLayout (app's relocated "old" copy; also called
// old.a.j / old.a.RefreshLayout there): what listeners and creators may do with the layout.
package com.scwang.smartrefresh.layout.old.api;

import com.scwang.smartrefresh.layout.old.c.d;
import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;

public interface RefreshLayout {

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enabled);

    /** Whether the content follows the pull (default true). */
    void c(boolean enabled);

    /** Primary (background) colours of header and footer, as colour resource ids. */
    void c(int... colorIds);

    /** Loads more by itself once the content is scrolled to its end. */
    void d(boolean enabled);

    /** How far the layout moves per pixel dragged. */
    void d(float dragRate);

    /** Ends loading more after delayMillis. */
    void d(int delayMillis);

    /** Bounces back when flung past an end (kept, not animated). */
    void e(boolean enabled);

    /** Allows loading more when the content does not fill the layout. */
    void f(boolean enabled);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();

    /** Starts refreshing as if pulled, calling the refresh listener. */
    void i();

    /** Ends loading more and stops further loading (no more data). */
    void l();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(d listener);
}
