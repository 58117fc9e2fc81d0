package com.valvivio.video.bean.guard;

import com.valvivio.video.bean.BaseEntityArray;
import java.util.List;

public class GuardUserInfoArrayEntity extends BaseEntityArray {
    private List<GuardUserEntity> list;
    private int total;

    public List<GuardUserEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
