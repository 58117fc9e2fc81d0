/*
 * A RelativeLayout that inflates a layout holding a KSYTextureView and a cover image, then plays
 * video in that player on a loop, looking the player up by id on every call. Three things drive
 * playback: the observed lifecycle (resume starts, pause pauses, destroy releases), this view's
 * visibility, and an optional SeekBar whose touch callbacks pause, seek and resume. When the
 * player reports it is prepared, the cover is hidden, playback starts and the stored mute flag is
 * applied again. Detaching from the window stops and releases the player.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brivatix.ui.R
import com.ksyun.media.player.IMediaPlayer
import com.ksyun.media.player.KSYTextureView

class LoginPageVideoPlayerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SeekBar.OnSeekBarChangeListener, LifecycleObserver, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    /**
     * Remembered so that onPrepared applies the last requested volume again once the player is
     * ready.
     */
    private var muted = false

    init {
        // Must run before initPlayer, which looks up ksy_textureview without null checks and would
        // throw if it were absent.
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this, true)
        this.initPlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFatherResume() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview)?.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onFatherPause() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview)?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onFatherDestroy() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview)?.release()
    }

    private fun initPlayer() {
        // Resets the player before setting it up; this view is registered as its prepared, info
        // and completion listener.
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).reset()
        this.findViewById<KSYTextureView>(R.id.ksy_textureview)
            .setVideoScalingMode(2)
        this.findViewById<KSYTextureView>(R.id.ksy_textureview)?.setOnPreparedListener(this)
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).setOnInfoListener(this)
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).setOnCompletionListener(this)
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).setLooping(true)
    }

    fun setRotateDegree(degree: Int) {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).setRotateDegree(degree)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        when (visibility) {
            // Also called when an ancestor's visibility changes, so hiding a parent pauses
            // playback too.
            View.VISIBLE -> this.startPlayback()
            View.INVISIBLE, View.GONE -> this.pausePlayback()
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener) {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).setOnErrorListener(listener)
    }

    fun setMuted(isMuted: Boolean) {
        // Stored first so onPrepared can reapply it; 0 silences both channels and 1 restores full
        // volume.
        this.muted = isMuted
        if (isMuted) {
            this.findViewById<KSYTextureView>(R.id.ksy_textureview).setVolume(0f, 0f)
        } else {
            this.findViewById<KSYTextureView>(R.id.ksy_textureview).setVolume(1f, 1f)
        }
    }

    fun startPlayback() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).start()
    }

    fun pausePlayback() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).pause()
    }

    private fun stopPlayback() {
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).stop()
    }

    /**
     * Runs even if the lifecycle has not reached ON_DESTROY; onFatherDestroy may then call release
     * a second time.
     */
    override fun onDetachedFromWindow() {
        this.releasePlayer()
        super.onDetachedFromWindow()
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek; progress set from code is ignored. The bar's range must match the
        // units seekTo expects.
        if (fromUser) {
            this.findViewById<KSYTextureView>(R.id.ksy_textureview).seekTo(progress.toLong(), true)
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        this.pausePlayback()
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        this.startPlayback()
    }

    fun releasePlayer() {
        this.stopPlayback()
        this.findViewById<KSYTextureView>(R.id.ksy_textureview).release()
    }

    override fun onCompletion(player: IMediaPlayer?) {
    }

    override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onPrepared(player: IMediaPlayer?) {
        // The only place the cover is hidden, so it stays visible until the first prepare
        // succeeds.
        this@LoginPageVideoPlayerView.findViewById<AppCompatImageView>(R.id.iv_cover).visibility =
            View.GONE
        findViewById<KSYTextureView>(R.id.ksy_textureview).start()
        this@LoginPageVideoPlayerView.setMuted(this.muted)
    }

    companion object {

        private val TAG = LoginPageVideoPlayerView::class.java.simpleName
    }
}
