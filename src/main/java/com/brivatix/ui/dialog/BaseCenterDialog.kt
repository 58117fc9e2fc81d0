/*
 * Base DialogFragment shown centered at full width and content height over a transparent window.
 * showDialog adds the fragment to the given FragmentManager if it is not added yet, then commits a
 * show. onStart reapplies this layout on each start. getCachedView memoizes findViewById results,
 * and onDestroyView clears them so a recreated view is looked up again.
 */
package com.brivatix.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 弹框在屏幕中央，宽充满屏幕，高度自定义
 */
open class BaseCenterDialog(private val manager: FragmentManager) : DialogFragment() {

    companion object {
        private val TAG = BaseCenterDialog::class.java.simpleName
    }

    private var viewCache: HashMap<Int, View>? = null

    fun showDialog() {
        // Returns early only while the dialog is visible, so a hidden but added fragment still
        // gets a show.
        val dialog = dialog
        // 先对当前的状态做一个判断
        if (null != dialog && dialog.isShowing) {
            return
        }

        // 这个就是将该 dialogFragment 放入 fragmentManager 中
        if (!isAdded) {
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
        }
        // Both commits allow state loss, so they go through even after state is saved.
        manager.beginTransaction().show(this).commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            window?.let {
                val attributes = it.attributes
                attributes.gravity = Gravity.CENTER
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes = attributes
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    open fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
            // A missing id is not cached, so it is looked up again on the next call.
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
