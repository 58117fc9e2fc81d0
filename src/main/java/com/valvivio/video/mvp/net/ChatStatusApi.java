package com.valvivio.video.mvp.net;

import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.mvp.bean.ChatBean;

import io.reactivex.q;

import java.util.Map;

import kotlin.h;

import retrofit2.b.f;
import retrofit2.b.u_2;

@h
public interface ChatStatusApi {

    /**
     * Reads the status from the getstatus path. Every parameter comes from the map.
     */
    @f(a = "getstatus")
    q<ChatBean<ChatStatusEntity>> getStatus(@u_2 Map<String, String> params);

}
