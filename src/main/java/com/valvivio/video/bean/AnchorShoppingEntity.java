package com.valvivio.video.bean;

public class AnchorShoppingEntity {
    private String good_img;
    private String good_name;
    private String good_url;
    private String price;
    private String type;

    public String getGood_img() {
        return good_img;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getGood_url() {
        return good_url;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }
}
