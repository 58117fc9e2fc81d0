/*
 * Network callback for string responses that ignores every successful reply.
 */
package com.valvivio.video.live.solo.callback

import com.lzy.okgo.callback.LotusCallback
import com.lzy.okgo.model.Response

class SoloEndCallback : LotusCallback<String>() {

    override fun onSuccess(response: Response<String>?) {

    }
}
