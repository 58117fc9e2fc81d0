package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class PackageRecordEntityArray extends BaseArrayEntity {
    private List<PackageRecordEntity> list;

    public List<PackageRecordEntity> getList() {
        return list;
    }
}
