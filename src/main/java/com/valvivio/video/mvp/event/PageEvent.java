/*
 * Holds five public values (an index, a flag, a total, a page and a size) assigned together by one
 * constructor and left mutable afterward.
 */
package com.valvivio.video.mvp.event;

public class PageEvent {
    public int index;
    public boolean flag;
    public int total;
    public int page;
    public int size;

    public PageEvent(int index, boolean flag, int total, int page, int size) {
        this.index = index;
        this.flag = flag;
        this.total = total;
        this.page = page;
        this.size = size;
    }
}
