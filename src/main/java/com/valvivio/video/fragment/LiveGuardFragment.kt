/*
 * Fragment that inflates fragment_live_guard in onCreateView, calling initView before inflating;
 * it holds no state and only defers to the base lifecycle.
 */
package com.valvivio.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ccvideo.R
import com.valvivio.video.base.BaseFragment

class LiveGuardFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initView()
        return inflater.inflate(R.layout.fragment_live_guard, container, false)
    }

    private fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
