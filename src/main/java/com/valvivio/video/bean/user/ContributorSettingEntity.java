package com.valvivio.video.bean.user;

public class ContributorSettingEntity {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
