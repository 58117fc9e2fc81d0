/*
 * Holds one beauty-setting entry: a title, an icon pair given either as drawable resource ids or
 * as image URLs, the current percent, and a type code. The list adapter reads the type code to
 * decide whether the title and percent are shown.
 */
package com.valvivio.video.live.beauty;

public class BeautyProperty {

    private int index;
    private String title;
    private int normalIcon;
    private int selectedIcon;
    private String normalImageUrl;
    private String selectedImageUrl;
    private int percent;
    private int defaultPercent;
    /**
     * Stays 1 when the five-argument constructor is used; only the other two constructors set it.
     */
    private int type = 1;//美颜类型 1、2、3，决定条目文字和百分比的显示

    public BeautyProperty(int index, int type, int normalIcon, int selectedIcon, int percent,
                          String title) {
        this.index = index;
        this.type = type;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.percent = percent;
        // The starting percent is also kept as defaultPercent, and setPercent later changes only
        // percent.
        this.defaultPercent = percent;
        this.title = title;
    }

    public BeautyProperty(int index, int normalIcon, int selectedIcon, int percent,
                          String title) {
        this.index = index;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.percent = percent;
        this.defaultPercent = percent;
        this.title = title;
    }

    /**
     * URL-based entry: index and both icon ids stay 0, so the adapter relies on the URLs being
     * non-empty here, otherwise it falls back to resource id 0.
     */
    public BeautyProperty(int type, String normalImageUrl, String selectedImageUrl, int percent, int defaultPercent, String title) {
        this.type = type;
        this.normalImageUrl = normalImageUrl;
        this.selectedImageUrl = selectedImageUrl;
        this.percent = percent;
        this.defaultPercent = defaultPercent;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getNormalImageUrl() {
        return normalImageUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public int getType() {
        return type;
    }
}
