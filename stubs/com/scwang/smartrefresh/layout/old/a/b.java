// Stand-in for SmartRefreshLayout 1.x DefaultRefreshFooterCreator (old copy, obfuscated name a.b).
package com.scwang.smartrefresh.layout.old.a;

import android.content.Context;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface b {
    f a(Context context, RefreshLayout layout);
}
