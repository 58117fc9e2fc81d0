/*
 * Coordinates the host side of a solo call for a main activity held through a WeakReference:
 * permission checks before opening the live, shoot or pricing screens, placing a call request,
 * answering incoming user calls and ending the session. Construction initializes the
 * WebSocketClient, registers with EventBus and creates a SoloCallPlayer, so unregisterEventBus
 * must be called when the owner goes away. A successful call request stores the session id under
 * key_solo_id and starts the HeartbeatScheduler, and endSolo stops it and removes the id.
 * BeautyCallback receives toggle, start, stop and release notifications along the way.
 */
package com.valvivio.video.solo.call

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ccvideo.R
import com.lzy.okgo.model.Response
import com.valvivio.video.activity.LivePrepareActivity
import com.valvivio.video.activity.live.LiveSoloActivity
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.chat.IMReceiveEntity
import com.valvivio.video.bean.eventbus.EventBusMessage
import com.valvivio.video.bean.solo2.AnchorAcceptSoloEntity2
import com.valvivio.video.bean.solo2.AnchorCallEntity2
import com.valvivio.video.callback.NumberCallback
import com.valvivio.video.callback.QuadActionCallback
import com.valvivio.video.chat.socket.WebSocketClient
import com.valvivio.video.dialog.CommonConfirmDialog
import com.valvivio.video.live.solo.HeartbeatScheduler
import com.valvivio.video.live.solo.SoloCallPlayer
import com.valvivio.video.mvp.activity.FootheelsMainActivity
import com.valvivio.video.mvp.activity.ShootVideoActivity
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.beauty.callback.BeautyListener.BeautyCallback
import com.valvivio.video.utils.DialogUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.permission.Permission
import com.valvivio.video.utils.permission.PermissionRequest
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SoloCallPresenter(view: BeautyCallback, activity: WeakReference<FootheelsMainActivity>) {
    /**
     * Set per permission from the requestEach stream and read once it completes; the values carry
     * over between checkPermissionAndOpen calls.
     */
    private var cameraGranted: Boolean = false
    private var audioGranted: Boolean = false

    /**
     * Kept so that a repeated denial does not open another tips dialog over one that is still
     * showing.
     */
    private var tipDialog: Dialog? = null
    private var mActivity: WeakReference<FootheelsMainActivity>
    private val preferences: PreferenceStore
    private var callView: BeautyCallback
    private lateinit var mSoloPlayer: SoloCallPlayer
    private lateinit var mWebSocketClient: WebSocketClient

    /**
     * Compared against the type passed to checkPermissionAndOpen; any value other than TYPE_LIVE
     * or TYPE_SHOOT, including the two option types, opens the price picker.
     */
    @JvmField val TYPE_LIVE = 1
    @JvmField val TYPE_OPTION_2 = 2
    @JvmField val TYPE_OPTION_3 = 3
    @JvmField val TYPE_SHOOT = 4

    init {
        mActivity = activity
        callView = view
        preferences = PreferenceStore.getInstance(mActivity.get())
        initWebSocket()

        EventBus.getDefault().register(this)
        mSoloPlayer = SoloCallPlayer()
    }

    fun setCameraGranted(granted: Boolean) {
        cameraGranted = granted
    }

    fun isCameraGranted(): Boolean{
        return cameraGranted
    }

    fun setAudioGranted(granted: Boolean) {
        audioGranted = granted
    }

    fun isAudioGranted(): Boolean {
        return audioGranted
    }

    fun initWebSocket(){
        //初始化webSocket
        mWebSocketClient = WebSocketClient.getInstance(mActivity.get())
        mWebSocketClient.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        // Event codes 22, 23 and 24 route to endSolo, onStart2 and onStop2; all other codes are
        // ignored.
        when(message.what){
            22 -> {
                endSolo()
            }
            23 -> {
                callView.onStart2()
            }
            24 -> {
                callView.onStop2()
            }
            else -> {}
        }
    }

    /**
     * 检查相机、录音权限，全部通过后按 type 打开对应页面
     */
    fun checkPermissionAndOpen(type: Int) {
        if (getActivity() == null) {
            return
        }
        // requestEach emits one Permission per requested name and then completes; the Action below
        // runs on completion, so it sees both flags.
        PermissionRequest(mActivity.get()!!)
            .requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(object : Consumer<Permission?> {
                override fun accept(permission: Permission?) {
                    if (permission != null) {
                        if (permission.name == Manifest.permission.CAMERA) {
                            setCameraGranted(permission.granted)
                        } else {
                            // Any permission other than CAMERA is taken as the audio result, since
                            // only these two are requested.
                            setAudioGranted(permission.granted)
                        }
                    }
                }
            }, Consumer<Throwable> { }, object : Action {
                override fun run() {
                    if (isCameraGranted() && isAudioGranted()) {
                        callView.onRelease()
                        // The live tip flag is set on every fully granted check, before any screen
                        // is opened.
                        preferences
                            .putBoolean("key_show_live_tip", true)
                        if (type == TYPE_LIVE) {
                            getActivity()!!.startActivity(
                                Intent(getActivity(), LivePrepareActivity::class.java)
                            )
                        } else if (type == TYPE_SHOOT) {
                            getActivity()!!.startActivity(
                                Intent(getActivity(), ShootVideoActivity::class.java)
                            )
                        } else {
                            showNumberPicker()
                        }
                    } else {
                        // Builds the label for what is missing: both names joined with a comma,
                        // otherwise audio alone, otherwise camera alone.
                        val permissionDisplayText = when {
                            !isAudioGranted() && !isCameraGranted() -> "${getActivity()!!.getString(R.string.permission_camera)}," +
                                    getActivity()!!.getString(R.string.permission_audio)
                            !isAudioGranted() -> getActivity()!!.getString(R.string.permission_audio)
                            else -> getActivity()!!.getString(R.string.permission_camera)
                        }
                        if (tipDialog != null && tipDialog!!.isShowing) {
                            return
                        }
                        tipDialog = DialogUtils.showPermissionTipsDialog(
                            getActivity(),
                            String.format(
                                getActivity()!!.getString(R.string.permission_audio_desc),
                                permissionDisplayText
                            )
                        )
                        tipDialog!!.show()
                    }
                }
            })
    }

    private fun showNumberPicker() {
        //开始弹窗
        DialogUtils.showSetSoloPriceDialog(
            getActivity(),
            10,
            0,
            object : NumberCallback {
                // The picked number is passed to requestSoloCall as the call type; the toggle
                // turned on here is turned off again by that request's success and finish
                // callbacks.
                override fun onNumber(context: Int) {
                    callView.onToggle(true)
                    requestSoloCall(context)
                }
            })
    }

    private fun getActivity(): FragmentActivity? {
        return mActivity.get()
    }

    /**
     * solo 呼叫
     */
    fun requestSoloCall(type: Int) {
        try {
            if(mActivity.get() == null){
                return
            }
            ApiHelper.getAnchorCall(
                mActivity.get(),
                type,
                "",
                object : com.lzy.okgo.callback.LotusCallback<AnchorCallEntity2>() {
                    override fun onSuccess(response: Response<AnchorCallEntity2>?) {
                        val entity = response!!.body()
                        callView.onToggle(false)
                        if (entity != null) {
                            // The id is stored as text so that endSolo can remove it once the
                            // server confirms the end.
                            preferences.putString(
                                "key_solo_id",
                                entity.mlId.toString()
                            )
                            saveHeartBeatInterval(entity.heartBtInt)
                            callView.onStart2()
                            // Records the requested call type in the application after a
                            // successful request.
                            YZBApplication.getInstance().pkStatus = type
                        }
                    }

                    override fun onLotusError(code: Int, message: String?) {
                        super.onLotusError(code, message)
                        ToastUtils.showToast(
                            mActivity.get(),
                            message
                        )
                    }

                    override fun onError(response: Response<AnchorCallEntity2>?) {
                        super.onError(response)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        callView.onToggle(false)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收到用户的 solo 呼叫 接通
     */
    fun handleUserCall(userCall: IMReceiveEntity.UserCall){
        // Posted to the UI thread so that the sound and the dialog start there; nothing happens if
        // the activity is already gone.
        getActivity()?.runOnUiThread(Runnable {
            mSoloPlayer.playSound(mActivity.get())
            // Every choice releases the sound; onNext and onPlay send type 0 (a refusal per
            // acceptSolo's doc), onPlay then also ends the current solo, onPrevious accepts with
            // type 1, and onPause only stops the sound.
            mActivity.get()?.showUserCallDialog(userCall, object : QuadActionCallback{
                override fun onNext() {
                    acceptSolo(userCall.user, 0)
                    mSoloPlayer.releaseSound()
                }

                override fun onPlay() {
                    acceptSolo(userCall.user, 0)
                    endSolo()
                    mSoloPlayer.releaseSound()
                }

                override fun onPrevious() {
                    acceptSolo(userCall.user, 1)
                    mSoloPlayer.releaseSound()
                }

                override fun onPause() {
                    mSoloPlayer.releaseSound()
                }
            })
        })
    }

    /**
     * 同意 Solo
     * @param type 0:拒绝 1:接受
     */
    private fun acceptSolo(clientName: String?, type: Int) {
        // A null or empty client name sends nothing, so neither acceptance nor refusal reaches the
        // server.
        if(clientName.isNullOrEmpty()){
            return
        }
        if (type == 1){
            // The static flag is raised before the request and lowered again in both error
            // callbacks.
            LiveSoloActivity.sSoloActive = true
        }
        ApiHelper.getSoloAccept(
            mActivity.get(),
            clientName,
            type == 1,
            object : com.lzy.okgo.callback.LotusCallback<AnchorAcceptSoloEntity2>() {
                override fun onSuccess(response: Response<AnchorAcceptSoloEntity2>?) {

                    val entity = response!!.body()
                    // A refusal also gets a response, but only an accepted, non-null body opens
                    // LiveSoloActivity, with the client name copied into the entity.
                    if (type == 1 && entity != null) {
                        entity.clientName = clientName
                        startSoloActivity(entity)
                    }
                }

                override fun onLotusError(code: Int, message: String?) {
                    super.onLotusError(code, message)
                    LiveSoloActivity.sSoloActive = false
                    // Error code 60009 on an acceptance shows a confirm dialog, and only while the
                    // activity exists and is not finishing.
                    if (type == 1 && code == 60009 && getActivity() != null && !getActivity()?.isFinishing!!) {
                        CommonConfirmDialog(
                            getActivity()!!,
                            getActivity()?.getString(
                                R.string.solo_active_is_freez
                            )
                        ).show()
                    }
                }

                override fun onError(response: Response<AnchorAcceptSoloEntity2>?) {
                    super.onError(response)

                    LiveSoloActivity.sSoloActive = false
                }
            })
    }

    private fun startSoloActivity(entity: AnchorAcceptSoloEntity2?) {
        if (getActivity() == null) {
            return
        }
        if (entity == null) {
            ToastUtils.showToast(getActivity()!!, R.string.network_error_cant_chat)
            return
        }
        val intent = Intent(getActivity(), LiveSoloActivity::class.java)
        // Marks the entity as the anchor side before it is passed as the "data" parcel.
        entity.isAnchor = true
        intent.putExtra("data", entity as Parcelable)
        getActivity()?.startActivity(intent)
    }

    private fun saveHeartBeatInterval(interval: Int) {
        // The interval is saved to preferences and used to start the HeartbeatScheduler.
        preferences.putInt("heart_beat_interval", interval)
        HeartbeatScheduler.getInstance()
            .start(interval)
    }

    fun endSolo()  {
        // The heartbeat and the view are stopped locally before the server request, so they stop
        // even if the request fails; key_solo_id is removed only on success.
        stopHeartBeat()
        callView.onStop2()
        ApiHelper.getSoloVid(mActivity.get(), "",
            object : com.lzy.okgo.callback.LotusCallback<String>() {
                override fun onSuccess(response: Response<String>?) {
                    preferences.remove("key_solo_id")
                }
            })
    }

    fun unregisterEventBus(){
        // Pairs with the registration in init; EventBus keeps registered subscribers referenced
        // until they are unregistered.
        EventBus.getDefault().unregister(this)
    }

    fun stopHeartBeat() {
        HeartbeatScheduler.getInstance().stop()
    }

    fun getWebSocketClient(): WebSocketClient {
        // Returns the client that initWebSocket set up during construction.
        return mWebSocketClient
    }
}
