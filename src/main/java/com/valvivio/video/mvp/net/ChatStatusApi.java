/*
 * Retrofit endpoint that sends a GET to getstatus with caller-supplied query parameters and emits
 * the chat status wrapped in ChatBean.
 */
package com.valvivio.video.mvp.net;

import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.mvp.bean.ChatBean;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.Metadata;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

@Metadata
public interface ChatStatusApi {

    @GET("getstatus")
    Observable<ChatBean<ChatStatusEntity>> getStatus(@QueryMap Map<String, String> params);

}
