package com.valvivio.video.bean;

public class UserGiftRecordEntity {
    private String goodsCount;
    private String goodsIcon;
    private String name;
    private String nickname;
    private int showType;

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShowType() {
        return showType;
    }

    public UserGiftRecordEntity() {
    }

    public UserGiftRecordEntity(int showType) {
        this.showType = showType;
    }
}
