/*
 * Shows a tip message with a confirm button whose action the caller sets and a cancel button that
 * dismisses the dialog.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.ccvideo.R

class TipDialog(context: Context) : Dialog(context, R.style.Dialog_FullScreen) {

    init {
        setContentView(R.layout.dialog_tip)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<TextView>(R.id.cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * The content view is set in init, so the tip view can be found as soon as the dialog is
     * constructed.
     */
    fun setTipText(@StringRes rid: Int) {
        val textView = findViewById<TextView>(R.id.tip)
        textView.setText(this.context.getString(rid))
    }

    /**
     * Confirm does not dismiss the dialog by itself, so the supplied listener must do that if the
     * dialog should close.
     */
    fun setConfirmListener(listener: View.OnClickListener) {
        val textView = findViewById<TextView>(R.id.confirm)
        textView.setOnClickListener(listener)
    }
}
