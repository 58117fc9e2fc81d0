package com.valvivio.video.bean.socket;

import com.valvivio.video.bean.UUI;
import java.util.List;

public class ChatUserEntity extends ChatUserLevelEntity {
    private int fgt;
    private int gt;
    private String lg;
    private String nk;
    private String nm;
    private int uiid;
    public List<UUI> uui;

    public int getFgt() {
        return fgt;
    }

    public int getGt() {
        return gt;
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

    public int getUiid() {
        return uiid;
    }
}
