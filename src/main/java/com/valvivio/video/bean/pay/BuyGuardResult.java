package com.valvivio.video.bean.pay;

import com.valvivio.video.chat_new.base.BaseEntity;

public class BuyGuardResult extends BaseEntity {
    private BuyGuardResultEntity retinfo;

    public BuyGuardResultEntity getRetinfo() {
        return retinfo;
    }
}
