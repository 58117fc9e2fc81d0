package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class AttentionEntityArray extends BaseArrayEntity {
    private List<AttentionEntity> list;

    public List<AttentionEntity> getList() {
        return list;
    }

    public void setList(List<AttentionEntity> list) {
        this.list = list;
    }
}
