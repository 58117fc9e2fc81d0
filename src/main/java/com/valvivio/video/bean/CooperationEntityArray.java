package com.valvivio.video.bean;

import java.util.List;

public class CooperationEntityArray extends BaseEntityArray {
    private List<CooperationEntity> cooperations;

    public List<CooperationEntity> getCooperations() {
        return cooperations;
    }
}
