package com.valvivio.video.bean;

import java.util.List;

public class AnchorShoppingEntityArray extends BaseEntityArray {
    private List<AnchorShoppingEntity> goodlist;

    public List<AnchorShoppingEntity> getGoodlist() {
        return goodlist;
    }
}
