/*
 * Plain holder for three string values, ct, nk and nm, each with a getter and setter and null
 * until set.
 */
package com.valvivio.video.bean.chat;

public class ShutupMsgEntity {
    private String ct;
    private String nk;
    private String nm;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getNk() {
        return nk;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
