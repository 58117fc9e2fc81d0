package com.valvivio.video.bean;

public class VipCenterEntity {

    /**
     * stringRes is typed String, so it carries text itself, unlike the int icon ids.
     */
    private String stringRes;
    private int iconRes;
    private int iconCheckedRes;
    private boolean isChecked;

    /**
     * isChecked is not a constructor argument. It starts false until setChecked is called.
     */
    public VipCenterEntity(String stringRes, int iconRes, int iconCheckedRes) {
        this.stringRes = stringRes;
        this.iconRes = iconRes;
        this.iconCheckedRes = iconCheckedRes;
    }

    public String getStringRes() {
        return stringRes;
    }

    public void setStringRes(String stringRes) {
        this.stringRes = stringRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconCheckedRes() {
        return iconCheckedRes;
    }

    public void setIconCheckedRes(int iconCheckedRes) {
        this.iconCheckedRes = iconCheckedRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
