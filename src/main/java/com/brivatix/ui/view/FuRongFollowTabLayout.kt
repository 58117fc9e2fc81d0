/*
 * A TabLayout that swaps each tab's custom view on every selection. The selected tab gets a shared
 * pre-inflated view and every other tab gets a normal layout, with a separate rank-list pair of
 * layouts used whenever the second tab is selected. It only hears its own selection events between
 * the observed lifecycle's ON_CREATE and ON_DESTROY, so it must be registered as an observer of
 * that lifecycle. The selected position is passed to the optional OnTabSelectedListener before the
 * tab views are rebuilt.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brivatix.common.util.Logger
import com.brivatix.ui.R
import com.google.android.material.tabs.TabLayout

class FuRongFollowTabLayout(context: Context, set: AttributeSet?) : TabLayout(context, set),
    LifecycleObserver, TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    /**
     * Inflated once with no parent and reused on each selection; onTabUnselected clears the
     * previous tab's custom view so this view can move to the newly selected tab.
     */
    private val selectedTabView = LayoutInflater.from(context)
        .inflate(R.layout.tab_layout_item_furonng_selected, null)

    private val rankSelectedTabView = LayoutInflater.from(context)
        .inflate(
            R.layout.tab_layout_rank_list_item_furonng_selected, null
        )

    /**
     * Optional; it receives only the position.
     */
    private var onTabSelectedListener: OnTabSelectedListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onParentCreate() {
        addOnTabSelectedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onParentDestroy() {
        removeOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        Logger.log(TAG, "onTabReselected($tab)")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        Logger.log(TAG, "onTabUnselected($tab)")
        tab?.setCustomView(null as View?)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is reported as position 0, which takes the normal-layout branch below.
        val position = tab?.position ?: 0
        this.onTabSelectedListener?.onTabSelected(position)
        // The second tab uses the rank list tab layouts
        if (1 == position) {
            // Rebuilds every tab, not only the two that changed, so each label is copied again
            // from tab.text.
            for (i in 0 until this.tabCount) {
                val tabAt = this.getTabAt(i)
                tabAt?.setCustomView(null as View?)
                if (position == i) {
                    tabAt?.setCustomView(rankSelectedTabView)
                } else {
                    // The layout-id overload inflates a fresh view for each unselected tab on
                    // every selection.
                    tabAt?.setCustomView(R.layout.tab_layout_rank_list_item_furonng_normal)
                }
                // Each of these layouts needs a tv_tab text view; if it is missing, the label is
                // simply not set.
                tabAt?.customView?.findViewById<AppCompatTextView>(R.id.tv_tab)?.text = tabAt?.text
            }
        } else {
            for (i in 0 until this.tabCount) {
                val tabAt = this.getTabAt(i)
                tabAt?.setCustomView(null as View?)
                if (position == i) {
                    tabAt?.setCustomView(selectedTabView)
                } else {
                    tabAt?.setCustomView(R.layout.tab_layout_item_furonng_normal)
                }
                tabAt?.customView?.findViewById<AppCompatTextView>(R.id.tv_tab)?.text = tabAt?.text
            }
        }
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.onTabSelectedListener = listener
    }

    interface OnTabSelectedListener {

        fun onTabSelected(position: Int)
    }

    companion object {

        private val TAG = FuRongFollowTabLayout::class.java.simpleName
    }
}
