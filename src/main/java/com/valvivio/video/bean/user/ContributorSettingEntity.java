package com.valvivio.video.bean.user;

import java.io.Serializable;

public class ContributorSettingEntity implements Serializable {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
