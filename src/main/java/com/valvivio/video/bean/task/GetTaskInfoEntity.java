/*
 * Wraps a single GetTaskEntity under retinfo, and that field stays null until setRetinfo is
 * called.
 */
package com.valvivio.video.bean.task;

import java.io.Serializable;

public class GetTaskInfoEntity implements Serializable{
    private GetTaskEntity retinfo;

    public GetTaskEntity getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(GetTaskEntity retinfo) {
        this.retinfo = retinfo;
    }
}
