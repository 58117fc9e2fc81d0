// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshHeaderCreator (com.scwang.smartrefresh.layout):
// makes the header a layout shows when it declares none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
