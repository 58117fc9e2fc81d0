/*
 * Fetches chat status: the caller's map goes unchanged to getStatus on the plain service built
 * from ApiHost.baseUrl, and runs on I/O with main-thread delivery.
 */
package com.valvivio.video.mvp.net

import com.valvivio.video.bean.socket.ChatStatusEntity
import com.valvivio.video.mvp.bean.ChatBean
import com.valvivio.video.mvp.net.base.BaseRequest

import io.reactivex.Observable

object ChatApi : BaseRequest<ChatStatusApi>() {
    override fun getServiceClass(): Class<ChatStatusApi> = ChatStatusApi::class.java

    fun getChatStatus(map: Map<String, String>): Observable<ChatBean<ChatStatusEntity>> {
        return mainService.getStatus(map)
                .applySchedulers()
    }
}
