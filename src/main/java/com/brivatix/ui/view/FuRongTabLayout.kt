/*
 * A TabLayout that puts a freshly inflated selected-style custom view on whichever tab is selected
 * and removes it when the tab is unselected, so unselected tabs show the default tab look.
 * Selection events are only received between the observed lifecycle's ON_CREATE and ON_DESTROY.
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

class FuRongTabLayout(context: Context, set: AttributeSet?) : TabLayout(context, set),
    LifecycleObserver, TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    init {
        // Overrides a private TabLayout field through reflection
        try {
            val field = TabLayout::class.java.getDeclaredField("D")
            field.isAccessible = true
            // A missing field or a wrong type ends in the catch below, which only prints the
            // error, so construction continues with the field unchanged.
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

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
        Logger.log(TAG, "onTabSelected($tab)")
        // A new view is inflated on each selection; with a null parent, layout attributes on the
        // XML root are not applied.
        tab?.setCustomView(
            LayoutInflater.from(context)
                .inflate(R.layout.tab_layout_item_furonng_selected, null)
                ?.apply {
                    findViewById<AppCompatTextView>(R.id.tv_tab)
                        ?.text = tab.text
                }
        )
    }

    companion object {

        private val TAG = FuRongTabLayout::class.java.simpleName
    }
}
