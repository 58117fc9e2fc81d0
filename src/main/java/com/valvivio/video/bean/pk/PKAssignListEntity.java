package com.valvivio.video.bean.pk;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class PKAssignListEntity extends BaseArrayEntity {
    private List<PkAssignEntity> list;

    public List<PkAssignEntity> getList() {
        return list;
    }
}
