/*
 * Shows a centered award-claim dialog with a horizontal list of award items, a confirm button and
 * a description panel that can be toggled. The nested Builder passes callbacks, description text
 * and awards to the private constructor, so build() is the only way to create the dialog. The
 * received flag is shared by setReceived and the confirm handler, and it decides whether a confirm
 * tap starts a claim or dismisses. After a claim tap a loading view replaces the button until the
 * caller calls setReceived.
 */
package com.brivatix.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivatix.ui.R
import com.brivatix.ui.view.ImageLoader
import kotlinx.android.synthetic.main.dialog_receive_award.*

class ReceiveAwardDialog private constructor(
        manager: FragmentManager,
        qaDesc: String,
        onConfirm: ((ReceiveAwardDialog) -> Unit)?,
        onClose: ((ReceiveAwardDialog) -> Unit)?,
        awards: ArrayList<AwardItem>?
) : BaseCenterDialog(manager) {

    class Builder(private val fragmentManager: FragmentManager) {
        private var onConfirm: ((ReceiveAwardDialog) -> Unit)? = null
        private var onClose: ((ReceiveAwardDialog) -> Unit)? = null
        private var awards: ArrayList<AwardItem>? = null

        private var qaDesc: String = "" //ll_qa 中显示的说明文字

        fun setOnConfirm(onConfirm: ((ReceiveAwardDialog) -> Unit)?): Builder {
            this.onConfirm = onConfirm
            return this
        }
        
        fun setOnClose(onClose: ((ReceiveAwardDialog) -> Unit)?): Builder {
            this.onClose = onClose
            return this
        }

        fun setQaDesc(text: String):Builder{
            this.qaDesc = text
            return this
        }

        fun setAwards(data: ArrayList<AwardItem>): Builder {
            this.awards = data
            return this
        }

        fun build(): ReceiveAwardDialog {
            return ReceiveAwardDialog(fragmentManager, qaDesc, onConfirm, onClose, awards)
        }
    }

    // The dialog passes itself to these callbacks, so the caller can call setReceived or dismiss
    // on it.
    private var onConfirm: ((ReceiveAwardDialog) -> Unit)? = onConfirm
    private var onClose: ((ReceiveAwardDialog) -> Unit)? = onClose
    private val awards: ArrayList<AwardItem>? = awards

    private var qaDesc: String = "" //ll_qa 中显示的说明文字

    init {
        this.qaDesc = qaDesc
    }

    private val adapter = ReceiveAwardDialogAdapter()

    // Outside taps are disabled, so the dialog closes only through its buttons or a cancel such as
    // back press.
    override fun onStart() {
        super.onStart()
        adapter.setNewData(awards)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_receive_award, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_view?.setHasFixedSize(true)
        recycler_view?.layoutManager = LinearLayoutManager(context!!.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        recycler_view?.adapter = adapter

        // Reapplies the stored state to the inflated views. A setReceived call made before the
        // view exists changes only the field, because the safe calls skip the null views.
        setReceived(received)

        // Toggles between the description panel and the award list. The text is set and made
        // scrollable each time the panel opens.
        iv_qa?.setOnClickListener {
            if(ll_qa?.visibility==View.VISIBLE){
                ll_qa?.visibility = View.GONE
                recycler_view?.visibility = View.VISIBLE
            }else{
                tv_qa_desc?.movementMethod = ScrollingMovementMethod.getInstance()
                tv_qa_desc?.text = qaDesc
                ll_qa?.visibility = View.VISIBLE
                recycler_view?.visibility = View.GONE
            }
        }

        // A claim tap hides the button, shows the loading view and calls onConfirm. The dialog
        // stays in that state until setReceived restores the button.
        btn_confirm?.setOnClickListener {
            if (received) {
                dismiss()
            } else {
                btn_confirm?.visibility = View.GONE
                loading_view?.visibility = View.VISIBLE

                onConfirm?.invoke(this@ReceiveAwardDialog)
            }
        }

        ib_close?.setOnClickListener {
            onClose?.invoke(this@ReceiveAwardDialog)

            dismiss()
        }
    }

    // A cancel reports to the same onClose callback as the close button.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        onClose?.invoke(this@ReceiveAwardDialog)
    }

    // For example, setReceived(true) before the dialog is shown makes onViewCreated label the
    // button for closing.
    private var received: Boolean = false
    fun setReceived(received: Boolean) {
        this.received = received

        // A received state shows 确定 and keeps the dialog open until confirm closes it.
        if (received) {
            btn_confirm?.text = "确定"
        } else {
            btn_confirm?.text = "立即领取"
        }

        btn_confirm?.visibility = View.VISIBLE
        loading_view?.visibility = View.GONE
    }

    class AwardItem(val text: String?, val imageUrl: String?, private val extra: String?)

    // Binds each row: ImageLoader receives the image view with the item's URL, and the label takes
    // the item's text.
    class ReceiveAwardDialogAdapter : BaseQuickAdapter<AwardItem, BaseViewHolder>(R.layout.item_receive_award_dialog_list, null) {
        override fun convert(helper: BaseViewHolder, item: AwardItem?) {
            helper.getView<AppCompatImageView>(R.id.iv_award)?.let {
                ImageLoader.loadImageIfNotEmpty(it, item?.imageUrl)
            }

            helper.getView<AppCompatTextView>(R.id.tv_award)?.text = item?.text
        }
    }

    companion object {
        private val TAG = ReceiveAwardDialog::class.java.simpleName
    }
}
