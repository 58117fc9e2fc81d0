package com.brivatix.guide.steps

import android.view.LayoutInflater
import android.view.View
import com.brivatix.guide.R

class AssignmentGuideView : com.garnetro.guide.b {
    override fun a(inflater: LayoutInflater): View {
        // No parent is passed, so layout params on the layout's root element are ignored.
        return inflater.inflate(R.layout.view_live_room_assignment_component_1, null)
    }

    override fun a(): Int {
        return 2
    }

    override fun b(): Int {
        return 0
    }

    override fun c(): Int {
        return 32
    }

    override fun d(): Int {
        return 0
    }
}
