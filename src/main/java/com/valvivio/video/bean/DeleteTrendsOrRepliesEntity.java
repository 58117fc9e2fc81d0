/*
 * Wraps a single boolean result, ret, with a getter and setter.
 */
package com.valvivio.video.bean;

public class DeleteTrendsOrRepliesEntity {
    private boolean ret;

    public boolean getRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }
}
