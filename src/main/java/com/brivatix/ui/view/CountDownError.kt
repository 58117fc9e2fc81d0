/*
 * Error handler for the countdown: it prints the stack trace and then resets the captcha view.
 */
package com.brivatix.ui.view

internal class CountDownError(private val view: CaptchaCountDownView) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        CaptchaCountDownView.resetCaptchaView(view)
    }
}
