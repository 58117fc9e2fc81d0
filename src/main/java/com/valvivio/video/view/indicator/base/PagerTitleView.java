package com.valvivio.video.view.indicator.base;

/**
 * A tab title of a {@link com.valvivio.video.view.indicator.CommonNavigator} (implemented by
 * views). It is told when it becomes selected or not, and how far the pager has moved onto it
 * (enter) or off it (leave), from 0 to 1.
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
