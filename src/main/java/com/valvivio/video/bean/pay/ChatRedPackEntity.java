package com.valvivio.video.bean.pay;

import java.io.Serializable;

public class ChatRedPackEntity implements Serializable {
    private String code;
    private String name;
    private int value;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
