/*
 * Dialog that asks for a custom count. Confirm hands the typed number to the OnConfirmListener,
 * clears the field, hides the keyboard and closes the dialog; cancel only hides the keyboard and
 * closes. A text watcher keeps confirm enabled only while the field holds text. The listener is
 * set after construction through setListener and may be absent.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.ccvideo.R
import com.valvivio.video.listener.SimpleTextWatcher
import com.valvivio.video.utils.KeyboardUtils
import com.valvivio.video.utils.ToastUtils

/**
 * 连送 输入自定义数量
 */
class ContinuousDeliveryDialog : Dialog {

    private var listener: OnConfirmListener? = null


    constructor(context: Context) : super(context, R.style.Translucent_NoTitle_Dialog) {
        setContentView(R.layout.continuous_delivery_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // Focus goes to the input on creation. The field is cleared here before the watcher below
        // is attached, so confirm keeps the enabled state its layout gives it.
        findViewById<EditText>(R.id.input).requestFocus()
        findViewById<EditText>(R.id.input).isFocusable = true
        findViewById<EditText>(R.id.input).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.input).setText("")

        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Empty text, or a count of zero, shows the count-error toast; for
            // example "0" is refused.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.input).text) ||
                    findViewById<EditText>(R.id.input).text.toString().toIntOrNull() == 0) {
                ToastUtils.showToast(context, R.string.tool_input_count_error)
            } else {
                // For input "12" the listener gets 12; with no listener set, the dialog still
                // clears the field and closes.
                listener?.onConfirm(findViewById<EditText>(R.id.input).text.toString().toInt())
                // Clearing fires the watcher, which disables confirm until new text is typed.
                findViewById<EditText>(R.id.input).setText("")
                KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.input))
                dismiss()
            }

        }

        findViewById<EditText>(R.id.input).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.confirm).setEnabled(s.length > 0)

            }
        })

        findViewById<TextView>(R.id.cancel).setOnClickListener { v ->
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.input))
            dismiss()
        }

    }

    fun getListener(): OnConfirmListener? {
        return listener
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(count: Int)
    }

}
