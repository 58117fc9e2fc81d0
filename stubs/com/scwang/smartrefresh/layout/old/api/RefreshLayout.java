// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (app's relocated "old" copy): what
// listeners and creators may do with the layout.
package com.scwang.smartrefresh.layout.old.api;

import com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enabled);

    /** Whether the content follows the pull (default true). */
    void setEnableHeaderTranslationContent(boolean enabled);

    /** Primary (background) colours of header and footer, as colour resource ids. */
    void setPrimaryColorsId(int... colorIds);

    /** Loads more by itself once the content is scrolled to its end. */
    void setEnableAutoLoadMore(boolean enabled);

    /** How far the layout moves per pixel dragged. */
    void setDragRate(float dragRate);

    /** Ends loading more after delayMillis. */
    void finishLoadMore(int delayMillis);

    /** Bounces back when flung past an end (kept, not animated). */
    void setEnableOverScrollBounce(boolean enabled);

    /** Allows loading more when the content does not fill the layout. */
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();

    /** Starts refreshing as if pulled, calling the refresh listener. */
    void autoRefresh();

    /** Ends loading more and stops further loading (no more data). */
    void finishLoadMoreWithNoMoreData();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
