/*
 * Shows the PK send-gift highlight guide over a target view until the user dismisses it once. It
 * follows the same flow as the assignment guide: check the flag in GuidePrefs, defer through a
 * global layout listener while the view has no width, then build and show a Guide. The
 * PkHandGuideView component runs its hand animation from onShown until onDismiss. Dismissal clears
 * the guide field, writes the flag as false and then calls completeListener. The listener field
 * holds at most the latest pending layout listener, and a listener clears it only while the field
 * still points to that listener.
 */
package com.brivatix.guide

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.brivatix.guide.steps.PkHandGuideView
import com.garnetro.guide.GuideBuilder
import com.garnetro.guide.Guide

object PkSendGiftGuide {

    /**
     * Holds the guide being shown; replaced on each show and cleared when it is dismissed.
     */
    private var guide: Guide? = null
    private var listener: PkSendGiftGuideLayoutListener? = null
    private var completed = false

    @JvmStatic
    fun show(
        activity: Activity?,
        view: View?,
        completeListener: () -> Unit
    ) {
        val context = activity?.applicationContext ?: return
        if (!GuidePrefs.getInstance(context).isShowPkSendGiftGuide()) {
            return
        }

        completed = false
        // 目标 View 尚未完成布局时，等布局完成后再显示
        if (view?.width ?: 0 == 0) {
            // Zero width means layout has not run yet. A null view also lands here, and then no
            // listener can be registered.
            listener = PkSendGiftGuideLayoutListener(
                activity,
                view,
                completeListener
            )
            view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
            return
        }

        // Kept in a local so that both visibility callbacks and addComponent use the same
        // instance.
        val pkHandGuideView = PkHandGuideView()
        guide = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetCorner(10)
            .setHighTargetGraphStyle(1)
            .setHighTargetPadding(15)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                // The hand animation runs only between onShown and onDismiss.
                override fun onShown() {
                    pkHandGuideView.startAnimation()
                }

                override fun onDismiss() {
                    pkHandGuideView.stopAnimation()
                    guide = null
                    // Written before completeListener runs, so a show call made from that callback
                    // returns at once.
                    GuidePrefs.getInstance(context).setShowPkSendGiftGuide(false)
                    completeListener()
                }
            })
            .addComponent(pkHandGuideView)
            .createGuide()
        guide?.show(activity)
    }

    class PkSendGiftGuideLayoutListener(
        private val activity: Activity?,
        private val view: View?,
        private val completeListener: () -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Global layout fires repeatedly, so the listener removes itself first and each
            // registration triggers at most one deferred show.
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // If a later show has already stored a newer listener, that newer reference is kept.
            if (listener === this) {
                listener = null
            }
            if (completed) {
                return
            }

            // Re-enters show, which rechecks the flag and the width. If the width is still 0, it
            // registers a fresh listener.
            show(activity, view, completeListener)
        }

    }

}
