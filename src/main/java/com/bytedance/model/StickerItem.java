/*
 * Sticker entry built on FilterItem with strength fixed at 0. hasLabel reports whether the private
 * label is non-null.
 */
package com.bytedance.model;

public class StickerItem extends FilterItem {

    private String label;

    public StickerItem(String name, int iconRes, String path) {
        super(name, iconRes, path, 0.0f);
    }

    public String getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return label != null;
    }

}
