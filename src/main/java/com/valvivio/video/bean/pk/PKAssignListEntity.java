package com.valvivio.video.bean.pk;

import com.valvivio.video.bean.BaseEntityArray;
import java.util.List;

public class PKAssignListEntity extends BaseEntityArray {
    private List<PkAssignEntity> list;

    public List<PkAssignEntity> getList() {
        return list;
    }
}
