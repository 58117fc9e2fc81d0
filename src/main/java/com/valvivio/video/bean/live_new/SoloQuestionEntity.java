package com.valvivio.video.bean.live_new;

public class SoloQuestionEntity {
    private int id;
    private int price;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
