package com.valvivio.video.view.indicator.model;

/**
 * Bounds of one indicator title: the outer box and the box of its content, in pixels.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }
}
