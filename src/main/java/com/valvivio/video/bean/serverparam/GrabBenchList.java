package com.valvivio.video.bean.serverparam;

public class GrabBenchList {
    public boolean hasUser;
    public String logoUrl;
    public String name;
    public String nickname;
    public int no;
}
