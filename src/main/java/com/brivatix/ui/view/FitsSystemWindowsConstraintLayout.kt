/*
 * A ConstraintLayout that adds top padding equal to the status bar height. The height is read from
 * the platform's status_bar_height dimension resource when the layout is built, and the padding is
 * 0 if that resource is not found.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout

class FitsSystemWindowsConstraintLayout(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    /**
     * This property is declared above the init block, so it is set before the init block runs and
     * the padding uses the measured height.
     */
    private var statusBarHeight = getStatusBarHeight()

    init {
        Log.i("FitsSystemWindows", "系统状态栏高度 = $statusBarHeight")
        setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * 获取系统状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource does not exist, so the padding falls back to
        // 0.
        return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
    }
}
