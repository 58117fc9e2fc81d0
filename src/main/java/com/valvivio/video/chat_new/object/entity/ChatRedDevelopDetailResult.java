package com.valvivio.video.chat_new.object.entity;

import com.valvivio.video.chat_new.base.BaseEntity;

public class ChatRedDevelopDetailResult extends BaseEntity {
    private ChatRedEnvelopDetailEntity retinfo;

    public ChatRedEnvelopDetailEntity getRetinfo() {
        return retinfo;
    }
}
