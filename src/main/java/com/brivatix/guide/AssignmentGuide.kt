/*
 * Shows the assignment highlight guide over a target view until the user dismisses it once. show
 * first checks the flag in GuidePrefs. If the view has no width yet, it registers a global layout
 * listener whose callback calls show again. Otherwise it builds a Guide around AssignmentGuideView
 * and shows it on the activity. Dismissing the guide writes the flag as false and runs the
 * caller's completeListener, so later calls return early.
 */
package com.brivatix.guide

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.brivatix.guide.steps.AssignmentGuideView
import com.garnetro.guide.GuideBuilder
import com.garnetro.guide.Guide

object AssignmentGuide {

    private var guide: Guide? = null
    private var listener: AssignmentGuideLayoutListener? = null
    private var completed = false

    @JvmStatic
    fun show(
        activity: Activity?,
        view: View?,
        completeListener: () -> Unit
    ) {
        val context = activity?.applicationContext ?: return
        // The flag reads as true until a dismissal writes false, so a fresh install shows the
        // guide.
        if (!GuidePrefs.getInstance(context).isShowAssignmentGuide()) {
            return
        }

        completed = false
        // 目标 View 尚未完成布局时，等布局完成后再显示
        if (view?.width ?: 0 == 0) {
            // A null view also takes this branch because its width counts as 0. Its listener then
            // cannot be registered, and nothing is shown.
            listener = AssignmentGuideLayoutListener(
                activity,
                view,
                completeListener
            )
            view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
            return
        }

        guide = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetPadding(15)
            .setHighTargetGraphStyle(1)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}

                // The flag is written before completeListener runs, so a show call made from that
                // callback returns at once.
                override fun onDismiss() {
                    GuidePrefs.getInstance(context).setShowAssignmentGuide(false)
                    completeListener()
                }

            })
            .addComponent(AssignmentGuideView())
            .createGuide()
        guide?.show(activity)
    }

    class AssignmentGuideLayoutListener(
        private val activity: Activity?,
        private val view: View?,
        private val completeListener: () -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            if (completed) {
                return
            }

            // Re-enters show, which rechecks the flag and the width.
            show(activity, view, completeListener)
        }

    }

}
