package com.valvivio.video.bean.serverparam;

public class STFilterEntity {
    public int defaultVal;
    public String md5;
    public String selectedIcon;
    public String unselectedIcon;
}
