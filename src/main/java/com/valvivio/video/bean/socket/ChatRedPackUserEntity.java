/*
 * Records one user's red pack result with plain accessors and a toString over all five fields.
 * ChatRedPackEntity extends it and adds its own fields.
 */
package com.valvivio.video.bean.socket;

public class ChatRedPackUserEntity {

    /**
     * The zj value that marks the best draw. zj is 0 until set, so a fresh instance never matches
     * IS_ZJ.
     */
    public static final int IS_ZJ = 1;
    /**
     * 用户id
     */
    private String unm;
    /**
     * 用户昵称
     */
    private String unk;
    /**
     * 用户头像
     */
    private String ulg;
    /**
     * 收到的金额.
     */
    private int je;
    /**
     * 是否是手气最佳
     */
    private int zj;

    public String getUnm() {
        return unm;
    }

    public void setUnm(String unm) {
        this.unm = unm;
    }

    public String getUnk() {
        return unk;
    }

    public void setUnk(String unk) {
        this.unk = unk;
    }

    public String getUlg() {
        return ulg;
    }

    public void setUlg(String ulg) {
        this.ulg = ulg;
    }

    public int getJe() {
        return je;
    }

    public void setJe(int je) {
        this.je = je;
    }

    public int getZj() {
        return zj;
    }

    public void setZj(int zj) {
        this.zj = zj;
    }

    /**
     * Leaves every field at null or 0, so values arrive only through the setters.
     */
    public ChatRedPackUserEntity() {
    }

    @Override
    public String toString() {
        // Subclass instances print under this same label and show only these five fields.
        return "ChatRedPackUserEntity{" +
                "unm='" + unm + '\'' +
                ", unk='" + unk + '\'' +
                ", ulg='" + ulg + '\'' +
                ", je=" + je +
                ", zj=" + zj +
                '}';
    }
}
