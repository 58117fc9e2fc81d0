/*
 * Tick handler that shows the seconds left: tick 0 shows "119秒", and tick 119 shows "0秒".
 */
package com.brivatix.ui.view

internal class CountDownTick(private val view: CaptchaCountDownView) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        // 120 秒倒计时的剩余秒数
        view.text = String.format("%s秒", 120 - tick - 1)
    }
}
