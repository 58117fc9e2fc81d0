/*
 * Value holder read by EmptyActivity.setRightAction, where iconRight chooses between the icon
 * branch and the text branch.
 */
package com.valvivio.video.base.mvp;

/**
 * Toolbar右侧按钮的配置：图标或文字。
 */
public class ToolbarAction {
    private boolean iconRight;//是否显示图标
    private int iconRes;
    private String text;
    private int textColorRes;


    public ToolbarAction() {

    }
    public int getTextColorRes() {
        return textColorRes;
    }

    /**
     * colorId is a colour resource id that setRightAction resolves through
     * getResources().getColor, not an ARGB value.
     */
    public ToolbarAction(boolean iconRight, String text, int colorId) {
        this.iconRight = iconRight;
        this.text = text;
        this.textColorRes = colorId;
    }

    public boolean isIconRight() {
        return iconRight;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
