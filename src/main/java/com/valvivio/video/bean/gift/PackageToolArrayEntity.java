package com.valvivio.video.bean.gift;

import java.util.List;

public class PackageToolArrayEntity {
    private List<PackageToolEntity> list;

    public List<PackageToolEntity> getList() {
        return list;
    }
}
