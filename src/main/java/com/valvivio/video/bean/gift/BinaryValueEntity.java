package com.valvivio.video.bean.gift;

public class BinaryValueEntity {
    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
