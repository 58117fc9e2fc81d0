package com.valvivio.video.view.indicator.base;

import com.valvivio.video.view.indicator.model.PositionData;

import java.util.List;

/**
 * The mark under (or behind) the selected tab title of a
 * {@link com.valvivio.video.view.indicator.CommonNavigator}; implemented by views.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title lies, in the navigator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
