/*
 * Shows an incoming one-to-one call screen with the caller's details, a muted preview video and a
 * 60-second countdown. The call data comes from an intent extra, and the screen closes at once if
 * that extra is missing. Refusing, pressing back, the countdown ending or a countdown error all go
 * through onEndClicked. It removes the stored pending-call preference, sends a request and
 * finishes once that request finishes. Accepting stops the countdown and forwards the caller info
 * to LiveWaitingCallActivity. The countdown subscription lives in disposables, which onDestroy
 * clears.
 */
package com.valvivio.video.activity_new

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.ccvideo.R
import com.brivatix.ui.view.ShowTimeVideoPlayerView
import com.lzy.okgo.model.Response
import com.valvivio.video.activity.LiveWaitingCallActivity
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.solo2.SoloReverseCallEntity
import com.valvivio.video.live.solo.SoloCallPlayer
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.prefs.CallInviteLimiter
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.Logger2
import com.valvivio.video.utils.UserDisplayUtils
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * 单聊呼入
 */
class PrivateChatCallComeInActivity : AppCompatActivity() {

    /**
     * Registered as a lifecycle observer in onCreate; its sound is paused explicitly only on
     * accept.
     */
    private val callPlayer = SoloCallPlayer(YZBApplication.getInstance())
    /**
     * Null until onCreate reads the intent extra.
     */
    private var callEntity: SoloReverseCallEntity? = null

    // called in ui thread
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        private val TAG = PrivateChatCallComeInActivity::class.java.simpleName

        // JvmStatic lets Java callers use this as a plain static method.
        @JvmStatic
        fun launch(activity: Activity?, entity: SoloReverseCallEntity?) {
            // Nothing starts when canShowInvite is false or activity is null; a null entity still
            // launches, but onCreate then finishes at once.
            if (CallInviteLimiter.canShowInvite(YZBApplication.getInstance())) {
                activity?.run {
                    val intent = Intent(this, PrivateChatCallComeInActivity::class.java).apply {
                        putExtra("EXTRA_SOLO_REVERSE_CALL_ENTITY", entity)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_chat_call_come_in)

        //确认界面不可息屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        lifecycle.addObserver(callPlayer)
        // The safe cast yields null for a missing or mistyped extra, and the return then skips the
        // listeners and the countdown.
        callEntity = intent.getSerializableExtra("EXTRA_SOLO_REVERSE_CALL_ENTITY") as? SoloReverseCallEntity ?: run {
            finishAfterTransition()
            return
        }

        // Only the refuse button passes true, so only it triggers recordReject; back press uses
        // the default false.
        findViewById<AppCompatImageView>(R.id.iv_call_come_in_refuse)?.setOnClickListener { onEndClicked(true) }
        findViewById<AppCompatImageView>(R.id.iv_call_come_in_answer)?.setOnClickListener { onAcceptClicked() }

        startCountDown()
        bindCallerInfo()
    }

    override fun onDestroy() {
        // Disposing the countdown here keeps its completion from calling onEndClicked on a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun bindCallerInfo() {
        // With no mlInfo, no caller details or video are shown, but the countdown still runs.
        callEntity?.mlInfo?.let {
            // The !! throws if the layout has no civ_avatar view.
            Glide.with(this).asDrawable().load(it.logoUrl).override(100)
            .into(findViewById<CircleImageView>(R.id.civ_avatar)!!)
            findViewById<AppCompatTextView>(R.id.tv_nickname)?.text = it.nickname
            UserDisplayUtils.setGenderAgeCompound(findViewById<AppCompatTextView>(R.id.tv_age), it.gender,
                    it.birthday)
            findViewById<AppCompatTextView>(R.id.tv_price)?.text = getString(R.string.solo_price_every_minute,
                    it.price)

            // 视频
            val url = it.imageUrl
            Logger2.info(TAG, "视频：imageUrl = " + url)

            // 封面
            val urlLogo = it.logoUrl
            Logger2.info(TAG, "封面：logoUrl = " + urlLogo)


            findViewById<ShowTimeVideoPlayerView>(R.id.video_player_view)?.setMuted(true)
            // imageUrl is played as the video, with the bundled mipmap shown as its cover.
            findViewById<ShowTimeVideoPlayerView>(R.id.video_player_view)?.playWithCoverResId(url,
                    R.mipmap.bg_private_chat_call_come_in)
        }
    }

    override fun onBackPressed() {
        onEndClicked()
    }

    private fun onEndClicked(cutInvite: Boolean = false) {
        val pref = PreferenceStore.getInstance(applicationContext)
        pref.remove("key_param_solo_reverse_call")
        // The response body is ignored; finishing in onFinish closes the screen whether the
        // request succeeds or fails.
        ApiHelper.getStringNoParams6(applicationContext, object : com.lzy.okgo.callback.LotusCallback<String>() {
            override fun onFinish() {
                super.onFinish()
                if (cutInvite) {
                    CallInviteLimiter.recordReject(YZBApplication.getInstance())
                }
                finishAfterTransition()
            }

            override fun onSuccess(response: Response<String>?) {

            }
        })
    }

    private fun onAcceptClicked() {
        callPlayer.pauseSound()
        // Clearing first keeps a later countdown completion from calling onEndClicked after the
        // call is accepted.
        disposables.clear()
        PreferenceStore.getInstance(applicationContext).remove("key_param_solo_reverse_call")
        callEntity?.mlInfo?.let {
            // The flag is set on the same object that goes into the "data" extra.
            it.isReverseCall = true
            val intent = Intent(this, LiveWaitingCallActivity::class.java)
            intent.putExtra("data", it)
            startActivity(intent)
            finishAfterTransition()
            // Limiter records are cleared only when mlInfo was present.
            CallInviteLimiter.clearRecords(YZBApplication.getInstance())
        }
    }

    private fun startCountDown() {
        // Clearing first keeps repeated calls from running two countdowns.
        disposables.clear()
        // interval emits 0, 1, … one second apart, and take(60) stops after tick 59. So the label
        // runs from "59" down to "0", and completion ends the call about 60 seconds in.
        Observable
                .interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(CountDownFormatter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { // on next.
                            findViewById<AppCompatTextView>(R.id.tv_time)?.text = it
                        },
                        onError = { // on error
                            it.printStackTrace()
                            onEndClicked()
                        },
                        onComplete = { // on complete
                            onEndClicked()
                        }
                )
                .addTo(disposables)
    }
}
