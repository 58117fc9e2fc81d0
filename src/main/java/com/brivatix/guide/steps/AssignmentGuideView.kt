/*
 * Supplies a guide step that inflates its layout with no parent and places it at the top anchor,
 * aligned to the start, with zero offset on both axes.
 */
package com.brivatix.guide.steps

import android.view.LayoutInflater
import android.view.View
import com.brivatix.guide.R
import com.garnetro.guide.Component

class AssignmentGuideView : Component {
    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.view_live_room_assignment_component_1, null)
    }

    override fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getFitPosition(): Int {
        return Component.FIT_START
    }

    override fun getYOffset(): Int {
        return 0
    }
}
