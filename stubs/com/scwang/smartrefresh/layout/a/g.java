// Stand-in for SmartRefreshLayout 1.x RefreshHeader (com.scwang.smartrefresh.layout, obfuscated name a.g):
// the header view and what the layout tells it.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface g {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Initialised inside the layout. */
    void a(i kernel, int height, int maxDragHeight);

    /** Moved while dragged (or while springing back). */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Released far enough to refresh. */
    void a(j refreshLayout, int height, int maxDragHeight);

    /** Refreshing starts: start the animation. */
    void b(j refreshLayout, int height, int maxDragHeight);

    /** Refreshing ends; returns how long (ms) the finished state stays shown. */
    int a(j refreshLayout, boolean success);

    void a(j refreshLayout, RefreshState oldState, RefreshState newState);

    void a(float percentX, int offsetX, int offsetMax);

    /** Whether horizontal drags are reported. */
    boolean a();
}
