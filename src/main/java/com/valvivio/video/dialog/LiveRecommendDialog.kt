/*
 * Shows a bottom dialog of recommended users in a two-column grid, loaded from the live recommend
 * API for a given key. showRecommend stores the key, shows the dialog, then starts the request.
 * The observer fills the adapter on success, shows a toast on failure or exception, and hides the
 * loading view in onFinish. Item taps go to the caller's item callback. The back button dismisses
 * the dialog, and the exit button passes the dialog to the exit callback. The adapter marks a user
 * as live only when its live field is non-null.
 */
package com.valvivio.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ccvideo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivatix.util.StringUtils
import com.brivatix.util.ToastUtil
import com.brivatix.network.BaseObserver
import com.brivatix.network.api.LiveRecommendApi
import com.brivatix.network.bean.RecommendUserEntity
import com.brivatix.network.response.FailResponse
import com.brivatix.ui.dialog.BaseBottomDialog
import com.brivatix.ui.view.GlideRecyclerView
import com.brivatix.ui.view.LoadingView
import com.brivatix.ui.view.ImageLoader
import com.valvivio.video.app.YZBApplication

/**
 * The constructor is private, so instances come only from Builder; either callback may be null,
 * and then that tap does nothing.
 */
class LiveRecommendDialog private constructor(
    manager: FragmentManager,
    private val onItemClick: ((RecommendUserEntity) -> Unit)?,
    private val onExitClick: ((LiveRecommendDialog) -> Unit)?
) : BaseBottomDialog(manager), BaseQuickAdapter.OnItemClickListener {

    companion object {
        private val TAG = LiveRecommendDialog::class.java.simpleName
    }

    /**
     * Made once per dialog instance and reused if the view is rebuilt, so it keeps whatever list
     * the last load delivered.
     */
    private val adapter = LiveRecommendDialogAdapter()
    /**
     * Written by showRecommend and read by loadRecommendUsers when the request is built; a null
     * key is passed to the API unchanged.
     */
    private var recommendKey: String? = null

    class Builder(private val fragmentManager: FragmentManager) {
        private var onItemClick: ((RecommendUserEntity) -> Unit)? = null
        private var onExitClick: ((LiveRecommendDialog) -> Unit)? = null

        fun setOnItemClick(listener: ((RecommendUserEntity) -> Unit)?) = apply {
            this.onItemClick = listener
        }
        fun setOnExitClick(listener: ((LiveRecommendDialog) -> Unit)?) = apply {
            this.onExitClick = listener
        }
        fun build(): LiveRecommendDialog {
            return LiveRecommendDialog(fragmentManager, onItemClick, onExitClick)
        }
    }

    /**
     * The dialog exists by onStart; with both flags off, neither outside taps nor the back key
     * close it, only the back-living-room button or a dismiss call.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    /**
     * The key must be stored before loadRecommendUsers runs, because that method reads the field
     * rather than taking a parameter.
     */
    fun showRecommend(recommendKey: String?) {
        this.recommendKey = recommendKey
        showDialog()
        loadRecommendUsers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GlideRecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
        // Two columns per row, built with the application context instead of the fragment's
        // context.
        requireView().findViewById<GlideRecyclerView>(R.id.recycler_view)?.layoutManager = GridLayoutManager(context!!.applicationContext, 2)
        requireView().findViewById<GlideRecyclerView>(R.id.recycler_view)?.adapter = adapter
        // The dialog itself is the listener, so row taps reach onItemClick below.
        adapter.setOnItemClickListener(this)
        // back
        requireView().findViewById<AppCompatButton>(R.id.btn_back_living_room)?.setOnClickListener { dismiss() }
        // exit
        requireView().findViewById<AppCompatButton>(R.id.btn_exit_living_room)?.setOnClickListener { onExitClick?.invoke(this) }
    }

    private fun loadRecommendUsers() {
        // Shown before the request starts and hidden again in onFinish.
        view?.findViewById<LoadingView>(R.id.loading_view)?.visibility = View.VISIBLE
        LiveRecommendApi.getLiveRecommend(YZBApplication.getInstance(), recommendKey)
            .subscribe(object : BaseObserver<ArrayList<RecommendUserEntity>, Any>(YZBApplication.getInstance()) {
                override fun onSuccess(t: ArrayList<RecommendUserEntity>) {
                    // Replaces the adapter's whole list rather than appending to it.
                    adapter.setNewData(t)
                }

                override fun onFail(response: FailResponse<Any>?) {
                    // The response can be null, in which case the toast gets a null message.
                    ToastUtil.showToast(YZBApplication.getInstance(), response?.message)
                }

                override fun onException(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.showToast(YZBApplication.getInstance(), "获取异常，请稍后重试。")
                }

                override fun onFinish() {
                    super.onFinish()
                    // Looked up through the dialog's view; if that view is gone, the safe calls
                    // skip hiding.
                    this@LiveRecommendDialog.view?.findViewById<LoadingView>(R.id.loading_view)?.visibility = View.GONE
                }
            })
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the dialog's own adapter, not the parameter; if no item comes back, the tap
        // ends without a callback.
        val entity = this.adapter.getItem(position) ?: return
        onItemClick?.invoke(entity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open class LiveRecommendDialogAdapter(
    ) : BaseQuickAdapter<RecommendUserEntity, BaseViewHolder>(
        R.layout.item_live_recommend_dialog_list,
        null
    ) {

        protected override fun convert(helper: BaseViewHolder, item: RecommendUserEntity?) {

            // Whether this is null decides the row's look: non-null shows the living gif, the
            // background and the watcher count; null hides both and shows the not-yet-live text.
            val isLiveSelf = item?.live
            // avatar
            helper.getView<AppCompatImageView>(R.id.iv_cover)?.let {
                ImageLoader.loadImage(it, item?.avatar)
            }
            // living status icon (gif)
            helper.getView<AppCompatImageView>(R.id.iv_living)?.let {
                if (isLiveSelf != null) {
                    it.visibility = View.VISIBLE
                    ImageLoader.loadResource(it, R.drawable.gif_living)
                } else {
                    it.visibility = View.GONE
                }
            }

            helper.getView<ConstraintLayout>(R.id.live_recommend_bg)
                ?.visibility = if (isLiveSelf != null) View.VISIBLE else View.GONE

            // watching count
            helper.getView<AppCompatTextView>(R.id.tv_watch_count)?.let {
                // For a live user, watchingCount is passed through StringUtils.parseIntOrDefault
                // and the resulting int is shown as text.
                it.text = if (isLiveSelf != null) {
                    // 在线观众人数
                    StringUtils.parseIntOrDefault(isLiveSelf.watchingCount).toString()
                } else {
                    "暂未开播"
                }
            }
            // nickname
            helper.getView<AppCompatTextView>(com.magic.channel.R.id.tv_nickname)?.let {
                it.text = item?.nickname
            }

        }
    }

}
