package com.valvivio.video.live.solo.callback

import com.lzy.okgo.b.f
import com.lzy.okgo.model.Response

/**
 * Passed with every heartbeat request. The success body is ignored.
 */
class SoloEndCallback : f<String>() {

    override fun onSuccess(response: Response<String>?) {

    }
}
