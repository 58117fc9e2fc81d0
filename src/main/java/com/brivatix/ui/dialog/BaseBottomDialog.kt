package com.brivatix.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 *  弹框在屏幕底部，宽充满屏幕，高度自定义
 */
open class BaseBottomDialog constructor(private val manager: FragmentManager) : DialogFragment() {

    companion object {
        private val TAG = BaseBottomDialog::class.java.simpleName
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns early while the dialog is showing or this fragment is already added. Otherwise it adds this fragment under the class
     * simple name, and the add may go through after state is saved.
     */
    fun showDialog() {
        val dialog = dialog
        // 先对当前的状态做一个判断
        if (isAdded || (null != dialog && dialog.isShowing)) {
            return
        }

        // 这个就是将该 dialogFragment 放入 fragmentManager 中
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            val window = it.window
            window?.let {
                val attributes = it.attributes
                attributes.gravity = Gravity.BOTTOM
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                // Assigned back so the window applies the changed gravity and size.
                it.attributes = attributes
                // A transparent window background lets the content's own shape show at the edges.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Views are found once and cached by id. A view that is not found is never cached, so the next
     * call looks it up again.
     */
    open fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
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
        // Cached views belong to the destroyed hierarchy, so they are dropped with it.
        clearViewCache()
    }
}
