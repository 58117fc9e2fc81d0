package com.valvivio.video.live.solo.callback.view

/**
 * The one-to-one call panel as [com.valvivio.video.live.solo.callback.SoloPresenter] drives it.
 */
interface SoloView {

    /** Whether the call button can be used. */
    fun onMuteChanged(available: Boolean)

    /** Seconds left on the waiting page. */
    fun onPageChanged(secondsLeft: Int)

    fun onOpen()

    fun onClose()
}
