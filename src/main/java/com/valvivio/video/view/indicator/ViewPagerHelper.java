/*
 * Connects a ViewPager to a MagicIndicator by registering a listener that forwards every page
 * callback unchanged.
 */
package com.valvivio.video.view.indicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper
{
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager)
    {
        // addOnPageChangeListener adds a listener rather than replacing one, so calling bind twice
        // forwards each event twice. No handle is returned, so this listener cannot be removed
        // through this class.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                magicIndicator.dispatchPageScrollStateChanged(state);
            }
        });
    }
}
