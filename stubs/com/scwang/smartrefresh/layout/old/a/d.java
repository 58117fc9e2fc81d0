// Stand-in for SmartRefreshLayout 1.x DefaultRefreshHeaderCreator (old copy, obfuscated name a.d).
package com.scwang.smartrefresh.layout.old.a;

import android.content.Context;

import com.scwang.smartrefresh.layout.old.api.RefreshLayout;

public interface d {
    g a(Context context, RefreshLayout layout);
}
