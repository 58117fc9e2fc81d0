/*
 * A pull-to-refresh header for the SmartRefresh layout. It inflates its own layout once, turns a
 * loading image in step with the drag, and spins that image without stopping while a refresh runs.
 * getView builds and caches the content. onMoving sets the image's angle while the user drags and
 * stops the spin once the header is back at rest. onStartAnimator starts the spin, and onFinish
 * sets the closing delay. The other callbacks do nothing.
 */
package com.brivatix.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.brivatix.ui.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class FuRongRefreshHeader(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs), RefreshHeader {

    private var headerView: View? = null
    /**
     * Turns the image one full turn counter-clockwise about its own centre every 2000 ms, at a
     * steady speed, with no end. It runs until clearAnimation is called in onMoving. A single
     * instance is built once and reused for every refresh.
     */
    private val rotateAnimation = RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 2000
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.RESTART
    }

    override fun getView(): View {
        // Because inflate attaches to this view, it returns the header itself. The cache stops a
        // later call from inflating the layout a second time and adding duplicate children.
        return headerView ?: LayoutInflater.from(context).inflate(R.layout.view_refresh_header_fu_rong, this, true)
            .also { headerView = it }
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Scale

    override fun setPrimaryColors(vararg colors: Int) {
        // ignore
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        // The image is found only if getView has already inflated the layout; otherwise the lookup
        // gives null and no spin starts.
        val view = findViewById<AppCompatImageView>(R.id.iv_loading)
        view?.startAnimation(rotateAnimation)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Tells the layout how many milliseconds to wait before it closes the header, whether or
        // not the refresh succeeded.
        return 300
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None -> {
            }
            RefreshState.PullDownToRefresh -> {
            }
            else -> {
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // ignore
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        if (isDragging) {
            // The rotation is in degrees and follows the pull: percent 0.5 gives 90°, and a full
            // pull of 1.0 gives 180°.
            findViewById<AppCompatImageView>(R.id.iv_loading)?.rotation = percent * 360/2
        } else if (0f == percent) {
            // Runs only when the user is not dragging and the header has fully returned to zero,
            // so the spin stops only after the header has closed.
            findViewById<AppCompatImageView>(R.id.iv_loading)?.clearAnimation()
        }
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, offsetMax: Int) {
        // ignore
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, maxDragHeight: Int) {
        // ignore
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
