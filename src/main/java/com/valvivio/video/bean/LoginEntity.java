package com.valvivio.video.bean;

public class LoginEntity {
    private String name;
    private String sessionId;

    public String getName() {
        return name;
    }

    public String getSessionId() {
        return sessionId;
    }
}
