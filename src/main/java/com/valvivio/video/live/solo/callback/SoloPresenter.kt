/*
 * Runs the one-to-one video call flow for a screen held through a weak activity reference, and
 * reports state to a SoloView. Server messages arrive as EventBus events and go to accept, exit,
 * no-response, incoming-call and refresh handling. A caller passes permission, coin and rate
 * checks before requestUserCall, whose reply starts a repeating heartbeat and a per-second
 * countdown. Both are held in two disposables that cancelTimers clears. The anchor side publishes
 * a call price with requestAnchorCall and ends it with endSolo; both use the solo id kept in
 * preferences. release must be called when the screen goes away, so the timers stop and the
 * EventBus subscription ends.
 */
package com.valvivio.video.live.solo.callback

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ccvideo.R
import com.lzy.okgo.callback.LotusCallback
import com.lzy.okgo.model.Response
import com.valvivio.video.activity.RecorderActivity
import com.valvivio.video.activity.live.LiveSoloActivity
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.chat.IMReceiveEntity
import com.valvivio.video.bean.eventbus.EventBusMessage
import com.valvivio.video.bean.solo.OneToOneEntity
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2
import com.valvivio.video.bean.solo2.AnchorCallEntity2
import com.valvivio.video.bean.solo2.SoloInfoEntity
import com.valvivio.video.bean.solo2.UserCallEntity2
import com.valvivio.video.callback.NumberCallback
import com.valvivio.video.callback.QuadActionCallback
import com.valvivio.video.callback.TwoStateCallback
import com.valvivio.video.dialog.CommonConfirmDialog
import com.valvivio.video.live.solo.HeartbeatScheduler
import com.valvivio.video.live.solo.callback.view.SoloView
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.ChannelConfig
import com.valvivio.video.utils.DialogUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.permission.PermissionCallback
import com.valvivio.video.utils.permission.PermissionHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 1v1视频
 */

class SoloPresenter(private val activityRef: WeakReference<Activity>, private val view: SoloView, private val isAnchor: Boolean) {
    /**
     * Set only by updateSoloEntity. While it is null, startCallWithPermission stops after the
     * permission result and places no call.
     */
    private var soloEntity: OneToOneEntity? = null

    /**
     * While this is non-null, startHeartbeat returns early, so only one heartbeat stream runs at a
     * time.
     */
    private var heartbeatDisposable: Disposable? = null//心跳定时器
    private var timerDisposable: Disposable? = null//倒计时定时器
    /**
     * Epoch milliseconds of the last confirmed call. The starting value 0 lets the first call pass
     * the 101-second check.
     */
    private var lastCallTime: Long = 0
    /**
     * Fetched once at construction from the activity that is live at that moment.
     */
    private var preferences: PreferenceStore = PreferenceStore.getInstance(activityRef.get())
    /**
     * Stays empty until setClientName is called. It is sent with the anchor call request and the
     * end request.
     */
    private var clientName: String = ""

    init {
        // Pairs with the unregister in release. Without that call, EventBus keeps this presenter
        // and its view reachable.
        EventBus.getDefault().register(this)
    }

    fun setClientName(clientName: String) {
        this.clientName = clientName
    }

    /**
     * MAIN thread mode lets every branch show dialogs and update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventBusMessage) {
        if (eventMessage.what == 12) {//主播接受
            // The cast assumes a code-12 event carries an AnchorAccept; any other payload throws
            // ClassCastException.
            openSoloActivity(eventMessage.`object` as IMReceiveEntity.AnchorAccept)
        } else if (eventMessage.what == 11) {//主播已退出
            // Stops the countdown and heartbeat first, so no more heartbeats are sent for a call
            // the other side has left.
            cancelTimers()
            view.onMuteChanged(false)
            DialogUtils.showSingleClickDialog(getActivityRef(), getActivityRef()?.getString(R.string.recorder_is_exit), RecorderExitCallback())
        } else if (eventMessage.what == 19) {//主播未响应
            val activity = getActivityRef()
            // Skips the dialog when the screen is gone or closing.
            if (activity == null || activity.isFinishing) {
                return
            }
            cancelTimers()
            // Passes 0, the same value the countdown sends on its last tick.
            view.onPageChanged(0)
            DialogUtils.showSingleClickDialog(activity, activity.getString(R.string.recorder_not_response), NoResponseCallback())
        } else if (eventMessage.what == 11) {
            cancelTimers()
            view.onMuteChanged(false)
            DialogUtils.showSingleClickDialog(getActivityRef(), getActivityRef()?.getString(R.string.recorder_is_exit), RecorderExitRetryCallback())
        } else if (eventMessage.what == 13) {//用户呼叫
            // As with code 12, the payload must be a UserCall or the cast throws.
            val userCall = eventMessage.`object` as IMReceiveEntity.UserCall
            onUserCall(userCall)
        } else if (eventMessage.what == 22) {
            refreshSoloView()
        }
    }

    /**
     * 用户邀请
     */
    fun onUserCall(userCall: IMReceiveEntity.UserCall) {
        val activity = getActivityRef()
        // A call that arrives while the screen is closing is dropped without a dialog.
        if (activity == null || activity.isFinishing) {
            return
        }

        // The dialog buttons map as follows: previous accepts (action 1), next declines (action
        // 0), play ends the solo, and pause does nothing.
        DialogUtils.showSomeoneWantSoloDialog(activity, userCall, object : QuadActionCallback {

            override fun onPrevious() {
                acceptSolo(userCall.user, 1)
            }

            override fun onNext() {
                acceptSolo(userCall.user, 0)
            }

            override fun onPlay() {
                endSolo()
            }

            override fun onPause() {

            }
        })

    }

    /**
     * An action of 1 sends an accept and any other value sends a decline. A null or empty caller
     * name sends no request at all.
     */
    private fun acceptSolo(name: String?, action: Int) {
        if (name.isNullOrEmpty()) {
            return
        }
        ApiHelper.getSoloAccept(getActivityRef(), name, action == 1, object : LotusCallback<AnchorAcceptSoloEntity2>() {

            override fun onSuccess(response: Response<AnchorAcceptSoloEntity2>?) {
                // Throws if the response itself is null. A null body, or any decline, leaves
                // nothing more to do.
                val e = response!!.body()
                if (action == 1 && e != null) {
                    // The reply is tagged with the caller's name before it is handed on.
                    e.clientName = name
                    handleAcceptedSolo(e)
                }
            }

            override fun onLotusError(code: Int, msg: String?) {
                super.onLotusError(code, msg)
                // Only a failed accept with code 60009 shows the dialog; decline errors get only
                // the base handling.
                if (action == 1 && code == 60009) {
                    getActivityRef()?.let {
                        if (!it.isFinishing) {
                            val dialog = CommonConfirmDialog(it, it.getString(R.string.solo_active_is_freez))
                            dialog.show()
                        }
                    }
                }
            }

        })
    }

    /**
     * Only a RecorderActivity host receives the accepted call; any other host ignores it.
     */
    private fun handleAcceptedSolo(entity: AnchorAcceptSoloEntity2?) {
        val activity = getActivityRef() ?: return
        if (entity == null) {
            ToastUtils.showToast(activity, R.string.network_error_cant_chat)
        } else {
            if (activity is RecorderActivity) {
                activity.onSoloAccepted(entity)
            }
        }
    }

    fun requestCallPermission(price: Int) {
        val activity = activityRef.get()
        activity?.let {
            // If solo mode is already on, the user is offered the chance to end it instead of
            // setting a new price.
            if (YZBApplication.getInstance().isSoloMode()) {
                DialogUtils.showNobodySoloDialog(activity, object : TwoStateCallback {
                    override fun onShow() {

                    }

                    override fun onHide() {
                        endSolo()
                    }
                })
            } else {
                DialogUtils.showSetSoloPriceDialog(activity, 10, price, object : NumberCallback {
                    override fun onNumber(number: Int) {
                        // The number picked in the price dialog becomes the price sent to the
                        // server.
                        requestAnchorCall(number)
                    }
                })
            }
        }
    }

    /**
     * On success the interval and solo id are saved before the shared HeartbeatScheduler starts.
     * Then the view is closed and event 23 is posted. A null body changes nothing.
     */
    private fun requestAnchorCall(price: Int) {
        ApiHelper.getAnchorCall(YZBApplication.getInstance(), price, clientName, object : LotusCallback<AnchorCallEntity2>() {
            override fun onSuccess(response: Response<AnchorCallEntity2>?) {
                val baseEntity = response!!.body()
                if (baseEntity != null) {
                    preferences.putInt("heart_beat_interval", baseEntity.heartBtInt)
                    preferences.putString("key_solo_id", baseEntity.mlId.toString())
                    HeartbeatScheduler.getInstance().start(baseEntity.heartBtInt)
                    view.onClose()
                    EventBus.getDefault().post(EventBusMessage(23))
                }
            }

            override fun onLotusError(code: Int, msg: String?) {
                super.onLotusError(code, msg)
                // Shows the server's message text as it arrives, which may be null.
                ToastUtils.showToast(getActivityRef(), msg)
            }

            override fun onError(response: Response<AnchorCallEntity2>?) {
                super.onError(response)
            }
        })
    }

    /**
     * The view is reopened, event 24 is posted and the scheduler is stopped before the end request
     * goes out. The stored solo id is removed only when that request succeeds, so a failed end
     * leaves it in preferences.
     */
    fun endSolo() {
        view.onOpen()
        EventBus.getDefault().post(EventBusMessage(24))
        HeartbeatScheduler.getInstance().stop()
        ApiHelper.getSoloVid(getActivityRef(), clientName, object : LotusCallback<String>() {
            override fun onSuccess(response: Response<String>?) {
                preferences.remove("key_solo_id")
            }
        })
    }

    fun startCallWithPermission() {
        // The cast throws if the activity has been collected or is not a FragmentActivity.
        PermissionHelper.Companion.requestCameraAndAudio(getActivityRef() as FragmentActivity, object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                // The checks run in this order: permission, call target, coins, then rate limit.
                // Any failure ends the attempt quietly or with that check's own message.
                if (!granted || soloEntity == null) {
                    return
                }
                if (!hasEnoughCoins()) {
                    return
                }
                // For example, a second attempt 100 s after the last one (100000 ms ≤ 101000) gets
                // the toast, while one at 102 s goes on to the price dialog.
                if (System.currentTimeMillis() - lastCallTime <= 101000) {//101秒内只能呼叫一次
                    ToastUtils.showToast(getActivityRef(), R.string.request_time_so_often)
                } else {
                    DialogUtils.showSoloPriceDialog(getActivityRef(), soloEntity?.price!!, object : TwoStateCallback.TwoStateAdapter() {
                        override fun onShow() {
                            // The time is recorded when the user confirms the price, before the
                            // request returns. A call that fails still starts the 101-second wait.
                            lastCallTime = System.currentTimeMillis()
                            requestUserCall()
                        }
                    })
                }
            }
        })
    }

    /**
     * 呼叫
     */
    private fun requestUserCall() {
        // The target is the solo id of the current soloEntity.
        ApiHelper.getUserCall(getActivityRef(), soloEntity?.getSolo_id(), object : LotusCallback<UserCallEntity2>() {
            override fun onSuccess(response: Response<UserCallEntity2>?) {
                val entity = response!!.body()
                if (entity != null) {
                    // Both timers start only from a successful reply with a body.
                    startHeartbeat(entity.heartBtInt)
                    startCountdownTimer(entity.expireTime)
                }
            }

            override fun onLotusError(code: Int, msg: String?) {
                super.onLotusError(code, msg)
                when (code) {
                    60009 -> {//主播忙
                        getActivityRef()?.let {
                            if (!it.isFinishing) {
                                val dialog = CommonConfirmDialog(it, it.getString(R.string.anchor_cant_accept_solo))
                                dialog.show()
                            }
                        }
                    }

                    60015 -> {//受限
                        ToastUtils.showToast(getActivityRef(), R.string.call_time_too_more)
                    }

                    60013 -> {//已退出
                        ToastUtils.showToast(getActivityRef(), R.string.recorder_is_exit)
                    }

                    60016 -> {//忙
                        ToastUtils.showToast(getActivityRef(), R.string.recorder_is_call)
                    }

                    else -> {
                        ToastUtils.showToast(getActivityRef(), R.string.msg_network_bad_check_retry)
                    }
                }
            }

            override fun onError(response: Response<UserCallEntity2>?) {
                super.onError(response)
                // A transport failure shows the same message as an unknown server code.
                ToastUtils.showToast(getActivityRef(), R.string.msg_network_bad_check_retry)
            }
        })
    }

    /**
     * 开始定时器
     */
    private fun startHeartbeat(heartBtInt: Int) {
        // The interval is saved even when a heartbeat is already running; that running stream
        // keeps its old period.
        preferences.putInt("heart_beat_interval", heartBtInt)
        if (heartbeatDisposable != null) {
            return
        }
        // An initial delay of 0 sends the first heartbeat at once, then one every heartBtInt
        // seconds. The ticks run on RxJava's computation scheduler, not the main thread.
        heartbeatDisposable = Observable.interval(0, heartBtInt.toLong(), TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                onTick(o as Long)
            }

            fun onTick(l: Long) {
                // Each tick sends one request, and its reply is ignored.
                ApiHelper.getStringNoParams4(this@SoloPresenter, SoloEndCallback())
            }
        })
    }

    /**
     * 开始倒计时
     */
    private fun startCountdownTimer(expiredTime: Int) {
        val miliCurrent = System.currentTimeMillis()
        // expiredTime is read as epoch seconds, so timer is the number of seconds left. For
        // example, if expiredTime is 1060 and now is 1000 s, timer is 60.
        val timer: Long = expiredTime - miliCurrent / 1000
        // take(1 + timer) lets ticks 0..timer through, so the view gets timer, timer-1, … 0. With
        // timer 60 that is 61 values from 60 down to 0, delivered on the main thread.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + timer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        onCountdownTick(o as Long)
                    }

                    fun onCountdownTick(aLong: Long) {
                        view.onPageChanged((timer - aLong).toInt())
                    }
                })
    }

    /**
     * Both fields are nulled as well as disposed, so a later startHeartbeat starts a new stream
     * instead of returning early.
     */
    private fun cancelTimers() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        timerDisposable = null
        heartbeatDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        heartbeatDisposable = null
    }

    /**
     * Each call recomputes whether a call can be offered and pushes the result to the view. A null
     * entity always gives false.
     */
    fun updateSoloEntity(entity: OneToOneEntity?) {
        soloEntity = entity
        if (ChannelConfig.isAllowListChannel()) {
            val list = soloEntity?.allow
            // Available only with a non-empty solo_id and soloType other than 2. On allow-list
            // channels, "valvivio" must also be in allow.
            var isSoloAvailable = soloEntity != null && !TextUtils.isEmpty(soloEntity?.solo_id) && entity != null && entity.soloType != 2 && list != null && list.contains("valvivio")
            view.onMuteChanged(isSoloAvailable)
        } else {
            // The same rule applies here, without the allow-list requirement.
            var isSoloAvailable = soloEntity != null && !TextUtils.isEmpty(soloEntity?.solo_id) && entity != null && entity.soloType != 2
            view.onMuteChanged(isSoloAvailable)
        }
    }

    private fun getActivityRef(): Activity? {
        return activityRef.get()
    }

    /**
     * The balance must be at least three times the call price. For example, a price of 20 needs
     * 60, and a missing balance counts as 0. soloEntity is dereferenced with !!, so this relies on
     * the null check made earlier in startCallWithPermission.
     */
    private fun hasEnoughCoins(): Boolean {
        val prefs: PreferenceStore = PreferenceStore.getInstance(getActivityRef())
        val eCoinBalance = prefs.getLong("key_param_asset_e_coin_account", 0L)
        if (eCoinBalance < soloEntity?.getPrice()!! * 3) {
            DialogUtils.showMoneyNotEnoughDialog(getActivityRef(), false, true)
            return false
        }
        return true
    }

    fun openSoloActivity(anchorAccept: IMReceiveEntity.AnchorAccept?) {
        // With no solo id, a toast is shown and no info request is sent.
        if (TextUtils.isEmpty(anchorAccept?.solo_id)) {
            ToastUtils.showToast(getActivityRef(), R.string.private_error)
            return
        }
        ApiHelper.getSoloInfo(activityRef.get(), anchorAccept?.solo_id, object : LotusCallback<SoloInfoEntity>() {
            override fun onSuccess(response: Response<SoloInfoEntity>?) {
                // The reply may arrive after the screen has closed; in that case nothing is
                // launched.
                val activity = getActivityRef() ?: return
                if (activity.isFinishing) {
                    return
                }
                val entityAnchor = response!!.body()
                if (entityAnchor != null) {
                    val intent = Intent(activity, LiveSoloActivity::class.java)
                    val entity = AnchorAcceptSoloEntity2()
                    // Entities built here are always for the non-anchor side. The connection
                    // fields come from the server reply, and the identity fields come from the
                    // accept message.
                    entity.isAnchor = false
                    entity.isFollowed = (anchorAccept != null && anchorAccept.is_followed == 1)
                    entity.name = anchorAccept?.user
                    entity.channelId = entityAnchor.channelId
                    entity.token = entityAnchor.getToken()
                    entity.chatIp = entityAnchor.chatIp
                    entity.chatPort = entityAnchor.chatPort
                    entity.vid = entityAnchor.vid
                    entity.type = anchorAccept?.type
                    entity.soloId = anchorAccept?.solo_id
                    // The client name comes from preferences, not from the clientName field.
                    entity.setClientName(preferences.getName2())
                    intent.putExtra("data", entity as Parcelable)
                    activity.startActivity(intent)
                    // The current screen is finished right after the call screen starts, so back
                    // navigation does not return to it.
                    activity.finish()
                }
            }
        })
    }

    /**
     * Timers are stopped first, then the EventBus subscription is removed, so no new event can
     * restart them afterwards.
     */
    fun release() {
        cancelTimers()
        EventBus.getDefault().unregister(this)
    }

    private fun refreshSoloView() {
        view.onOpen()
    }
}
