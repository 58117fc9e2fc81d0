/*
 * Carries the result of an authorization step as a boolean state and an error text. state defaults
 * to false and errorinfo to null until set.
 */
package com.valvivio.video.bean.pay;

public class AliAuthFinalBean {

    private String errorinfo;
    private boolean state;

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

}
