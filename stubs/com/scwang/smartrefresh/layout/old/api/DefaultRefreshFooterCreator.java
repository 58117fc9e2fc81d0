// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshFooterCreator (old copy).
package com.scwang.smartrefresh.layout.old.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
