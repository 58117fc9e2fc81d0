package com.valvivio.video.bean;

import java.util.List;

public class MemberListEntity extends BaseEntityArray {
    private List<MineFansGroupEntity> list;

    public List<MineFansGroupEntity> getList() {
        return list;
    }
}
