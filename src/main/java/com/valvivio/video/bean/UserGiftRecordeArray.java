package com.valvivio.video.bean;

import java.util.List;

public class UserGiftRecordeArray {

    /**
     * retinfo is null until it is set. No empty list is provided by default.
     */
    private List<UserGiftRecordEntity> retinfo;

    public List<UserGiftRecordEntity> getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(List<UserGiftRecordEntity> retinfo) {
        this.retinfo = retinfo;
    }
}
