package com.valvivio.video.bean.pay;

public class AliAuthBean {
    private String appid;
    private String pid;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPid() {
        return pid;
    }

    public String getSign() {
        return sign;
    }
}
