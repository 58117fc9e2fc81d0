package com.valvivio.video.bean;

import java.io.Serializable;

public class GuildUserInfoEntity implements Serializable {
    private String level;
    private String name;
    private int type;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
