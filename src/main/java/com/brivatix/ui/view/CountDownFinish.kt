/*
 * Completion handler for the countdown: it returns the captcha view to its enabled default label.
 */
package com.brivatix.ui.view

internal class CountDownFinish(private val view: CaptchaCountDownView) : () -> Unit {
    override fun invoke() {
        CaptchaCountDownView.resetCaptchaView(view)
    }
}
