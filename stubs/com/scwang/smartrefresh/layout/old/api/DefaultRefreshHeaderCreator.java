// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshHeaderCreator (old copy).
package com.scwang.smartrefresh.layout.old.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
