/*
 * A TextView that holds keyed maps of strings, integers and callbacks. Once it is added as a
 * lifecycle observer, it empties all three when that lifecycle reaches ON_DESTROY.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/** 用于为TextView配置嵌套对象的合集 */
class SpannableTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs),
    LifecycleObserver {

    /**
     * All three maps use Int keys, so a repeated key replaces the earlier entry.
     */
    private val texts = HashMap<Int, String>()

    private val integerValues = HashMap<Int, Int>()

    private val callbacks = HashMap<Int, (() -> Unit)>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onParentCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onParentDestroy() {
        clearAll()
    }

    fun clearAll() {
        texts.clear()
        integerValues.clear()
        callbacks.clear()
    }
}
