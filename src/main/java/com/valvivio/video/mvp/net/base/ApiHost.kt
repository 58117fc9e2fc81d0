package com.valvivio.video.mvp.net.base

object ApiHost {

    /**
     * Retrofit requires this to end with "/". It is read when each BaseRequest object is built, so
     * later changes reach no built service.
     */
    var baseUrl = "https://dev.video-gateway.example/appgw/"
}
