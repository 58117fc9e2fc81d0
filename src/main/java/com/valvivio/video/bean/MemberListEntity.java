package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class MemberListEntity extends BaseArrayEntity {
    private List<MineFansGroupEntity> list;

    public List<MineFansGroupEntity> getList() {
        return list;
    }
}
