package com.valvivio.video.bean;

public class RedPackUser {
    public boolean best;
    public boolean liveStealth;
    public String logourl;
    public String nickname;
    public String time;
    public int value;
}
