/*
 * Runs the anchor's side of a private call. Construction fetches and initialises the WebSocket
 * client, registers on EventBus and creates the ringing player. selectOption checks camera and
 * audio permission before opening a screen or the price picker, and a chosen price leads to
 * requestSoloCall, which stores the call id and starts the heartbeat. An incoming user call rings
 * and is handed to CallListener, whose answer drives acceptSolo and, on acceptance,
 * LiveSoloActivity. Every UI step goes through the weak activity reference, and unregister must be
 * called to undo the EventBus registration made in init.
 */
package com.valvivio.video.solo.call

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.ccvideo.R
import com.lzy.okgo.callback.LotusCallback
import com.lzy.okgo.model.Response
import com.valvivio.video.activity.LivePrepareActivity
import com.valvivio.video.activity.live.LiveSoloActivity
import com.valvivio.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.beauty.callback.BeautyListener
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
import com.valvivio.video.mvp.activity.ShootVideoActivity
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.DialogUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.permission.Permission
import com.valvivio.video.utils.permission.PermissionRequest
import com.valvivio.video.view.dialog.FloatWindowManager
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * 封装直播端的密聊通话流程
 */
class SoloCallController<T : FragmentActivity>(
    view: BeautyListener.BeautyCallback,
    private val context: Context,
    private val activityRef: WeakReference<T>
) {
    /**
     * Assigned by initSocket during init, so it is set once the constructor returns.
     */
    private lateinit var socketClient: WebSocketClient
    private var soloView: BeautyListener.BeautyCallback
    /**
     * Taken from activityRef in init and never reassigned; being weak, it lets the activity be
     * collected, so every use must handle a cleared reference.
     */
    private var currentActivityRef: WeakReference<T>
    private var listener: CallListener? = null
    private var soloPlayer: SoloCallPlayer

    private val preferences: PreferenceStore

    /**
     * Fields rather than locals so the completion Action in selectOption can read both results
     * after each permission has been emitted; they keep their last values between calls.
     */
    var cameraGranted: Boolean = false
    var audioGranted: Boolean = false
    @JvmField
    val optionLive = 1
    @JvmField
    val optionPrompt = 2
    @JvmField
    val optionDynamic = 3
    @JvmField
    val optionShoot = 4
    /**
     * Kept so a repeated denial while the tip dialog is still showing does not open a second one.
     */
    private var permissionDialog: Dialog? = null

    init {
        this.currentActivityRef = activityRef
        this.soloView = view
        preferences = PreferenceStore.getInstance(context)
        initSocket();
        EventBus.getDefault().register(this)
        soloPlayer = SoloCallPlayer()
    }

    fun initSocket() {
        socketClient = WebSocketClient.getInstance(context)
        socketClient.init()
    }

    /**
     * Runs on the main thread. Code 22 ends the call through cancelSolo, 23 and 24 forward
     * onStart2 and onStop2 to the view, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.what == 22) {
            cancelSolo();
        } else if (message.what == 23) {
            soloView.onStart2();
        } else if (message.what == 24) {
            soloView.onStop2()
        }
    }

    /**
     * Does nothing without a live activity; otherwise the chosen option runs only after both
     * permissions come back granted.
     */
    fun selectOption(option: Int) {
        if (activity == null) {
            return
        }
        val rxPermission = PermissionRequest(
            activityRef.get()!!
        )
        // requestEach emits one Permission per requested name; the Action runs on completion,
        // after both have been recorded. The error consumer is empty, and on error the Action
        // never runs.
        rxPermission
            .requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(Consumer<Any> { permission ->
                if (permission != null) {
                    // Only two permissions are requested, so anything that is not CAMERA is taken
                    // as RECORD_AUDIO.
                    if ((permission as Permission).name == Manifest.permission.CAMERA) {
                        cameraGranted = permission.granted
                    } else {
                        audioGranted = permission.granted
                    }
                }
            }, Consumer<Throwable> { },
                Action {
                    if (cameraGranted && audioGranted) {
                        soloView.onRelease()
                        preferences.putBoolean("key_show_live_tip", true)
                        // Every option except optionPrompt closes the float window and opens a
                        // screen; optionPrompt opens the price picker and leaves the window alone.
                        if (option == optionLive) {
                            FloatWindowManager.getInstance().closeWindow()
                            activity?.let {
                                val intent = Intent(it, LivePrepareActivity::class.java)
                                it.startActivity(intent)
                            }
                        } else if (option == optionPrompt) {
                            showNumberPicker();
                        } else if (option == optionDynamic) {
                            FloatWindowManager.getInstance().closeWindow()
                            activity?.let {
                                val intent = Intent(it, PulishDynamicActivity::class.java)
                                it.startActivity(intent)
                            }
                        } else if (option == optionShoot) {
                            FloatWindowManager.getInstance().closeWindow()
                            activity?.let {
                                val intent = Intent(it, ShootVideoActivity::class.java)
                                it.startActivity(intent)
                            }
                        }
                    } else {
                        // Names the missing permissions: with both denied the text is camera and
                        // audio joined by a comma, otherwise the single missing one.
                        var noPers: String
                        if (!audioGranted && !cameraGranted) {
                            noPers =
                                activity!!.getString(R.string.permission_camera) + "," + activity!!.getString(
                                    R.string.permission_audio
                                )
                        } else if (!audioGranted) {
                            noPers = activity!!.getString(R.string.permission_audio)
                        } else {
                            noPers = activity!!.getString(R.string.permission_camera)
                        }
                        // Leaves the Action early so the visible dialog is not replaced.
                        if (permissionDialog != null && permissionDialog!!.isShowing) {
                            return@Action
                        }
                        val suggest = activity!!.getString(R.string.permission_audio_desc)
                        // Places the joined names into the permission_audio_desc format string.
                        val suggestDesc = String.format(suggest, noPers)
                        permissionDialog =
                            DialogUtils.showPermissionTipsDialog(activity, suggestDesc)
                        permissionDialog!!.show()
                    }
                })
    }

    /**
     * The picked number becomes the time argument of requestSoloCall; onToggle(true) is undone by
     * onToggle(false) when the request answers.
     */
    private fun showNumberPicker() {
        DialogUtils.showSetSoloPriceDialog(activity,
            10,
            0,
            object : NumberCallback {
                override fun onNumber(time: Int) {
                    soloView.onToggle(true);
                    requestSoloCall(time)
                }
            })
    }

    /**
     * Re-read on every access, so it can turn null between two uses.
     */
    private val activity: FragmentActivity?
        get() = currentActivityRef.get()

    fun requestSoloCall(time: Int) {
        ApiHelper.getAnchorCall(currentActivityRef.get(), time, "", object : LotusCallback<AnchorCallEntity2>() {

            // With a body, the call id is stored as text under key_solo_id, the server's heartbeat
            // interval is applied, the view is started, and time is recorded through setPkStatus.
            // With a null body, only the toggle is reset.
            override fun onSuccess(entity: Response<AnchorCallEntity2>?) {
                var callEntity = entity!!.body()
                soloView.onToggle(false);
                callEntity?.let {
                    Log.i("Chosen", "开启了密聊")
                    preferences.putString("key_solo_id", it.mlId.toString())
                    applyHeartBeatInterval(it.heartBtInt)
                    soloView.onStart2();
                    val application: YZBApplication = YZBApplication.getInstance()
                    application.setPkStatus(time)
                    FloatWindowManager.getInstance().closeWindow()
                }
            }

            // Shows the server message and resets the toggle, so the view does not stay in its
            // waiting state.
            override fun onLotusError(resultCode: Int, msg: String?) {
                super.onLotusError(resultCode, msg)
                ToastUtils.showToast(currentActivityRef.get(), msg)
                soloView.onToggle(false)
            }

            override fun onError(response: Response<AnchorCallEntity2>?) {
                super.onError(response)
            }

            override fun onFinish() {
                super.onFinish()
            }
        });
    }

    /**
     * Hops to the UI thread; if the activity is gone, nothing happens and no sound is played. Each
     * answer path below releases the sound.
     */
    fun onUserCall(userCall: IMReceiveEntity.UserCall) {
        activity?.runOnUiThread {
            soloPlayer.playSound(currentActivityRef.get())
            listener?.onUserCall(userCall, object : QuadActionCallback {
                // onNext declines with flag 0.
                override fun onNext() {
                    acceptSolo(userCall.user, 0);
                    soloPlayer.releaseSound();
                }

                // onPlay declines and also ends this controller's own call session through
                // cancelSolo.
                override fun onPlay() {
                    acceptSolo(userCall.user, 0);
                    cancelSolo();
                    soloPlayer.releaseSound();
                }

                // onPrevious is the only path that accepts, with flag 1.
                override fun onPrevious() {
                    acceptSolo(userCall.user, 1)
                    soloPlayer.releaseSound();
                }

                // onPause only stops the ringing and sends nothing to the server.
                override fun onPause() {
                    soloPlayer.releaseSound();
                }
            })
        };
    }

    fun setListener(listener: CallListener) {
        this@SoloCallController.listener = listener;
    }

    /**
     * Ignores a null or empty user. With flag 1, sSoloActive is raised before the request so it is
     * already true while the request is pending, and either failure callback lowers it again. With
     * flag 0 the success body is ignored.
     */
    private fun acceptSolo(user: String?, acceptFlag: Int) {
        if (user.isNullOrEmpty()) {
            return
        }
        if (acceptFlag == 1)    //接了密聊
            LiveSoloActivity.sSoloActive = true

        ApiHelper.getSoloAccept(currentActivityRef.get(), user, (acceptFlag == 1), object : LotusCallback<AnchorAcceptSoloEntity2>() {
            override fun onSuccess(entity: Response<AnchorAcceptSoloEntity2>?) {
                var response = entity!!.body()
                if (acceptFlag == 1) {
                    response?.let {
                        it.clientName = user
                        startSoloActivity(it)
                    }
                }
            }

            override fun onLotusError(resultCode: Int, msg: String?) {
                super.onLotusError(resultCode, msg)
                LiveSoloActivity.sSoloActive = false
                // The solo_active_is_freez dialog appears only for an acceptance that fails with
                // result code 60009 while the activity is alive and not finishing.
                if (acceptFlag == 1 && resultCode == 60009 && activity != null && !activity!!.isFinishing) {
                    CommonConfirmDialog(activity!!, activity?.getString(R.string.solo_active_is_freez)).show()
                }
            }

            override fun onError(response: Response<AnchorAcceptSoloEntity2>?) {
                super.onError(response)
                LiveSoloActivity.sSoloActive = false
            }
        })
    }

    /**
     * Marks the entity as the anchor's side and passes it as a Parcelable under the "data" extra;
     * with a null entity it shows a toast instead.
     */
    private fun startSoloActivity(entity: AnchorAcceptSoloEntity2?) {
        if (activity == null) {
            return;
        }
        if (entity == null) {
            ToastUtils.showToast(activity!!, R.string.network_error_cant_chat)
            return
        }
        val intent = Intent(activity, LiveSoloActivity::class.java)
        entity.isAnchor = true
        intent.putExtra("data", entity as Parcelable)
        activity?.startActivity(intent)
    }

    /**
     * The interval is saved under heart_beat_interval as well as handed to the scheduler.
     */
    private fun applyHeartBeatInterval(i: Int) {
        preferences.putInt("heart_beat_interval", i)
        HeartbeatScheduler.getInstance().start(i)
    }

    /**
     * The heartbeat and the view are stopped before the request, so local state ends even if the
     * server call fails; key_solo_id is removed only when it succeeds.
     */
    fun cancelSolo() {
        stopHeartBeat()
        soloView.onStop2();
        ApiHelper.getSoloVid(currentActivityRef.get(), "", object : LotusCallback<String>() {

            override fun onSuccess(response: Response<String>?) {
                preferences.remove("key_solo_id")
            }
        })
    }

    /**
     * The host shows the incoming call and must report the user's choice through the callback,
     * which otherwise never stops the ringing.
     */
    interface CallListener {
        fun onUserCall(vid: IMReceiveEntity.UserCall, callback: QuadActionCallback);
    }

    /**
     * Undoes the registration made in init; without it EventBus keeps a reference to this
     * controller and keeps delivering events to it.
     */
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    fun stopHeartBeat() {
        HeartbeatScheduler.getInstance().stop()
    }

    /**
     * Returns the singleton client fetched in initSocket.
     */
    fun getSocketClient() = socketClient

}
