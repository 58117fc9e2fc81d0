package com.valvivio.video.bean.guard;

import java.util.List;

public class Content {
    private List<String> desc;
    private String title;

    public List<String> getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
