package com.valvivio.video.chat_new.base;

import java.io.Serializable;

/**
 * Paged list answer: next is the start of the following page, count the number of items in this one.
 */
public class BaseArrayEntity extends BaseEntity implements Serializable {
    private int next;
    private int count;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
