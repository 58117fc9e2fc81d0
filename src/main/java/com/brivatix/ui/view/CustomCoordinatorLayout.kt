/*
 * A CoordinatorLayout whose touch handling can be switched off. While scrollable is false, it
 * takes every touch event before its children get it and logs the event. Otherwise it keeps the
 * default behaviour.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout: CoordinatorLayout {

    private var scrollable = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!scrollable) {
            Log.i("onInterceptTouchEvent", "isScrollable = $scrollable")
            // Returning true sends the rest of the gesture to this layout's own onTouchEvent, so
            // the children and their scrolling get no touch events.
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}
