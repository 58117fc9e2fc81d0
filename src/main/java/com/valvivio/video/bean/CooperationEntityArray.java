package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class CooperationEntityArray extends BaseArrayEntity {
    private List<CooperationEntity> cooperations;

    public List<CooperationEntity> getCooperations() {
        return cooperations;
    }
}
