/*
 * Holds chat settings with fallbacks: tivl starts at 2 and city at an empty string. The two lg_
 * getters fill in default strings when they find their field null or empty. Those defaults are
 * written back into the fields, so later reads return the stored value until a setter replaces it.
 */
package com.valvivio.video.bean.socket;

import com.valvivio.video.net.ApiUrls;

import android.text.TextUtils;

public class ChatConfigEntity {

    /**
     * 客户端定时检测间隔.
     */
    private int tivl = 2;
    private String city = "";
    private String lg_prex;
    private String lg_sufx;

    public int getTivl() {
        return tivl;
    }

    public void setTivl(int tivl) {
        this.tivl = tivl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLg_prex() {
        // TextUtils.isEmpty treats null and "" alike. Either a missing value or an explicit empty
        // string from setLg_prex falls back to ApiUrls.BASE_URL followed by online/user/.
        if (TextUtils.isEmpty(lg_prex)) {
            lg_prex = ApiUrls.BASE_URL + "online/user/";
        }
        return lg_prex;
    }

    public void setLg_prex(String lg_prex) {
        this.lg_prex = lg_prex;
    }

    public String getLg_sufx() {
        // Uses the same fallback rule as getLg_prex, but the stored default here is a fixed suffix
        // string.
        if (TextUtils.isEmpty(lg_sufx)) {
            lg_sufx = "@100h_100w_90Q_0e_1c";
        }
        return lg_sufx;
    }

    public void setLg_sufx(String lg_sufx) {
        this.lg_sufx = lg_sufx;
    }
}
