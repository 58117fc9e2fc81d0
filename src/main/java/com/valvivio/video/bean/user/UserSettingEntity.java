package com.valvivio.video.bean.user;

public class UserSettingEntity {
    private int list_stealth;
    private int live;
    private int live_stealth;
    public int no_disturb_mode;
    public int pickup_auto_reply;

    public int getList_stealth() {
        return list_stealth;
    }

    public int getLive() {
        return live;
    }

    public int getLive_stealth() {
        return live_stealth;
    }
}
