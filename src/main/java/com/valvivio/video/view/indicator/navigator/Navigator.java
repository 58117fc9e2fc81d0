package com.valvivio.video.view.indicator.navigator;

/**
 * What a {@link com.valvivio.video.view.indicator.MagicIndicator} hosts: it follows the pager's
 * scroll and selection.
 */
public interface Navigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the titles and the indicator from the adapter. */
    void notifyDataSetChanged();
}
