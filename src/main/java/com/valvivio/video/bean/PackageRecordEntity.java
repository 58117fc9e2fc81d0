package com.valvivio.video.bean;

public class PackageRecordEntity {
    private String create_time;
    private String nickname;
    private String number;
    private String tool_name;
    private int type;

    public String getCreate_time() {
        return create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getTool_name() {
        return tool_name;
    }

    public int getType() {
        return type;
    }
}
