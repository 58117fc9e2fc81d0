package com.valvivio.video.bean;

import java.util.List;

public class PageBean<T> extends BaseEntityArray {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
