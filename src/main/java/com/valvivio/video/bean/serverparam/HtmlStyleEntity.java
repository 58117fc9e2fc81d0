package com.valvivio.video.bean.serverparam;

public class HtmlStyleEntity {
    private String color;
    private String string;

    public String getColor() {
        return color;
    }

    public String getString() {
        return string;
    }
}
