/*
 * Shows a centered claim dialog with a title, a confirm button and a close button. It is built
 * only through its nested Builder, which sets the confirm callback. The received flag from
 * setReceived picks the title and button text, and it decides whether a confirm tap claims or
 * dismisses. A claim tap puts a loading view in place of the button and calls onConfirm, and the
 * caller then calls setReceived to restore it. Closing invokes no callback.
 */
package com.brivatix.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.R
import kotlinx.android.synthetic.main.dialog_receive_noble.*

class ReceiveNobleDialog private constructor(
        manager: FragmentManager,
        onConfirm: ((ReceiveNobleDialog) -> Unit)?
) : BaseCenterDialog(manager) {

    class Builder(private val fragmentManager: FragmentManager) {
        private var onConfirm: ((ReceiveNobleDialog) -> Unit)? = null

        fun setOnConfirm(onConfirm: ((ReceiveNobleDialog) -> Unit)?): Builder {
            this.onConfirm = onConfirm
            return this
        }

        fun build(): ReceiveNobleDialog {
            return ReceiveNobleDialog(fragmentManager, onConfirm)
        }
    }

    private var onConfirm: ((ReceiveNobleDialog) -> Unit)? = onConfirm

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_receive_noble, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies any state set before the views existed, since setReceived's safe calls skip null
        // views.
        setReceived(received)

        btn_confirm?.setOnClickListener {
            if (received) {
                dismiss()
            } else {
                btn_confirm?.visibility = View.GONE
                loading_view?.visibility = View.VISIBLE

                onConfirm?.invoke(this@ReceiveNobleDialog)
            }
        }

        ib_close?.setOnClickListener {
            dismiss()
        }
    }

    private var received: Boolean = false
    fun setReceived(received: Boolean) {
        this.received = received

        if (received) {
            tv_title?.text = "恭喜你 领取成功"
            btn_confirm?.text = "确定"
        } else {
            tv_title?.text = "赠送你7天贵族特权"
            btn_confirm?.text = "免费领取"
        }

        btn_confirm?.visibility = View.VISIBLE
        loading_view?.visibility = View.GONE
    }

    companion object {
        private val TAG = ReceiveNobleDialog::class.java.simpleName
    }
}
