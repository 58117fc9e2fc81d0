package com.valvivio.video.bean;

import java.util.List;

public class PackageRecordEntityArray extends BaseEntityArray {
    private List<PackageRecordEntity> list;

    public List<PackageRecordEntity> getList() {
        return list;
    }
}
