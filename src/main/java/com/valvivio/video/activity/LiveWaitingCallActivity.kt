/*
 * Shows a host's video preview and lets the user place a paid one-to-one video call, then waits
 * for the host to answer. handleEntity chooses between the idle preview (showNormalView) and the
 * connecting screen (showConnectingDetails) followed by a camera and microphone permission
 * request. Once both permissions are granted, requestCall checks the coin balance, asks the server
 * to place the call, and starts a heartbeat timer and an expiry countdown. The outcome arrives as
 * EventBus messages: an accept opens the call screen with session info fetched by
 * joinSoloFromAccept, while the other handled outcomes and the countdown's end offer other hosts
 * or a random match. The state field blocks repeated call requests and the back key, and it
 * changes what the close and avatar clicks do; resetToNormal returns to the preview and stops the
 * ring and the countdown.
 */
package com.valvivio.video.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.ccvideo.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.LotusCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import com.statusbar.util.StatusBarUtil
import com.valvivio.video.activity.live.LiveSoloActivity
import com.valvivio.video.activity_new.UserCenterActivity
import com.valvivio.video.base.BaseActivity
import com.valvivio.video.bean.chat.IMReceiveEntity
import com.valvivio.video.bean.eventbus.EventBusMessage
import com.valvivio.video.bean.solo.OneToOneArrayEntity
import com.valvivio.video.bean.solo.OneToOneEntity
import com.valvivio.video.bean.solo.SoloMatchResult
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2
import com.valvivio.video.bean.solo2.SoloEntity
import com.valvivio.video.bean.solo2.SoloInfoEntity
import com.valvivio.video.bean.solo2.UserCallEntity2
import com.valvivio.video.callback.ClickCallback
import com.valvivio.video.callback.TwoStateCallback
import com.valvivio.video.dialog.CommonConfirmDialog
import com.valvivio.video.dialog.SoloMatchFailedDialog
import com.valvivio.video.live.solo.SoloCallPlayer
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.net.AppDataSync
import com.valvivio.video.net.RequestCallback
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.DialogUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.UserDisplayUtils
import com.valvivio.video.utils.permission.Permission
import com.valvivio.video.utils.permission.PermissionRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.live_activity_waiting_call.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveWaitingCallActivity : BaseActivity() {
    /**
     * The call target, read from the "data" extra and replaced on each new intent; resetToNormal
     * clears its isReverseCall flag so later handleEntity calls take the preview branch.
     */
    private lateinit var soloEntity: SoloEntity
    /**
     * Plays the ringing sound while connecting; it is released before leaving for another call
     * screen.
     */
    private lateinit var soloPlayer: SoloCallPlayer
    /**
     * IDLE until requestCall starts, CONNECTING while the call request is in flight, CONNECTED
     * once it returns; showNormalView and the error callbacks put it back to IDLE.
     */
    private var state = State.IDLE
    /**
     * Started at most once per activity, because startHeartBeat returns early while this is
     * non-null; only disposeTimers clears it.
     */
    private var heartBeatDisposable: Disposable? = null
    /**
     * Replaced by each startCountdown, disposed by resetToNormal and disposeTimers.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Set per emitted permission result and read only in the completion action of
     * requestPermissions; requestCall runs only when both flags are true.
     */
    private var cameraGranted = false
    private var audioGranted = false
    /**
     * Kept so that a repeated denial while the tips dialog is still showing does not open a second
     * one.
     */
    private var permissionDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppDataSync.loadMyAsset(this)
        soloPlayer = SoloCallPlayer()
        // Keeps the screen on for the whole wait for an answer.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = 1024
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.live_activity_waiting_call)
        StatusBarUtil.setLightMode(this)

        // The layout must already be set because handleEntity touches its views; the cast throws
        // if the extra is missing or is not a SoloEntity.
        soloEntity = intent.getSerializableExtra("data") as SoloEntity
        handleEntity()
        EventBus.getDefault().register(this)
    }

    /**
     * Replaces the target with the new intent's entity and re-runs handleEntity; the timers are
     * left running, and the cast throws on a null intent or extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        soloEntity = intent?.getSerializableExtra("data") as SoloEntity
        handleEntity()
    }

    /**
     * Written from the permission results; the grant accessors have no other use in the code
     * shown.
     */
    fun setCameraGranted(granted: Boolean) {
        cameraGranted = granted
    }

    fun isCameraGranted() = cameraGranted

    fun setAudioGranted(granted: Boolean) {
        audioGranted = granted
    }

    fun isAudioGranted() = audioGranted


    /**
     * A reverse call skips the preview: it shows the connecting screen and asks for permissions at
     * once, which leads into requestCall. Otherwise the host's video preview and cover are shown,
     * and the call starts from btn_startCall.
     */
    private fun handleEntity() {
        if (soloEntity.isReverseCall) {
            showConnectingDetails()
            requestPermissions()
        } else {
            showNormalView(soloEntity.imageUrl, soloEntity.logoUrl)
        }
    }

    /**
     * Runs on the main thread and ignores messages once finishing. Codes 11 and 19 both fall back
     * to recommendations and differ only in the title text; 12 carries the accept message; all
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(eventMessage: EventBusMessage) {
        if (isFinishing) {
            return
        }
        when (eventMessage.what) {
            11 -> {
                // 尝试给用户推荐其他主播
                showRecommendMatches(R.string.recorder_want_cancel)
            }
            19 -> {
                // 无人应答，尝试给用户推荐其他主播
                showRecommendMatches(R.string.recorder_not_response)
            }
            12 -> {
                // join 会商房间
                val entity = eventMessage.`object` as IMReceiveEntity.AnchorAccept
                joinSoloFromAccept(entity)
            }
            else -> {
            }
        }
    }

    /**
     * The first consumer only records each emitted result; the decision is made in the completion
     * action, from whatever both flags hold then. Errors are swallowed, and in RxJava an error
     * ends the stream without calling the completion action, so nothing further happens.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        PermissionRequest(this)
                .requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(Consumer<Permission> {
                    if (it != null) {
                        // Any name other than CAMERA is taken as the audio result.
                        if (it.name == Manifest.permission.CAMERA) {
                            setCameraGranted(it.granted)
                        } else {
                            setAudioGranted(it.granted)
                        }
                    }
                }, Consumer<Throwable> { }, Action {
                    // If either permission is missing, the view goes back to the preview and a tip
                    // names what is missing. For example, with both denied the camera text, a
                    // comma and the audio text are formatted into permission_solo_desc.
                    if (cameraGranted && audioGranted) {
                        requestCall()
                    } else {
                        resetToNormal()
                        var tip: String
                        if (!audioGranted && !cameraGranted) {
                            tip = getString(R.string.permission_camera)
                            tip += "," + getString(R.string.permission_audio)
                        } else if (!audioGranted) {
                            tip = getString(R.string.permission_audio)
                        } else {
                            tip = getString(R.string.permission_camera)
                        }
                        if (permissionDialog != null && permissionDialog!!.isShowing) {
                            // This only leaves the lambda; the view has already been reset above.
                            return@Action
                        }
                        val desc = getString(R.string.permission_solo_desc)
                        val content = String.format(desc, tip)
                        permissionDialog = DialogUtils.showPermissionTipsDialog(this@LiveWaitingCallActivity, content)
                        permissionDialog!!.show()
                    }
                })
    }

    /**
     * Stops the ring, fetches session info for solo_id and builds the call entity from the
     * server's channel, token and chat address plus fields of the accept message. It then opens
     * LiveSoloActivity and finishes. TextUtils.isEmpty is true for a null message too, so past
     * this check both b and solo_id are non-null.
     */
    private fun joinSoloFromAccept(b: IMReceiveEntity.AnchorAccept?) {
        if (TextUtils.isEmpty(b?.solo_id)) {
            ToastUtils.showToast(this, getString(R.string.private_error))
            return
        }
        soloPlayer.releaseSound()
        ApiHelper.getSoloInfo(mActivity, b!!.solo_id, object : LotusCallback<SoloInfoEntity>() {
            override fun onSuccess(response: Response<SoloInfoEntity>?) {
                // The reply can arrive after the user has closed the screen. With a null body
                // nothing happens and the user stays here with the ring already released.
                if (this@LiveWaitingCallActivity.isFinishing) {
                    return
                }
                val entity = response?.body()
                if (entity != null) {
                    val intent = Intent(this@LiveWaitingCallActivity, LiveSoloActivity::class.java)
                    val vAcceptEntity = AnchorAcceptSoloEntity2()
                    vAcceptEntity.anchor = false
                    // An is_followed of 1 maps to true; any other value maps to false.
                    vAcceptEntity.followed = b.is_followed == 1
                    vAcceptEntity.name = b.user
                    vAcceptEntity.channelId = entity.channelId
                    vAcceptEntity.token = entity.token
                    vAcceptEntity.chatIp = entity.chatIp
                    vAcceptEntity.chatPort = entity.chatPort
                    vAcceptEntity.vid = entity.vid
                    vAcceptEntity.type = b.type
                    vAcceptEntity.soloId = b.solo_id
                    vAcceptEntity.clientName = PreferenceStore.getInstance(mActivity).name2
                    // The cast selects the Parcelable putExtra overload, so the receiving screen
                    // must read the extra as a Parcelable.
                    intent.putExtra("data", vAcceptEntity as Parcelable)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    /**
     * The coin check runs before the state guard, so an underfunded tap always resets the view and
     * shows the shortage dialog. State moves to CONNECTING before the request so that a second tap
     * is ignored.
     */
    private fun requestCall() {
        if (!hasEnoughCoins()) {
            resetToNormal()
            return
        }
        // 避免重复发起呼叫
        if (state != State.IDLE) return
        state = State.CONNECTING
        showLoadingDialog(R.string.loading_data, false, true)
        ApiHelper.getUserCall(mActivity, soloEntity.mlId.toString(), object : LotusCallback<UserCallEntity2>() {
            override fun onSuccess(response: Response<UserCallEntity2>?) {
                val vCallEntity = response?.body()
                if (vCallEntity != null) {
                    // With a null body no timers start and the connecting layout is not refreshed,
                    // but state still becomes CONNECTED below.
                    startHeartBeat(vCallEntity.heartBtInt)
                    startCountdown(vCallEntity.expireTime)
                    showConnectingLayout()
                }
                state = State.CONNECTED
            }

            // The server rejected the call: the preview returns, state goes back to IDLE and the
            // message is chosen by code. Two codes lead to recommendations, one to a toast and two
            // to dialogs; any code not listed gets the network retry toast.
            override fun onLotusError(code: Int, msg: String?) {
                super.onLotusError(code, msg)
                state = State.IDLE
                resetToNormal()
                dismissLoadingDialog()

                when (code) {
                    60013 -> {
                        showRecommendMatches(R.string.recorder_is_exit)
                    }

                    60015 -> {
                        ToastUtils.showToast(this@LiveWaitingCallActivity, R.string.call_time_too_more)
                    }
                    60016 -> {
                        showRecommendMatches(R.string.recorder_is_call)
                    }
                    60012 -> {
                        DialogUtils.showMoneyNotEnoughDialog(this@LiveWaitingCallActivity, false)
                    }
                    60009 ->
                        if (!this@LiveWaitingCallActivity.isFinishing) {
                            CommonConfirmDialog(this@LiveWaitingCallActivity, getString(R.string.anchor_cant_accept_solo)).show()
                        }
                    else ->
                        ToastUtils.showToast(mActivity, R.string.msg_network_bad_check_retry)
                }
            }

            // A transport error resets to the preview without any message; the loading dialog is
            // closed in onFinish.
            override fun onError(response: Response<UserCallEntity2>?) {
                super.onError(response)
                state = State.IDLE
                resetToNormal()
            }

            // OkGo calls this after success or error, so the loading dialog opened before the
            // request is always dismissed.
            override fun onFinish() {
                super.onFinish()
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Unlike showConnectingDetails, this releases the preview player instead of pausing it;
     * showNormalView restarts it with playWithCover. The ring is started again.
     */
    private fun showConnectingLayout() {
        show_time_video_player_view.releasePlayer()
        show_time_video_player_view.visibility = View.GONE
        if (cl_status_normal != null) {
            cl_status_normal!!.visibility = View.GONE
        }
        if (cl_status_connecting != null) {
            cl_status_connecting!!.visibility = View.VISIBLE
        }
        if (blurry_image_view != null) {
            blurry_image_view.visibility = View.VISIBLE
        }
        soloPlayer.playSound(this)
    }

    /**
     * The stored balance must cover three times the price. For example, a price of 60 needs 180,
     * and 179 fails; a missing key reads as 0, which fails for any positive price and passes for a
     * price of 0.
     */
    private fun hasEnoughCoins(): Boolean {
        val cost = PreferenceStore.getInstance(mActivity).getLong("key_param_asset_e_coin_account", 0)
        if (cost < soloEntity.price * 3) {
            DialogUtils.showMoneyNotEnoughDialog(this, false, true)
            return false
        }
        return true
    }

    private fun startCountdown(expireTime: Int) {
        val middle = System.currentTimeMillis() / 1000
        // expireTime is compared with the current epoch seconds, so it is an absolute time. For
        // example, an expireTime of 1000 at now 970 gives 30, so take(31) emits ticks 0 to 30.
        val expiration = expireTime - middle
        // Disposing the previous timer leaves only one countdown writing the label.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            countdownDisposable?.dispose()
        }
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(expiration + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // With expiration 30 the label shows 30 down to 1; at tick 30 the remainder is
                    // 0 and recommendations open. An expiration of 0 opens them on the first tick.
                    val countdown = expiration - it
                    if (countdown.toInt() == 0) {
                        showRecommendMatches(R.string.recorder_not_response)
                    } else if (tv_connecting_time != null) {
                        tv_connecting_time.text = String.format("正在连接 (%ss)", countdown)
                    }
                }
    }

    /**
     * Clearing isReverseCall sends handleEntity to showNormalView, which also pauses the sound and
     * sets state to IDLE. The heartbeat is not stopped here.
     */
    private fun resetToNormal() {
        soloPlayer.releaseSound()
        countdownDisposable?.dispose()
        countdownDisposable = null
        soloEntity.isReverseCall = false
        handleEntity()
    }

    /**
     * The interval is saved on every call, but the timer starts only once, so later calls with a
     * different interval change only the stored value. Ticks start at 0, so the first request goes
     * out at once; there is no observeOn, and responses are ignored.
     */
    private fun startHeartBeat(interval: Int) {
        val preferenceStore = PreferenceStore.getInstance(this)
        preferenceStore.putInt("heart_beat_interval", interval)
        if (heartBeatDisposable != null) {
            return
        }
        heartBeatDisposable = Observable.interval(0, interval.toLong(), TimeUnit.SECONDS).subscribe {
            ApiHelper.getStringNoParams7(this@LiveWaitingCallActivity, object : LotusCallback<String>() {
                override fun onSuccess(response: Response<String>?) {

                }

            })
        }
    }

    /**
     * 推荐其他主播
     */
    private fun showRecommendMatches(@StringRes resId: Int) {
        // Resetting first stops the ring and the countdown before the list loads.
        resetToNormal()
        // Asks for the first 20 entries of list type "2". It keeps up to three entries, in list
        // order, whose name differs from the current target; for example, [current, A, B, C, D]
        // yields A, B, C. A null result or list shows nothing, and on failure the title text
        // appears as a toast.
        ApiHelper.getInstance(this).getOneToOneList("2", 0, 20, object : RequestCallback<OneToOneArrayEntity>() {
            override fun onSuccess(result: OneToOneArrayEntity?) {
                val entity = result
                val arrayList = ArrayList<OneToOneEntity>()
                if (entity != null && entity.list != null) {
                    if (entity.list.size > 0 && entity.list != null) {
                        for (oneToOneEntity in entity.list) {
                            if (soloEntity.name != oneToOneEntity.name) {
                                if (arrayList.size >= 3) {
                                    break
                                }
                                arrayList.add(oneToOneEntity)
                            }
                        }
                    }
                    if (arrayList.size > 0) {
                        // Picking a host opens a new waiting screen for it without finishing this
                        // one; the other button starts a random match.
                        DialogUtils.showOtherCalledDialog(this@LiveWaitingCallActivity, getString(resId), arrayList, ClickCallback<OneToOneEntity> { oneToOneEntity ->
                            soloPlayer.releaseSound()
                            val intent = Intent(this@LiveWaitingCallActivity, LiveWaitingCallActivity::class.java)
                            intent.putExtra("data", oneToOneEntity.soloEntity as Serializable)
                            startActivity(intent)
                        }, View.OnClickListener {
                            soloPlayer.releaseSound()
                            requestRandomMatch()
                        })
                    } else {
                        // With no other host available, the failure dialog's button closes this
                        // screen.
                        val dialog = SoloMatchFailedDialog(mActivity)
                        dialog.setOnButtonClickListener(View.OnClickListener { finish() })
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                }
            }

            override fun onFailure(message: String?) {
                ToastUtils.showToast(this@LiveWaitingCallActivity, resId)
            }
        })
    }

    // 请求匹配
    private fun requestRandomMatch() {
        (OkGo.get<SoloMatchResult>(ApiUrls.SOLO_MATCH).tag(this) as GetRequest<SoloMatchResult>).execute(object : com.lzy.okgo.callback.WholeAnswerCallback<SoloMatchResult>() {
            // requestRandomMatch sends a GET to SOLO_MATCH tagged with this activity. Success
            // needs a retinfo with a non-empty name, and it opens a waiting screen for the matched
            // entity. Otherwise a failure dialog with no button listener is shown, so the user
            // stays here; request errors are not handled.
            override fun onSuccess(response: Response<SoloMatchResult>?) {
                val result = response?.body()
                val entity = result?.retinfo
                if (entity != null && !TextUtils.isEmpty(entity.name)) {
                    ToastUtils.showToast(mActivity, R.string.solo_match_success)
                    val intent = Intent(mActivity, LiveWaitingCallActivity::class.java)
                    intent.putExtra("data", entity.soloEntity as Serializable)
                    mActivity.startActivity(intent)
                } else {
                    val dialog = SoloMatchFailedDialog(mActivity)
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }
        })
    }

    /**
     * Builds the idle preview. It pauses rather than releases the sound, stops the halo, sets
     * state to IDLE and fills in the profile. Click listeners are rebound on each call, which
     * replaces the earlier ones, and the preview plays unmuted with its cover.
     */
    private fun showNormalView(url: String?, cover: String?) {
        soloPlayer.pauseSound()
        if (connecting_view != null) {
            connecting_view.stopHaloAnimations()
        }
        state = State.IDLE
        Log.i("initNormalView", "url = $url")
        Log.i("initNormalView", "cover = $cover")

        if (show_time_video_player_view != null) {
            show_time_video_player_view!!.visibility = View.VISIBLE
        }
        if (blurry_image_view != null) {
            blurry_image_view.visibility = View.GONE
        }
        if (cl_status_normal != null) {
            cl_status_normal.visibility = View.VISIBLE
        }
        if (cl_status_connecting != null) {
            cl_status_connecting.visibility = View.GONE
        }
        btn_startCall.isSelected = true
        // The price is formatted into one_to_one_face.
        btn_startCall.text = String.format(getString(R.string.one_to_one_face), soloEntity.price)
        UserDisplayUtils.loadAvatar(this, soloEntity.logoUrl, user_header)
        tv_name.text = soloEntity.nickname
        tv_age.let {
            val gender = soloEntity.gender
            UserDisplayUtils.setGenderAgeCompound(it, gender, soloEntity.birthday)
        }
        tv_location.text = soloEntity.location
        // The connecting screen is shown even when not idle; permissions, and so a new call
        // request, follow only from IDLE.
        btn_startCall.setOnClickListener {
            showConnectingDetails()
            if (state == State.IDLE) {
                requestPermissions()
            }
        }
        iv_close.setOnClickListener {
            // While a call is in progress, leaving needs confirmation, and the adapter's onShow
            // callback finishes the screen.
            if (state == State.CONNECTING || state == State.CONNECTED) {
                DialogUtils.showDoubleClickDialog(this@LiveWaitingCallActivity, getString(R.string.calling_want_exit),
                        false, object : TwoStateCallback.TwoStateAdapter() {
                    override fun onShow() {
                        finish()
                    }
                })
            } else {
                finish()
            }
        }
        user_header.setOnClickListener {
            // The profile screen opens only while idle, with soloEntity.name as its user id.
            if (state == State.CONNECTING || state == State.CONNECTED) {
                ToastUtils.showToast(mActivity, R.string.call_time_click_userinfo)
            } else {
                val intent = Intent(mActivity, UserCenterActivity::class.java)
                intent.putExtra("extra_user_id", soloEntity.name)
                startActivity(intent)
            }
        }
        if (show_time_video_player_view != null) {
            show_time_video_player_view.setMuted(false)
        }
        if (show_time_video_player_view != null) {
            show_time_video_player_view.playWithCover(url, cover)
        }
    }

    // 展示正在连接详情
    private fun showConnectingDetails() {
        // showConnectingDetails mutes and pauses the preview, keeping the player, and swaps in the
        // blurred backdrop. It fills the connecting card with the avatar and nickname, then starts
        // the halo and the ring. The application context is passed to the sound player.
        if (show_time_video_player_view != null) {
            show_time_video_player_view.setMuted(true)
        }
        if (show_time_video_player_view != null) {
            show_time_video_player_view.pausePlayback()
        }
        if (show_time_video_player_view != null) {
            show_time_video_player_view.visibility = View.GONE
        }
        if (blurry_image_view != null) {
            blurry_image_view.visibility = View.VISIBLE
        }
        if (cl_status_normal != null) {
            cl_status_normal.visibility = View.GONE
        }
        if (cl_status_connecting != null) {
            cl_status_connecting.visibility = View.VISIBLE
        }
        if (blurry_image_view != null) {
            blurry_image_view.setBlurryImage(soloEntity.logoUrl)
        }
        if (connecting_view != null) {
            connecting_view.setAvatar(soloEntity.logoUrl)
        }
        if (connecting_view != null) {
            connecting_view.startHalo1Animation()
        }
        if (tv_connecting_nickname != null) {
            tv_connecting_nickname.text = soloEntity.nickname
        }
        tv_connecting_age?.let {
            val gender = soloEntity.gender
            UserDisplayUtils.setGenderAgeCompound(it, gender, soloEntity.birthday)
        }

        soloPlayer.playSound(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the ring and dismisses any loading dialog still open, then restarts the preview
        // only if it is visible; during connecting it stays paused.
        soloPlayer.resumeSound()
        dismissLoadingDialog()
        if (show_time_video_player_view != null && show_time_video_player_view.visibility == View.VISIBLE) {
            if (show_time_video_player_view != null) {
                show_time_video_player_view.startPlayback()
            }
        } else {
            if (show_time_video_player_view != null) {
                show_time_video_player_view.pausePlayback()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Silences the ring and the preview while in the background; onResume restores them.
        soloPlayer.pauseSound()
        if (show_time_video_player_view != null) {
            show_time_video_player_view.pausePlayback()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackPressed() {
        // The back key is ignored while CONNECTING or CONNECTED, so the close button with its
        // confirmation is the way out.
        if (state == State.IDLE) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The heartbeat stops only here, through disposeTimers, together with releasing the player
        // and leaving EventBus.
        super.onDestroy()
        if (show_time_video_player_view != null) {
            show_time_video_player_view.releasePlayer()
        }
        EventBus.getDefault().unregister(this)
        disposeTimers()
    }

    /**
     * Nulling the fields lets startHeartBeat and startCountdown create fresh timers afterwards.
     */
    private fun disposeTimers() {
        if (heartBeatDisposable != null) {
            if (!heartBeatDisposable!!.isDisposed) {
                heartBeatDisposable!!.dispose()
            }
            heartBeatDisposable = null
        }
        if (countdownDisposable != null) {
            if (!countdownDisposable!!.isDisposed) {
                countdownDisposable!!.dispose()
            }
            countdownDisposable = null
        }
    }

    /**
     * The three states used by requestCall, the close and avatar clicks and onBackPressed.
     */
    enum class State {
        IDLE, CONNECTING, CONNECTED
    }
}
