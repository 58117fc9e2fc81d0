/*
 * Shows a bottom dialog listing the user's package tools in a paged grid, where one tool can be
 * selected, given a quantity, and then used, donated, or its records opened. show() fetches the
 * list over HTTP into toolList and notifies the adapter. Picking a grid item stores it in
 * selectedTool and fills the detail views. The throttled use button then routes by tool type to a
 * rename dialog, to ToolUseDialog, or to MainApi2.sendToolGift, whose handler shows the outcome,
 * reloads the list after an ok reply and clears selectedTool. Callers set userNumber, toUserNumber
 * and extraInfo before a use, and an empty toUserNumber is replaced by userNumber in every
 * request.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ccvideo.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.WholeAnswerCallback
import com.lzy.okgo.model.Response
import com.magic.channel.R as MagicR
import com.valvivio.video.activity.PackageRecordActivity
import com.valvivio.video.activity_new.dialog.ChangeNameDialog
import com.valvivio.video.activity_new.dialog.ComposeDialog
import com.valvivio.video.activity_new.dialog.NoticeDialog
import com.valvivio.video.bean.gift.BinaryValueEntity
import com.valvivio.video.bean.gift.ComposeEntity
import com.valvivio.video.bean.gift.PackageToolArrayEntity
import com.valvivio.video.bean.gift.PackageToolEntity
import com.valvivio.video.bean.gift.PackageToolResult
import com.valvivio.video.chat_new.ChatUserUtil
import com.valvivio.video.dialog.DonateToolDialog
import com.valvivio.video.dialog.InputToolNumberDialog
import com.valvivio.video.mvp.adapter.PackageToolAdapter
import com.valvivio.video.mvp.bean.JsonApi
import com.valvivio.video.mvp.bean.Retinfo
import com.valvivio.video.mvp.net.MainApi2
import com.valvivio.video.mvp.net.exception.ApiException
import com.valvivio.video.mvp.net.exception.SimpleObserver
import com.valvivio.video.mvp.view.pager_layout_manager.PagerGridLayoutManager
import com.valvivio.video.mvp.view.pager_layout_manager.PagerGridSnapHelper
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.ChannelConfig
import com.valvivio.video.utils.JsonUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.rxhelper.RxView
import com.valvivio.video.view.PageIndicateView
import com.valvivio.video.view.gift2.ToolUseDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 背包道具弹窗
 */
class PackageToolDialog(context: Context) : Dialog(context, R.style.Translucent_NoTitle_Dialog), View.OnClickListener {

    /**
     * Backing list of the grid, passed to the adapter's setTools. loadToolList clears and refills
     * this same instance rather than replacing it, and positions reported by onToolSelected index
     * into it.
     */
    private var toolList: ArrayList<PackageToolEntity> = ArrayList()
    private var toolAdapter: PackageToolAdapter? = null
    /**
     * Tool that the count controls edit and that use and donate act on. It is null until a grid
     * item is chosen, and null again after each handled use response.
     */
    private var selectedTool: PackageToolEntity? = null

    /**
     * Target sent with each use. When empty, userNumber is sent in its place.
     */
    private var toUserNumber: String = ""
    private var userNumber: String = ""
    /**
     * Passed unchanged to ToolUseDialog and sendToolGift.
     */
    private var extraInfo: String = ""

    private var noticeDialog: NoticeDialog? = null
    /**
     * Created on the first type 7 result, success or failure, and reused afterwards.
     */
    private var useResultDialog: ComposeDialog? = null
    /**
     * Returns the dialog used for type 14 results. It is null until the first such result unless a
     * caller set one.
     */
    fun getRewardDialog(): RewardDialog? = rewardDialog

    /**
     * handleResult creates a dialog and calls initViews only when this is null, so initViews is
     * never called on a dialog supplied here.
     */
    fun setRewardDialog(value: RewardDialog?) { rewardDialog = value }

    fun setExtraInfo(value: String) { extraInfo = value }

    private var rewardDialog: RewardDialog? = null
    /**
     * Sent with every use request. Nothing in this class sets it to anything other than empty.
     */
    private var remark: String = ""

    /**
     * Pins the dialog to the bottom at full width and routes the quantity, number, record and
     * donate controls to onClick. The use button gets its own throttled handler inside
     * initRecyclerView.
     */
    init {
        setContentView(R.layout.dialog_record_gift)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.Dialog_Anim_Slide)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // 设置点击监听器
        findViewById<AppCompatImageView>(R.id.btn_tool_reduce).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_tool_number).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btn_tool_add).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.package_iv_get_record).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.btn_package_tool_donate).setOnClickListener(this)

        // 初始化RecyclerView
        initRecyclerView()

        toUserNumber = ""
        userNumber = ""
        extraInfo = ""
        remark = ""
    }
    fun setToUserNumber (userNumber:String){
        this.toUserNumber = userNumber
    }

    fun setUserNumber (userNumber:String){
        this.userNumber = userNumber
    }
    // 初始化RecyclerView和相关设置
    private fun initRecyclerView(){
        toolList = ArrayList()

        // The page listener keeps PageIndicateView in step. A new page count resets the indicator
        // to page 0, and each page change moves it to that index.
        val pagerGridLayoutManager = PagerGridLayoutManager(2,4, 1)
        // 设置分页监听器
        pagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageCountChanged(totalPageCount: Int) {
                findViewById<PageIndicateView>(R.id.page_indicate_view).setPageCount(totalPageCount)
                findViewById<PageIndicateView>(R.id.page_indicate_view).setCurrentPageIndex(0)
            }

            override fun onPageSelected(currentPageIndex: Int) {
                findViewById<PageIndicateView>(R.id.page_indicate_view).setCurrentPageIndex(currentPageIndex)
            }
        })


        findViewById<RecyclerView>(R.id.recycler_view).let { recyclerView ->
            recyclerView.layoutManager = pagerGridLayoutManager
            val pagerSnapHelper = PagerGridSnapHelper()
            pagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
            toolAdapter = PackageToolAdapter()
            toolAdapter!!.setTools(toolList)

            toolAdapter!!.setOnToolClickListener(object : PackageToolAdapter.OnToolClickListener {
                // Fills the name, type, description and time views for the tool at selectedId. It
                // then resets the previously selected tool's count to 1 before switching. For
                // example, picking A, raising it to 3, then picking B leaves A at 1 and shows B's
                // own stored count. Enabling the use button here is how it comes back after the
                // use handler disables it.
                override fun onToolSelected(selectedId: Int) {
                    val selectedTool = toolList[selectedId]

                    // 更新UI显示选中的礼物信息
                    findViewById<AppCompatTextView>(R.id.tv_tool_name).text = selectedTool.getTool_name()
                    findViewById<AppCompatTextView>(R.id.tv_tool_type).setText(selectedTool.getTypeTextRes())
                    findViewById<AppCompatTextView>(R.id.tv_tool_desc).text = selectedTool.getDesc()

                    // 处理时间显示
                    if (selectedTool.getType() == 6) {
                        var endTime: String? = selectedTool.getLimit_end_time()
                        if (!TextUtils.isEmpty(endTime) && endTime!!.contains(" ")) {
                            val timeArray: Array<String> = endTime.split(" ".toRegex()).toTypedArray()
                            if (timeArray.isNotEmpty()) {
                                endTime = timeArray[0]
                            }
                        }
                        if (!TextUtils.isEmpty(endTime)) {
                            findViewById<AppCompatTextView>(R.id.tv_tool_time).text = context.resources.getString(R.string.pre_failure, endTime)
                        } else {
                            findViewById<AppCompatTextView>(R.id.tv_tool_time).text = ""
                        }
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_tool_time).text = selectedTool.getLimit_end_time()
                    }

                    // 重置选中工具的数量为1
                    this@PackageToolDialog.selectedTool?.setSelectedNumber(1)

                    // 设置新选中的工具
                    this@PackageToolDialog.selectedTool = toolList[selectedId]

                    // 更新UI
                    findViewById<AppCompatTextView>(R.id.tv_tool_number).text = "${this@PackageToolDialog.selectedTool?.getSelectedNumber()}"
                    // Donate is enabled and highlighted only for tools whose isTransfer is true.
                    findViewById<AppCompatTextView>(R.id.btn_package_tool_donate).setEnabled(this@PackageToolDialog.selectedTool?.isTransfer() ?: false)
                    findViewById<AppCompatTextView>(R.id.btn_package_tool_donate).setSelected(this@PackageToolDialog.selectedTool?.isTransfer() ?: false)
                    findViewById<AppCompatTextView>(R.id.btn_package_tool_use).setEnabled(true)
                }
            })
            recyclerView.adapter = toolAdapter

            // 使用按钮点击事件
            RxView.clicks(findViewById<AppCompatTextView>(R.id.btn_package_tool_use))
                .throttleFirst(DEBOUNCE_TIME.toLong(), TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Clicks arrive here after throttleFirst drops any that follow an accepted
                    // click within DEBOUNCE_TIME ms.
                    override fun onSubscribe(d: Disposable) {

                    }
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(o: Any) {
                        // The button stays disabled after every early return below, and after a
                        // handled response. Selecting a tool or a request error enables it again.
                        findViewById<AppCompatTextView>(R.id.btn_package_tool_use).setEnabled(false)
                        Log.i("Chosen1", "接收到了点击事件")
                        findViewById<LinearLayout>(R.id.fl_tool_notice).setVisibility(View.GONE)

                        // Checks run in this order: no selection, then type 3 with a count other
                        // than 1, then type 13. Only a tool passing all three reaches useTool.
                        if (selectedTool == null) {
                            ToastUtils.showToast(context, R.string.txt_please_select)
                            Log.i("Chosen1", "接收到了点击事件=====")
                            return
                        }

                        if (selectedTool!!.getType() == 3 &&
                            selectedTool!!.getSelectedNumber() != 1) {
                            ToastUtils.showToast(context, R.string.txt_zuoqi_cant_use)
                            Log.i("Chosen1", "接收到了点击事件+++++++++")
                            return
                        }

                        // Type 13 never sends a request here. It opens ChangeNameDialog with the
                        // tool id and closes this dialog.
                        if (selectedTool!!.getType() == 13) {
                            ChangeNameDialog(context, selectedTool!!.getTool_id()).show()
                            this@PackageToolDialog.dismiss()
                            return
                        }

                        useTool()
                    }

                })
        }

    }

    // 使用道具
    private fun useTool(){
        // Expects selectedTool to be non-null, which the click handler ensures before calling.
        Log.i("Chosen1", "开始使用工具")

        // Type 7 must be used in exactly getUse_number units. With use_number 5, a count of 7
        // shows fragment_too_much and a count of 3 shows fragment_not_enouth, both formatted with
        // 5, and no request is sent.
        if (selectedTool!!.getType() == 7 &&
            selectedTool!!.getSelectedNumber() != selectedTool!!.getUse_number()) {

            if (noticeDialog == null) {
                noticeDialog = NoticeDialog(context)
            }

            val notice: String = if (selectedTool!!.getSelectedNumber() > selectedTool!!.getUse_number()) {
                context.getString(R.string.fragment_too_much, selectedTool!!.getUse_number())
            } else {
                context.getString(R.string.fragment_not_enouth, selectedTool!!.getUse_number())
            }

            noticeDialog?.showMessage(notice)
            return
        }

        // Captured by the response handler below. For type 7 it takes the images and name from the
        // binary value when one exists, and is later marked as success or failure. Otherwise it
        // stays empty.
        val composeEntity: ComposeEntity = ComposeEntity()

        if (selectedTool!!.getType() == 7) {
            val binaryValue: BinaryValueEntity? = selectedTool!!.getBinary_value()
            if (binaryValue != null) {
                composeEntity.setComposeImg(binaryValue.getImg())
                composeEntity.setComposeName(binaryValue.getName())
                composeEntity.setToolImg(selectedTool!!.getIcon_url())
            }
        }

        // Outside a sub-channel, types 1 and 8 go through ToolUseDialog instead of a direct
        // request. This dialog is dismissed first. The params carry the same fields as the request
        // plus getNumber(), the value the count controls use as their upper bound.
        val needTargetId: Boolean = selectedTool!!.getType() == 1 ||
                selectedTool!!.getType() == 8

        if (!ChannelConfig.isSubChannel() && needTargetId) {
            Log.i("Chosen", "当前选中的礼物类型：${selectedTool!!.getType()}")
            dismiss()

            ToolUseDialog.show(context, ToolUseDialog.Params(
                selectedTool!!.getTool_id().toString(),
                userNumber,
                selectedTool!!.getSelectedNumber().toString(),
                if (TextUtils.isEmpty(toUserNumber)) userNumber else toUserNumber,
                extraInfo,
                remark,
                selectedTool!!.getNumber()))
            return
        }

        // Arguments are the tool id, sender, count, target (toUserNumber, or userNumber when
        // empty), extraInfo and remark.
        MainApi2.sendToolGift(
            selectedTool!!.getTool_id().toString(),
            userNumber,
            selectedTool!!.getSelectedNumber().toString(),
            if (TextUtils.isEmpty(toUserNumber)) userNumber else toUserNumber,
            extraInfo,
            "" + remark
        ).subscribe(object : SimpleObserver<Any>(){
            // Each emitted value is cast to JsonApi before handling.
            override fun onNext(value: Any) {
                handleResult(value as JsonApi<*>)
            }

            // Errors show a failure toast. selectedTool and the shown count stay as they were, and
            // the use button is enabled again while a tool is still selected.
            override fun onError(e: ApiException) {
                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed)
                findViewById<AppCompatTextView>(R.id.btn_package_tool_use).setEnabled(selectedTool != null)
            }

            // An "ok" retval resets the count view, shows a type-specific outcome and reloads the
            // list. Any other retval shows the error and clears the adapter's selection. Both
            // branches finish by setting selectedTool to null, so another use needs a fresh
            // selection.
            private fun handleResult(entity: JsonApi<*>) {
                if ("ok" == entity.retval) {
                    findViewById<AppCompatTextView>(R.id.tv_tool_number).text = "1"
                    if (selectedTool == null) {
                        return
                    }

                    // For type 2 with a target value, the stored getName2 value is read before
                    // anything is written. The target value is then saved as both name and user
                    // name, and ChatUserUtil.updateUserNumber receives the stored value first and
                    // the target value second.
                    if (selectedTool!!.getType() == 2 &&
                        !TextUtils.isEmpty(selectedTool!!.getTarget_value())) {
                        val newName: String = PreferenceStore.getInstance().getName2()
                        val oldName: String = selectedTool!!.getTarget_value()
                        PreferenceStore.getInstance().setName(oldName)
                        PreferenceStore.getInstance().setUserName(oldName)
                        ChatUserUtil.updateUserNumber(newName, oldName)
                    } else if (selectedTool!!.getType() == 14) {
                        // The reward is read by round-tripping retinfo through JSON into Retinfo.
                        // When retinfo is absent, the dialog is shown without a new setReward
                        // call.
                        if (rewardDialog == null) {
                            rewardDialog = RewardDialog(context)
                            rewardDialog?.initViews()
                        }

                        if (entity.retinfo != null) {
                            var retinfo: Retinfo? = JsonUtils.fromJson<Retinfo>(JsonUtils.toJson(
                                entity.retinfo!!), Retinfo::class.java)
                            rewardDialog?.setReward(retinfo!!.getReward())
                        }

                        rewardDialog?.show()
                    } else if (selectedTool!!.getType() == 7) {
                        // The composeEntity filled in useTool is shown here marked as successful.
                        if (useResultDialog == null) {
                            useResultDialog = ComposeDialog(context)

                        }
                        composeEntity.setSucess(true)
                        useResultDialog?.showResult(composeEntity)

                    } else {
                        ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success, R.string.txt_use_success)
                    }
                    // Refreshes counts from the server. The ok branch leaves the adapter's
                    // highlighted item as it is.
                    loadToolList()
                } else {
                    // Uses a safe call because selectedTool may already be null here. A failed
                    // type 7 use shows reterr in the compose dialog instead of a toast.
                    if (selectedTool?.getType() == 7) {
                        if (useResultDialog == null) {
                            useResultDialog = ComposeDialog(context)
                        }

                        composeEntity.setSucess(false)
                        composeEntity.setFailReason(entity.reterr)
                        useResultDialog?.showResult(composeEntity)
                    } else if (!TextUtils.isEmpty(entity.reterr)) {
                        ToastUtils.showToast(context, entity.reterr)
                    } else {
                        ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed)
                    }


                    findViewById<AppCompatTextView>(R.id.tv_tool_number).text = "1"
                    // The tool's own count is reset so that reselecting it starts at 1.
                    selectedTool?.setSelectedNumber(1)

                    // Clears the highlight, and notifyDataSetChanged redraws the grid without it.
                    toolAdapter!!.clearSelection()
                    toolAdapter!!.notifyDataSetChanged()
                }

                selectedTool = null
            }
        })



    }

    /**
     * Requests up to 200 tools from offset 0 with is_anchor set to 1, tagged with this dialog. The
     * list is cleared before the body is checked, so a null body or a missing retinfo leaves an
     * empty grid. selectedTool is not touched, so it can still refer to an object that is no
     * longer in toolList.
     */
    fun loadToolList(){
        OkGo.get<PackageToolResult?>(ApiUrls.TOOL_PACKAGE_LIST)
            .tag(this)
            .params("start", "0")
            .params("count", "200")
            .params("is_anchor", "1")
            .execute(object : WholeAnswerCallback<PackageToolResult?>() {
                override fun onSuccess(response: Response<PackageToolResult?>?) {
                    val result: PackageToolResult? = response?.body()


                    toolList.clear()


                    if (result == null || result.getRetinfo() == null) {
                        toolAdapter?.notifyDataSetChanged()
                        return
                    }

                    val retinfo: PackageToolArrayEntity? = result.getRetinfo()
                    // A null or empty list adds nothing, leaving toolList empty.
                    if (retinfo!!.getList() != null && retinfo.getList().isNotEmpty()) {
                        toolList.addAll(retinfo.getList())
                    }

                    toolAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Each show fetches the list again, so counts reflect changes made while the dialog was
     * hidden.
     */
    public override fun show() {
        super.show()
        loadToolList()
    }

    /**
     * Reduce and add work only while a tool is selected and the use button is enabled, so the
     * count cannot change while a use is pending. Reduce stops at 1 and add stops at getNumber:
     * with getNumber 3 and a count of 3, add keeps 3. Donate sends toUserNumber as the video id
     * and reloads the list once donated. Tapping the number opens the input dialog.
     */
    override fun onClick(v: View?) {
        if (v != null && MagicR.id.btn_tool_reduce == v.id) {
            if (this.selectedTool != null && findViewById<AppCompatTextView>(R.id.btn_package_tool_use).isEnabled()) {
                var number: Int = selectedTool!!.getSelectedNumber()
                if (number > 1) {
                    number--
                }

                findViewById<AppCompatTextView>(R.id.tv_tool_number).text = number.toString()
                selectedTool!!.setSelectedNumber(number)
            } else {
                ToastUtils.showToast(context, R.string.txt_please_select)
            }
        } else if (v != null && MagicR.id.btn_tool_add == v.id) {
            if (this.selectedTool != null && findViewById<AppCompatTextView>(R.id.btn_package_tool_use).isEnabled()) {
                var number: Int = selectedTool!!.getSelectedNumber()
                if (number < selectedTool!!.getNumber()) {
                    number++
                }

                findViewById<AppCompatTextView>(R.id.tv_tool_number).text = number.toString()
                selectedTool!!.setSelectedNumber(number)
            } else {
                ToastUtils.showToast(context, R.string.txt_please_select)
            }
        } else if (v != null && MagicR.id.package_iv_get_record == v.id) {
            context.startActivity(Intent(context, PackageRecordActivity::class.java))
        } else if (v != null && MagicR.id.btn_package_tool_donate == v.id) {
            if (selectedTool == null) {
                ToastUtils.showToast(context, R.string.txt_please_select)
                return
            }

            // onDonated reloads the list so the donated count is reflected in the grid.
            val donateDialog = DonateToolDialog(context, selectedTool!!, object : DonateToolDialog.OnDonateListener {
                override fun onDonated() {
                    loadToolList()
                }
            })

            donateDialog.setVideoId(toUserNumber)
            donateDialog.show()
        } else if (v!!.id == MagicR.id.tv_tool_number) {
            if (selectedTool == null) {
                ToastUtils.showToast(context, R.string.txt_please_select)
                return
            }

            showInputCountDialog()
        } else if (v.id == MagicR.id.click_view ||v.id ==R.id.close) {
            dismiss()
        }
    }

    /**
     * Accepts counts from 1 to getNumber inclusive. With getNumber 5, an input of 0 shows
     * tool_input_count_error, 6 shows tool_input_count_error2, and 4 is applied to both the view
     * and the tool. selectedTool is checked again on confirm because it may have been cleared
     * while the input was open.
     */
    private fun showInputCountDialog() {
        val dialog = InputToolNumberDialog(context, object : InputToolNumberDialog.InputNumberListener {
            override fun onConfirm(number: Int) {
                if (selectedTool == null) {
                    return
                }

                if (number <= 0) {
                    ToastUtils.showToast(context, R.string.tool_input_count_error)
                    return
                }

                if (number > selectedTool!!.getNumber()) {
                    ToastUtils.showToast(context, R.string.tool_input_count_error2)
                    return
                }

                findViewById<AppCompatTextView>(R.id.tv_tool_number).text = number.toString()
                selectedTool!!.setSelectedNumber(number)
            }

            override fun onCancel() {}
        })

        dialog.show()
    }

    companion object {
        /**
         * Window in milliseconds during which throttleFirst drops extra clicks on the use button
         * after an accepted one.
         */
        private const val DEBOUNCE_TIME = 2000
    }


}
