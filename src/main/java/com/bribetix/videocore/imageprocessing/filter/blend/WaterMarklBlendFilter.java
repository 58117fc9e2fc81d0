package com.bribetix.videocore.imageprocessing.filter.blend;

import com.bribetix.videocore.WaterMarkPosition;
import com.bribetix.videocore.imageprocessing.filter.MultiInputFilter;

/**
 * Blends the watermark image (layer 1) over the video (layer 0) at the given position.
 */
public class WaterMarklBlendFilter extends MultiInputFilter {
    private int mPreviewWidth;
    private int mPreviewHeight;

    public WaterMarklBlendFilter(WaterMarkPosition position) {
        super(2);
    }

    public void setPreviewSize(int width, int height) {
        this.mPreviewWidth = width;
        this.mPreviewHeight = height;
    }
}
