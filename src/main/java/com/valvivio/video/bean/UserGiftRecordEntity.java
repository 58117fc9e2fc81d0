package com.valvivio.video.bean;

public class UserGiftRecordEntity {
    private int goodsCount;
    private String goodsIcon;
    private String name;
    private String nickname;
    private int showType;

    public int getGoodsCount() {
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
