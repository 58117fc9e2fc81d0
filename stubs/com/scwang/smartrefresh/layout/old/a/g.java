// Stand-in for SmartRefreshLayout 1.x RefreshHeader (old copy, obfuscated name a.g).
package com.scwang.smartrefresh.layout.old.a;

import android.view.View;

public interface g {
    View getView();
}
