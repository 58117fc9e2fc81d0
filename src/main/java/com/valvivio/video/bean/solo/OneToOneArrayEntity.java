package com.valvivio.video.bean.solo;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class OneToOneArrayEntity extends BaseArrayEntity {
    private List<OneToOneEntity> list;

    public List<OneToOneEntity> getList() {
        return list;
    }
}
