/*
 * Supplies a guide step that places its inflated layout at the top anchor, aligned to the end and
 * shifted 33 on the x axis, and animates one child view from side to side. getView must run before
 * startAnimation or stopAnimation, because both act only on the child view that getView stores.
 * Until then, both calls do nothing.
 */
package com.brivatix.guide.steps

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.brivatix.guide.R
import com.garnetro.guide.Component

/**
 * 说明：直播间PK引导页UI
 */

class PkHandGuideView : Component {

    private var handView: View? = null

    /**
     * Moves the view from its own position leftward by 20% of its own width and back, one second
     * each way, repeating until clearAnimation stops it.
     */
    private val handAnimation: TranslateAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        -0.2f,
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        0f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.view_live_room_pk_component_1, null)
        handView = view.findViewById(R.id.iv_hand)
        return view
    }

    fun startAnimation() {
        handView?.startAnimation(handAnimation)
    }

    fun stopAnimation() {
        handView?.clearAnimation()
    }

    override fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override fun getXOffset(): Int {
        return 33
    }

    override fun getFitPosition(): Int {
        return Component.FIT_END
    }

    override fun getYOffset(): Int {
        return 0
    }
}
