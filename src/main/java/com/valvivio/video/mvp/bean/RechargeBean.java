package com.valvivio.video.mvp.bean;

import java.util.List;

public class RechargeBean {
    private List<RechargeOptionBean> optionlist;

    public List<RechargeOptionBean> getOptionlist() {
        return optionlist;
    }
}
