/*
 * Framework dialog fragment for the live sign-in layout. onCreate sets a frameless style and reads
 * the "vid" argument into videoId. onResume stretches the window to full width with content height
 * and makes the dialog non-cancelable.
 */
package com.valvivio.video.live.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ccvideo.R
import com.valvivio.video.bean.live_new.LiveSignEntity

class LiveSignInFragment : DialogFragment() {

    private val signInEntities = ArrayList<LiveSignEntity>()
    private var videoId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NoTitle_Dialog)
        // Requires arguments to be set; a missing "vid" gives an empty string, otherwise its
        // toString.
        videoId = arguments.get("vid")?.toString() ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater?.inflate(R.layout.live_dialog_live_sign_in, container, false)!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The dialog window exists by onResume; this sizing runs again on every resume.
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
