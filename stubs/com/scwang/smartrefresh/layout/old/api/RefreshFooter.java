// Stand-in for SmartRefreshLayout 1.x api.RefreshFooter (old copy).
package com.scwang.smartrefresh.layout.old.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
