/*
 * Serializable pair telling whether to show a noble-expiry reminder and the day count that goes
 * with it.
 */
package com.valvivio.video.bean.video;

import java.io.Serializable;

public class NobleExpireInformEntity implements Serializable {
    /**
     * inform   是否提示
     * expire_day  提示天数以后过期
     */
    private boolean inform;
    /**
     * Defaults to 0. The class does not tie it to inform, so a day count can be present while
     * inform is false.
     */
    private int expire_day;

    public boolean isInform() {
        return inform;
    }

    public void setInform(boolean inform) {
        this.inform = inform;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }
}
