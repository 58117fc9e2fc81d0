package com.bribetix.expansion.bean;

import java.util.Arrays;

/**
 * Layout of the mixed stream: a canvas size, a background colour and one region per user, in
 * fractions of the canvas.
 */
public class VideoCompositingLayout {
    public int mCanvasWidth;
    public int mCanvasHeight;
    public int[] backgroundColor = new int[]{0, 0, 0};
    public String mStreamUrl;
    public String mExtInfos;
    public Region[] regions;

    public static class Region {
        public long mUserID;
        public String mDeviceID;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
        public int slotIndex;
        public double alpha = 1.0;
        public boolean isVideo = true;
        public int renderMode;

        @Override
        public String toString() {
            return "Region{uid=" + mUserID + ", dev=" + mDeviceID + ", x=" + x + ", y=" + y + ", w=" + width
                    + ", h=" + height + ", z=" + zOrder + ", video=" + isVideo + '}';
        }
    }

    @Override
    public String toString() {
        return "VideoCompositingLayout{" + mCanvasWidth + "x" + mCanvasHeight + ", url=" + mStreamUrl
                + ", background=" + Arrays.toString(backgroundColor) + ", regions=" + Arrays.toString(regions) + '}';
    }
}
