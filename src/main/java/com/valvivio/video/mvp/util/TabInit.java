package com.valvivio.video.mvp.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.mvp.view.MyTabLayout;
import com.valvivio.video.utils.SpanUtil;
import com.valvivio.video.view.indicator.CommonNavigator;
import com.valvivio.video.view.indicator.DensityUtil;
import com.valvivio.video.view.indicator.ViewPagerHelper;
import com.valvivio.video.view.indicator.base.IPagerIndicator;
import com.valvivio.video.view.indicator.base.PagerTitleView;
import com.valvivio.video.view.indicator.adapter.NavigatorAdapter;
import com.valvivio.video.view.indicator.indicators.LinePagerIndicator2;
import com.valvivio.video.view.indicator.title.ClipPagerTitleView;
import com.valvivio.video.view.indicator.title.CommonPagerTitleView;

import java.util.List;

/**
 * Sets up a MyTabLayout for a ViewPager according to a TabType. For the adaptive type it builds a
 * CommonNavigator whose adapter creates one clickable title per string and a single line
 * indicator. It then installs the navigator on the tab layout and binds the tab layout to the
 * pager. The titles list is read lazily by the adapter, so its size and entries must still match
 * the pager's pages whenever the navigator asks for them.
 */
public class TabInit {

    public static void init(
            Context context,
            MyTabLayout mdtiPlayerTab,
            ViewPager viewpager,
            TabType type,
            List<String> mData2) {
        // A null type makes the switch throw a NullPointerException.
        switch (type) {
            case scroll:
                initScrollTabs(context, mdtiPlayerTab, viewpager, mData2);
                break;
            case adaptive:
                initAdaptiveTabs(context, mdtiPlayerTab, viewpager, mData2);
                break;
        }
    }

    private static void initAdaptiveTabs(
            Context context,
            MyTabLayout mdtiPlayerTab,
            ViewPager viewpager,
            List<String> titles) {
        // Adjust mode is switched on before the adapter is attached, so the navigator already has
        // that setting when it builds its titles.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list is treated as zero tabs, but getTitleView does not repeat this
                // check.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int i) {
                // Each tab is a CommonPagerTitleView wrapping one ClipPagerTitleView that holds
                // the text.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                final ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);

                simplePagerTitleView.setText(titles.get(i));
                // 14sp is converted to pixels because setTextSize here takes a pixel value.
                simplePagerTitleView.setTextSize(SpanUtil.spToPx(context, 14.0F));

                // White is set as the clip color and color_6 as the text color, so each title
                // carries both colors.
                simplePagerTitleView.setClipColor(ContextCompat.getColor(context, R.color.white));

                simplePagerTitleView.setTextColor(context.getResources().getColor(R.color.color_6));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the captured final index, so tapping title i always selects page i.
                        viewpager.setCurrentItem(i);
                    }
                });
                commonPagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator2 indicator = new LinePagerIndicator2(context);
                // getDimension returns pixels, so the indicator line is as tall as the title bar
                // height resource.
                float dimendivide = context.getResources().getDimension(R.dimen.mainpage_titlebar_height);
                DensityUtil.dpToPx(context, 1.0);

                indicator.setLineHeight(dimendivide);
                // A zero radius gives the indicator square ends.
                indicator.setRoundRadius(0.0F);
                // Only one color is passed, so the indicator uses color "day" for every tab.
                indicator.setColors(ContextCompat.getColor(context, R.color.day));
                return indicator;
            }
        });

        // The navigator must be set before binding so the tab layout already has its titles when
        // the pager is attached.
        mdtiPlayerTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mdtiPlayerTab, viewpager);
    }

    private static void initScrollTabs(
            Context context,
            MyTabLayout mdtiPlayerTab,
            ViewPager viewpager,
            List<String> mData2) {
    }

    public enum TabType {
        scroll, adaptive
    }

}
