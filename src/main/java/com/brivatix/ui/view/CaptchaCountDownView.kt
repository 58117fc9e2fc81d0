/*
 * A text button used to request a verification code. A tap is passed to the registered listener.
 * reset makes the button enabled again, restores its default label and cancels the RxJava
 * subscriptions held in disposables. reset runs on construction, when an observed lifecycle
 * reaches ON_CREATE, and through resetCaptchaView, which the countdown callbacks call.
 * Subscriptions are also cleared on lifecycle destroy and when the view is detached. The annotated
 * lifecycle methods run only if the view is added as an observer of a lifecycle.
 */
package com.brivatix.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 获取验证码倒计时控件
 */
class CaptchaCountDownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), LifecycleObserver {

    private var captchaListener: ((CaptchaCountDownView) -> Unit)? = null

    private val textBounds = Rect()
    /**
     * clear disposes the current subscriptions but leaves the container usable, so a new countdown
     * can be added after a reset.
     */
    private var disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        reset()
        gravity = Gravity.CENTER
        // If no listener has been set, a tap does nothing.
        setOnClickListener { captchaListener?.invoke(this) }
    }

    companion object {
        private val disabledColors = intArrayOf(Color.parseColor("#9B9B9B"), Color.parseColor("#9B9B9B"))
        private val enabledColors = intArrayOf(Color.parseColor("#FC43D7"), Color.parseColor("#7301FF"))

        @JvmStatic
        fun resetCaptchaView(view: CaptchaCountDownView) {
            view.reset()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onFatherCreate() {
        reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onFatherDestroy() {
        disposables.clear()
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun reset() {
        disposables.clear()
        isEnabled = true
        text = "获取验证码"
    }

    fun setOnGetCaptchaClickListener(listener: (CaptchaCountDownView) -> Unit) {
        captchaListener = listener
    }
}
