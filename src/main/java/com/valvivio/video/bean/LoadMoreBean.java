package com.valvivio.video.bean;

public class LoadMoreBean {
    public int count;
    public int id;
    public int start;

    public LoadMoreBean(int start, int count, int id) {
        this.start = start;
        this.count = count;
        this.id = id;
    }
}
