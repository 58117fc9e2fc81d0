// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshFooterCreator (com.scwang.smartrefresh.layout):
// makes the footer a layout shows when it declares none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
