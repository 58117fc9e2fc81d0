package com.valvivio.video.bean.zeus;

public class ZeusHttpConfig {
    private String domain;
    private String ip;

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }
}
