package com.valvivio.video.bean.guard;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class GuardUserInfoArrayEntity extends BaseArrayEntity {
    private List<GuardUserEntity> list;
    private int total;

    public List<GuardUserEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
