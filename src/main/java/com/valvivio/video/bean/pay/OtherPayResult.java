package com.valvivio.video.bean.pay;

import java.util.List;

public class OtherPayResult {
    private List<OtherPayEntity> retinfo;

    public List<OtherPayEntity> getRetinfo() {
        return retinfo;
    }
}
