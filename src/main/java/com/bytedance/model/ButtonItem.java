/*
 * One option button: an icon resource, a title and the ComposerNode it applies.
 */
package com.bytedance.model;

public class ButtonItem {

    public int icon;

    public String title;

    public String description;

    public ComposerNode node;

    /**
     * description is not set here; it stays null until assigned, and toString then prints "null".
     */
    public ButtonItem(int icon, String title, ComposerNode node) {
        this.icon = icon;
        this.title = title;
        this.node = node;
    }

    @Override
    public String toString() {
        return "ButtonItem{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", desc='" + description + '\'' +
                ", node=" + node +
                '}';
    }
}
