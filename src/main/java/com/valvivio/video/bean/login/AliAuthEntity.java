package com.valvivio.video.bean.login;

public class AliAuthEntity {
    private String code;
    private String token;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
