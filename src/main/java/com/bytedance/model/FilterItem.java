/*
 * One list entry: a display name, an icon resource, a material path and a strength.
 */
package com.bytedance.model;

public class FilterItem {

    //名称
    public String name;
    //图片
    public int iconRes;
    //素材路径
    public String path;
    /**
     * Strength; FilterListProvider gives 0 to every entry except the selected one.
     */
    public float value;

    public FilterItem(String name, int iconRes, String path, float value) {
        this.name = name;
        this.iconRes = iconRes;
        this.path = path;
        this.value = value;
    }

}
