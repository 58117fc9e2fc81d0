/*
 * Pads its content below the system status bar by reading the platform's status bar height once at
 * construction and applying it as top padding.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

/**
 *
 * 沉浸式下的全屏空间解决方案
 *
 */
class FitsSystemWindowsRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Declared above the init block, so it is set before the padding call below reads it.
     */
    private val statusBarHeight: Int = getStatusBarHeight()

    /**
     * 获取系统状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is not found, so the top padding then falls
        // back to 0.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    init {
        Log.i("FitsSystemWindows", "系统状态栏高度 = $statusBarHeight")
        // Sets all four sides, so any left, right or bottom padding from XML is reset to 0.
        setPadding(0, statusBarHeight, 0, 0)
    }
}
