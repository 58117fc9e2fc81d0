package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class AnchorShoppingEntityArray extends BaseArrayEntity {
    private List<AnchorShoppingEntity> goodlist;

    public List<AnchorShoppingEntity> getGoodlist() {
        return goodlist;
    }
}
