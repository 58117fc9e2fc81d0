// Stand-in for SmartRefreshLayout 1.x RefreshFooter (old copy, obfuscated name a.f).
package com.scwang.smartrefresh.layout.old.a;

import android.view.View;

public interface f {
    View getView();
}
