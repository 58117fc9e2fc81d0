/*
 * Pairs a privilege icon resource id with its text and a checked flag for selection. The
 * constructor sets the icon and text; afterwards only the text and the checked flag can change.
 */
package com.valvivio.video.bean.guard;

public class GuardPrivilegeEntity {

    /**
     * 图标资源
     */
    private int iconRes;
    /**
     * 文本资源
     */
    private String stringRes;
    /**
     * 是否选中此特权
     */
    private boolean isChecked;

    public GuardPrivilegeEntity(String stringRes, int iconRes) {
        this.stringRes = stringRes;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getStringRes() {
        return stringRes;
    }

    public void setStringRes(String stringRes) {
        this.stringRes = stringRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
