/*
 * Extends the per-user red pack record with hid, hnm, hlg, htm, flag and htp. One object therefore
 * carries both the inherited user values and these fields.
 */
package com.valvivio.video.bean.socket;

/**
 * Has no toString of its own, so printing an instance shows only the five inherited user fields.
 */
public class ChatRedPackEntity extends ChatRedPackUserEntity {

    /**
     * Values for flag. Because flag starts at 0, an instance counts as FLAG_OPEN until setFlag
     * changes it.
     */
    public static final int FLAG_OPEN = 0;
    public static final int FLAG_RECEIVE = 1;


    private String hid;
    private String hnm;
    private String hlg;
    private int htm;
    private int flag;
    private int htp;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHnm() {
        return hnm;
    }

    public void setHnm(String hnm) {
        this.hnm = hnm;
    }

    public String getHlg() {
        return hlg;
    }

    public void setHlg(String hlg) {
        this.hlg = hlg;
    }

    public int getHtm() {
        return htm;
    }

    public void setHtm(int htm) {
        this.htm = htm;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getHtp() {
        return htp;
    }

    public void setHtp(int htp) {
        this.htp = htp;
    }
}
