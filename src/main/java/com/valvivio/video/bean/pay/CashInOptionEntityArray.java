package com.valvivio.video.bean.pay;

import java.util.List;

public class CashInOptionEntityArray {
    private List<CashInOptionEntity> optionlist;
    private float scale;

    public List<CashInOptionEntity> getOptionlist() {
        return optionlist;
    }

    public float getScale() {
        return scale;
    }
}
