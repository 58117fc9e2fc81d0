/*
 * A custom view that plays a looping video from a URL in an inflated KSY texture view and shows a
 * cover image until the player is prepared. Each play call resets the player, sets the source and
 * prepares asynchronously. onPrepared then hides the cover, starts playback and reapplies the
 * stored mute flag. Visibility changes start or pause playback. As a seek bar listener, the view
 * seeks on user drags. Detaching from the window stops and releases the player.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.ksyun.media.player.IMediaPlayer

import com.brivatix.ui.R
import kotlinx.android.synthetic.main.view_video_player.view.*

class ShowTimeVideoPlayerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
        SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    // This flag is kept so that onPrepared can reapply the volume after each new source is
    // prepared.
    private var muted = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this, true)

        initPlayer()
    }

    private fun initPlayer() {
        ksy_textureview.reset()
        ksy_textureview.setVideoScalingMode(2);
        ksy_textureview?.setOnPreparedListener(this)
        ksy_textureview.setOnInfoListener(this)
        ksy_textureview.setOnCompletionListener(this)
        ksy_textureview.setLooping(true);
    }

    fun playWithCover(videoUrl: String?, coverUrl: String?) {
        // Setup runs again so that every play starts from a reset player with its listeners,
        // scaling and looping applied.
        initPlayer()

        iv_cover.visibility = View.VISIBLE
        Glide.with(this).asDrawable().load(coverUrl).into(iv_cover)

        // Failures here are only printed, so the cover stays shown.
        try {
            ksy_textureview.setDataSource(videoUrl)
            ksy_textureview?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playWithCoverResId(videoUrl: String?, coverResId: Int?) {
        initPlayer()

        iv_cover.visibility = View.VISIBLE
        // A null id keeps whatever image the cover view already holds.
        coverResId?.run {
            iv_cover.setImageResource(this)
        }

        try {
            ksy_textureview.setDataSource(videoUrl)
            ksy_textureview?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRotateDegree(degree: Int) {
        ksy_textureview.setRotateDegree(degree)
    }

    //可见时播放，不可见时暂停
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This is also called when an ancestor's visibility changes, and the value is that of
        // changedView, not necessarily of this view.
        when (visibility) {
            View.VISIBLE -> {
                startPlayback()
            }
            View.INVISIBLE, View.GONE -> {
                pausePlayback()
            }
        }

        super.onVisibilityChanged(changedView, visibility)
    }

    fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener) {
        ksy_textureview.setOnErrorListener(listener)
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        if (muted) {
            ksy_textureview.setVolume(0F, 0F)
        } else {
            ksy_textureview.setVolume(1F, 1F)
        }
    }

    fun startPlayback() {
        ksy_textureview.start()
    }

    fun pausePlayback() {
        ksy_textureview.pause()
    }

    private fun stopPlayback() {
        ksy_textureview.stop()
    }

    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek. Progress goes straight through as the position, so the bar's range
        // must match the player's units.
        if (fromUser) {
            ksy_textureview.seekTo(progress.toLong(), true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Playback pauses for the drag and onStopTrackingTouch resumes it, even if playback was
        // paused before.
        pausePlayback()
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        startPlayback()
    }

    fun releasePlayer() {
        stopPlayback()
        ksy_textureview.release()
    }

    override fun onPrepared(player: IMediaPlayer?) {
        // The cover hides only now. Playback then starts, and the saved mute flag is reapplied to
        // the prepared source.
        iv_cover.visibility = View.GONE
        ksy_textureview.start()
        setMuted(muted)
    }

    override fun onCompletion(player: IMediaPlayer?) {

    }

    override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    companion object {
        private val TAG = ShowTimeVideoPlayerView::class.java.simpleName
    }
}
