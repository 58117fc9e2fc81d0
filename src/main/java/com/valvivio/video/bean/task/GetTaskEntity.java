/*
 * Holds three integer counters, success, next and diamonds, through plain accessors with no
 * checks. Each starts at 0 until set, and GetTaskInfoEntity wraps one instance as its retinfo.
 */
package com.valvivio.video.bean.task;

import java.io.Serializable;

public class GetTaskEntity implements Serializable {
    private int success;
    private int next;
    private int diamonds;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
