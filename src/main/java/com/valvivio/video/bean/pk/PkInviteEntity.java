/*
 * Holds one PK invitation: a tips text, an id and two timeout values, each behind a plain getter
 * and setter that does no checking. It is Serializable, and every field is a String or a long.
 */
package com.valvivio.video.bean.pk;

import java.io.Serializable;

public class PkInviteEntity implements Serializable {


    private String tips;
    private String pkId;
    /**
     * Both timeouts stay 0 until a setter runs. Nothing here fixes their unit or requires one to
     * exceed the other.
     */
    private long confirmTimeout;
    private long delayConfirmTimeout;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public long getConfirmTimeout() {
        return confirmTimeout;
    }

    public void setConfirmTimeout(long confirmTimeout) {
        this.confirmTimeout = confirmTimeout;
    }

    public long getDelayConfirmTimeout() {
        return delayConfirmTimeout;
    }

    public void setDelayConfirmTimeout(long delayConfirmTimeout) {
        this.delayConfirmTimeout = delayConfirmTimeout;
    }
}
