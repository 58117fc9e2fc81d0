// Stand-in for SmartRefreshLayout 1.x api.RefreshHeader (old copy).
package com.scwang.smartrefresh.layout.old.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
