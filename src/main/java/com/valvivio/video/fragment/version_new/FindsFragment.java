/*
 * Builds the tabs of the Discover pager. The rank tab is always present. The swipe, short-video,
 * nearby and channel tabs are added only when their stored preference, application flag or channel
 * setting allows it. The fragment registers for bus events in onCreate and restyles the tab titles
 * when event 40 arrives. initData opens page 0 and allows pager swiping only while page 0 is
 * showing.
 */
package com.valvivio.video.fragment.version_new;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.fragment.SwipeToViewPlayerFragment;
import com.valvivio.video.fragment.TabAssetsRankFragment;
import com.valvivio.video.fragment.TabChannelFragment;
import com.valvivio.video.mvp.valvivio.fragment.YZBShortVideoFragment;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 发现
 * </pre>
 */

public class FindsFragment extends BaseMainFragment {
    private boolean nearbyEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        // Read once at creation, so getTabItems uses this value even if the application flag
        // changes later.
        nearbyEnabled = YZBApplication.getInstance().isMiLiaoControlled();
        // Style 1 is handed to the base fragment, which the friend and home pagers set to 2 and 0.
        pageStyle = 1;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        super.onEventMessage(event);
        if (!isAdded() || event == null) {
            return;
        }
        // Event 40 only re-applies the title style to the current page; the tab set stays as it
        // is.
        if (40 == event.getWhat()) {
            if (null != mViewPager)
                updateTitleStyle(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected List<TabPage> getTabItems() {
        List<TabPage> fragments = new ArrayList<>();
        // The swipe tab is added first when its description is stored, so index 0 is either the
        // swipe tab or the rank tab.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("KEY_SLIDE_DESC"))) {
            fragments.add(new TabPage(getString(R.string.tab_swipe), SwipeToViewPlayerFragment.newInstance2()));
        }
        fragments.add(new TabPage(getString(R.string.person_item_title_rank), new TabAssetsRankFragment()));

        if (!TextUtils.isEmpty(PreferenceStore.getInstance(getContext()).getString("dsp_superb"))) {
            // The "2" argument is this tab's variant; the friend pager passes "1".
            fragments.add(new TabPage(getString(R.string.short_video), YZBShortVideoFragment.newInstance6("2")));
        }
        if (nearbyEnabled) {
            fragments.add(new TabPage(getString(R.string.timeline_item_title_nearby), new PrivateChatNearbyFragment()));
        }

        if(ChannelConfig.isYzbOnly()) {//直播频道
            fragments.add(new TabPage(getString(R.string.discover_channel),new TabChannelFragment()));
        }

        return fragments;
    }

    @Override
    protected void initData() {
        super.initData();
        /*默认切换到第一个页面*/
        setCurrentPage(0);
        // Swiping is enabled only on index 0, and the listener below keeps that true after each
        // page change.
        mViewPager.setSlide(mViewPager.getCurrentItem() == 0 ? true : false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setSlide(position == 0 ? true : false);
            }
        });

    }

}
