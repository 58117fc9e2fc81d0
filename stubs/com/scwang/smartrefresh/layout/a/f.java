// Stand-in for SmartRefreshLayout 1.x RefreshFooter (com.scwang.smartrefresh.layout, obfuscated name a.f).
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface f {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);
}
