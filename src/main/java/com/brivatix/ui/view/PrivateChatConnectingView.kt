package com.brivatix.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.brivatix.ui.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.HashMap

class PrivateChatConnectingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), Animation.AnimationListener {

    private var viewCache: HashMap<Int, View?>? = null
    private val halo1Animation: Animation?
    private val halo2Animation: Animation?
    private var haloRunning = false

    init {
        // Two separate instances from one resource give each halo its own timing and let
        // onAnimationStart tell them apart by identity.
        halo1Animation = AnimationUtils.loadAnimation(context, R.anim.connecting_anim)
        halo2Animation = AnimationUtils.loadAnimation(context, R.anim.connecting_anim)
        // Only halo1 carries this listener, so the callbacks below never run for halo2.
        halo1Animation?.setAnimationListener(this)
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_connecting, this, true)
    }

    fun setAvatar(avatarUrl: String?) {
        val requestManager = Glide.with(this)
        val requestBuilder = requestManager.asDrawable().load(avatarUrl).override(200)
        val circleImageView: CircleImageView? = findCachedView(R.id.civ_avatar) as CircleImageView?
        requestBuilder.into(circleImageView!!)
    }

    /**
     * Starting halo1 starts the whole loop, because halo2 is started from halo1's start callback.
     */
    fun startHalo1Animation() {
        haloRunning = true
        (findCachedView(R.id.iv_halo1) as AppCompatImageView).startAnimation(halo1Animation)
    }

    fun stopHaloAnimations() {
        haloRunning = false
        (findCachedView(R.id.iv_halo1) as AppCompatImageView).clearAnimation()
        (findCachedView(R.id.iv_halo2) as AppCompatImageView).clearAnimation()
    }

    // The second halo follows the first one with a short delay, unless the halos were stopped meanwhile.
    override fun onAnimationStart(animation: Animation?) {
        if (animation === halo1Animation) {
            postDelayed({
                if (haloRunning) {
                    (findCachedView(R.id.iv_halo2) as AppCompatImageView).startAnimation(halo2Animation)
                }
            }, 500)
        }
    }

    // Restarts the first halo after a pause, which loops the effect.
    override fun onAnimationEnd(animation: Animation?) {
        // This runs only when halo1 ends, also when stopHaloAnimations clears it. 2000 ms later halo1
        // restarts unless the halos were stopped, and that restart schedules halo2 again 500 ms after it.
        postDelayed({
            if (haloRunning) {
                (findCachedView(R.id.iv_halo1) as AppCompatImageView).startAnimation(halo1Animation)
            }
        }, 2000)
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    // Looks a child view up once and caches it by id.
    @SuppressLint("UseSparseArrays")
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
