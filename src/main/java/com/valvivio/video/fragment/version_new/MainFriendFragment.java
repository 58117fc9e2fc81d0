/*
 * Builds the Friends pager: the friends tab first, then private chat if the application flag
 * allows it, then trends and short video when their preferences hold text. Bus event 30 and a
 * stored "from_hot_solo_sort" flag seen in onResume both jump to index 1. That index is the
 * private chat tab only when privateChatEnabled is true, because the friends tab always takes
 * index 0. isPrivateChatSelected lets callers ask whether that tab is showing now.
 */
package com.valvivio.video.fragment.version_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.activity_new.fragment.NewPrivateChatFragmet;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.fragment.FollowTrendsFragment;
import com.valvivio.video.fragment.TabPersonFriendFragment;
import com.valvivio.video.mvp.valvivio.fragment.YZBShortVideoFragment;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   :好友
 * </pre>
 */

public class MainFriendFragment extends BaseMainFragment {

    private boolean privateChatEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStyle = 2;
        // Captured once in onCreate; getTabItems, onResume and the event handling all use this
        // copy.
        privateChatEnabled = YZBApplication.getInstance().isMiLiaoControlled();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as AbstractBaseFragment unregisters in onDestroyView.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (!isAdded() || event == null) {
            return;
        }
        // Event 30 selects index 1, the private chat tab when getTabItems adds it.
        if (30 == event.getWhat()) {
            // Runs for event 30 even when private chat is off, in which case index 1 is whatever
            // tab comes next.
            selectPage(1);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected List<TabPage> getTabItems() {
        List<TabPage> fragments = new ArrayList<>();
        fragments.add(new TabPage(getString(R.string.person_item_title_friend), new TabPersonFriendFragment()));
        if (privateChatEnabled) {
            fragments.add(new TabPage(getString(R.string.timeline_item_title_private), new NewPrivateChatFragmet()));
        }

        if (!TextUtils.isEmpty(PreferenceStore.getInstance(getContext()).getString("key_trend_desc"))) {
            fragments.add(new TabPage(getString(R.string.trends), new FollowTrendsFragment()));
        }
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(getContext()).getString("dsp_superb"))) {
            fragments.add(new TabPage(getString(R.string.short_video), YZBShortVideoFragment.newInstance6("1")));
        }
        return fragments;
    }

    @Override
    protected void initData() {
        super.initData();
        /*默认切换到第一个页面*/
        selectPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
        // The flag is cleared only when private chat is enabled, so with private chat off it stays
        // stored and is checked again on every resume.
        if (preferenceStore.getBoolean("from_hot_solo_sort", false)) {
            if (privateChatEnabled) {
                preferenceStore.putBoolean("from_hot_solo_sort", false);
                selectPage(1);
            }
        }
    }

    public boolean isPrivateChatSelected() {
        // Before the view and adapter exist, no tab is treated as selected.
        if (mViewPager == null || pagerAdapter == null) {
            return false;
        }
        // The check is by fragment type, so it stays correct whatever index the private chat tab
        // ends up at.
        return pagerAdapter.getFragments().get(mViewPager.getCurrentItem()) instanceof NewPrivateChatFragmet;
    }

}
