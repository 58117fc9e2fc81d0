/*
 * Builds the home pager. Normally the tabs are playback, now, optional private chat, optional
 * trends and notice; in home-page-video mode only the now tab is shown. Bus event 31 reads the
 * private chat flag again and adds or removes that tab at runtime, and in video mode it collapses
 * the pager to the single now tab. Event 32 selects tabIndex. onStart selects a tab named in the
 * activity intent once, and initData opens index 1.
 */
package com.valvivio.video.fragment.version_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.fragment.FindFragment;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 主页，直播，私信，话题
 * </pre>
 */

public class MainPageFragment extends BaseMainFragment {
    /**
     * Index 1 is the now tab when playback sits at 0; event 32 sets it to 0 in video mode, and it
     * stays 0 after that.
     */
    private int tabIndex=1;//初始化直播

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (!isAdded() || event == null) {
            return;
        }
        if (31 == event.getWhat()) {
            privateChatEnabled = YZBApplication.getInstance().isMiLiaoControlled();
            boolean hasMyPrivate = hasPrivateChat();
            if (privateChatEnabled && !hasMyPrivate) {
                // The tab is inserted only when at least three tabs exist, so position 2, right
                // after playback and now, is a valid insertion point.
                if (pagerAdapter.getCount() >= 3 && !containsPrivateChat()) {
                    PrivateChatFragment privateChatFragment = new PrivateChatFragment();
                    pagerAdapter.addTab(getString(R.string.timeline_item_title_private), privateChatFragment, 2);
                }
            } else if (!privateChatEnabled && hasMyPrivate) {
                // A negative index means no private chat tab was found, and nothing is removed.
                final int index = indexOfPrivateChat();
                if (index >= 0) {
                    pagerAdapter.removeTab(index);
                }
            }
            if (pagerAdapter != null) {
                if (YZBApplication.getInstance().isHomePageVideo() && pagerAdapter.getCount() > 1) {
                    // Runs only while more than one tab exists, so repeated 31 events in video
                    // mode leave the single now tab alone.
                    while (pagerAdapter.getCount() > 0) {
                        pagerAdapter.removeTab(0);
                    }
                    pagerAdapter.addTab(getString(R.string.timeline_item_title_now), VideoListFragment.newInstance(1), 0);
                }
                // The indicator must redraw its titles after tabs are added or removed, or they
                // fall out of step with the pager.
                if (mMagicIndicator != null && mMagicIndicator.getNavigator() != null) {
                    mMagicIndicator.getNavigator().notifyDataSetChanged();
                }
            }

        }
        if (32 == event.getWhat()) {
            if (YZBApplication.getInstance().isHomePageVideo()) {
                tabIndex = 0;
            }

            selectPage(tabIndex);
        }

    }
    /**
     * Unlike hasPrivateChat, this returns false when pagerAdapter is null instead of dereferencing
     * it.
     */
    private boolean containsPrivateChat() {
        if (pagerAdapter != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof PrivateChatFragment) {
                    return true;
                }
            }
        }
        return false;
    }
    private boolean hasPrivateChat() {
        boolean hasMyPrivate = false;
        if (pagerAdapter.getFragments() != null) {
            for (Fragment frg : pagerAdapter.getFragments()) {
                if (frg instanceof PrivateChatFragment) {
                    hasMyPrivate = true;
                    break;
                }
            }
        }
        return hasMyPrivate;
    }

    /**
     * Returns the first position holding a PrivateChatFragment, or -1.
     */
    private int indexOfPrivateChat() {
        if (pagerAdapter.getFragments() != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getFragments().get(i) instanceof PrivateChatFragment) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Set in onCreate and refreshed by event 31; getTabItems and the add or remove logic read it.
     */
    private boolean privateChatEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStyle = 0;
        privateChatEnabled = YZBApplication.getInstance().isMiLiaoControlled();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers once the view exists, so handlers can rely on the pager and indicator being
        // built.
        EventBus.getDefault().register(this);
    }

    @Override
    protected List<TabPage> getTabItems() {
        final List<TabPage> fragments = new ArrayList<>();
        if (!YZBApplication.getInstance().isHomePageVideo()) {
            final String TabPlyBack = getString(R.string.timeline_item_title_playback);
            fragments.add(new TabPage(TabPlyBack, VideoListFragment.newInstance(0)));
        }
        fragments.add(new TabPage(getString(R.string.timeline_item_title_now), VideoListFragment.newInstance(1)));
        if (!YZBApplication.getInstance().isHomePageVideo()) {
            if (privateChatEnabled) {
                fragments.add(new TabPage(getString(R.string.timeline_item_title_private), new PrivateChatFragment()));
            }
            if (!TextUtils.isEmpty(PreferenceStore.getInstance(getContext()).getString("key_trend_desc"))) {
                fragments.add(new TabPage(getString(R.string.trends), new FindFragment()));
            }
            fragments.add(new TabPage(getString(R.string.timeline_item_title_notice), new MainNoticeFragment()));
        }


        return fragments;
    }

    @Override
    public void onStart() {
        super.onStart();
        final int tabTitleState = activity.getIntent().getIntExtra("extra_tab_title_state", -1);
        // Only values 0 to 2 are honored, and the extra is reset to -1 so later starts do not
        // select the tab again.
        if (tabTitleState < 3 && tabTitleState >= 0) {
            selectPage(tabTitleState);
            activity.getIntent().putExtra("extra_tab_title_state", -1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Index 1 is the now tab when the playback tab comes first.
        selectPage(1);
    }

    public boolean isPrivateChatSelected() {
        // The current page must not be the last one; for example, with 5 tabs and current item 2,
        // 5 ≤ 3 is false, so the type check below decides.
        if (pagerAdapter == null || mViewPager == null || pagerAdapter.getFragments() == null || pagerAdapter.getFragments().size() <= mViewPager.getCurrentItem() + 1) {
            return false;
        }
        return pagerAdapter.getFragments().get(mViewPager.getCurrentItem()) instanceof PrivateChatFragment;
    }
}
