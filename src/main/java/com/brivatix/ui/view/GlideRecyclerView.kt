/*
 * A RecyclerView that pauses Glide image requests while the list moves, resumes them when it
 * settles, and tells an OnTopChangeListener when the list counts as at or away from the top. A
 * single scroll listener drives both behaviours; it is added only on the lifecycle owner's
 * ON_CREATE and removed on ON_DESTROY. The top state uses hysteresis: scrollOffset gathers dy only
 * in the direction that would flip atTop. A flip needs more than 25 pixels of such movement, or
 * the first item becoming visible.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

open class GlideRecyclerView constructor(context: Context, set: AttributeSet?) :
    RecyclerView(context, set), LifecycleObserver {

    /**
     * Signed running total of dy in the direction away from the current atTop state; reset to 0
     * whenever a threshold check flips the state.
     */
    private var scrollOffset = 0
    private val scrollListener = GlideRecyclerViewOnScrollListener()
    var changeListener: GlideRecyclerView.OnTopChangeListener? = null
    /**
     * Starts true, so the first event a listener can receive is onLeaveTop.
     */
    private var atTop = true

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onFatherCreate() {
        this.addOnScrollListener(this.scrollListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onFatherDestroy() {
        this.removeOnScrollListener(this.scrollListener)
    }

    inner class GlideRecyclerViewOnScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Cached on the first scroll; stays null when the layout manager is not a
         * LinearLayoutManager, in which case -1 is used and only the offset thresholds apply.
         */
        private var layoutManager: LinearLayoutManager? = null

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                Glide.with(context.applicationContext).apply {
                    // Only SCROLL_STATE_IDLE resumes requests; every other state pauses them.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> this.resumeRequests()
                        RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> pauseRequests()
                        else -> pauseRequests()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (null == layoutManager) {
                layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            }
            if ((layoutManager?.findFirstVisibleItemPosition() ?: -1 ) == 0) {
                if (!this@GlideRecyclerView.atTop) {
                    this@GlideRecyclerView.atTop = true
                    changeListener?.onReachTop()
                }
            } else {
                // Example: from the top at offset 0, scrolls of dy 10, 10 and 10 raise it to 30;
                // the next callback sees 30 > 25, fires onLeaveTop and resets to 0, because the
                // check runs before this callback's dy is added.
                if (this@GlideRecyclerView.scrollOffset > 25 && this@GlideRecyclerView.atTop) {
                    this@GlideRecyclerView.atTop = false
                    changeListener?.onLeaveTop()
                    this@GlideRecyclerView.scrollOffset = 0
                }
                // While away from the top, upward scrolls totalling less than -25 report
                // onReachTop even though the first item is not yet visible.
                if (this@GlideRecyclerView.scrollOffset < -25 && !this@GlideRecyclerView.atTop) {
                    this@GlideRecyclerView.atTop = true
                    changeListener?.onReachTop()
                    this@GlideRecyclerView.scrollOffset = 0
                }
            }

            // Accumulate the scroll distance only while moving away from the current state
            if (this@GlideRecyclerView.atTop && dy > 0 ||
                !this@GlideRecyclerView.atTop && dy < 0
            ) {
                this@GlideRecyclerView.scrollOffset += dy
            }
        }
    }

    interface OnTopChangeListener {

        fun onReachTop()

        fun onLeaveTop()
    }
}
