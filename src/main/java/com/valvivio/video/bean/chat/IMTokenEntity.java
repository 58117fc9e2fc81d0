package com.valvivio.video.bean.chat;

import java.io.Serializable;

public class IMTokenEntity implements Serializable {
    private String channel;
    private int expire_time;
    private String path;
    private String token;

    public String getChannel() {
        return channel;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }
}
