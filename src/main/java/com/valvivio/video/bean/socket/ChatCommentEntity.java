package com.valvivio.video.bean.socket;

import com.valvivio.video.bean.UUI;
import java.util.List;

public class ChatCommentEntity extends ChatUserLevelEntity {
    private String ct;
    private int fgt;
    private int fl;
    private int gt;
    private int id;
    private String lg;
    private String nk;
    private String nm;
    private String rnk;
    private String rnm;
    private int tc;
    private String tn;
    private int tp;
    private int uiid;
    public List<UUI> uui;

    public String getCt() {
        return ct;
    }

    public int getFgt() {
        return fgt;
    }

    public int getFl() {
        return fl;
    }

    public int getGt() {
        return gt;
    }

    public int getId() {
        return id;
    }

    public String getLg() {
        return lg;
    }

    public String getNk() {
        return nk;
    }

    public String getNm() {
        return nm;
    }

    public String getRnk() {
        return rnk;
    }

    public String getRnm() {
        return rnm;
    }

    public int getTc() {
        return tc;
    }

    public String getTn() {
        return tn;
    }

    public int getTp() {
        return tp;
    }

    public int getUiid() {
        return uiid;
    }
}
