/*
 * Dialog callback that does nothing when its show action fires.
 */
package com.valvivio.video.live.solo.callback

import com.valvivio.video.callback.TwoStateCallback

class RecorderExitCallback : TwoStateCallback.TwoStateAdapter() {

    override fun onShow() {

    }
}
