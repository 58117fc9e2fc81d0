package com.valvivio.video.bean.socket;

public class ServerInfoEntity {
    private String ip;
    private String port;

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
