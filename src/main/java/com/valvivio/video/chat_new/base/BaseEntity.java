package com.valvivio.video.chat_new.base;

import java.io.Serializable;

/**
 * Common head of every server answer: retval is "ok" on success, otherwise an error code, and
 * reterr carries the message to show.
 */
public class BaseEntity implements Serializable {
    private String retval;
    private String reterr;

    public String getRetval() {
        return retval;
    }

    public void setRetval(String retval) {
        this.retval = retval;
    }

    public String getReterr() {
        return reterr;
    }

    public void setReterr(String reterr) {
        this.reterr = reterr;
    }
}
